/*
 * Singleton function object; each invoke returns a new, empty MutableLiveData holding a
 * Root-wrapped list of GreetPicInfoBean.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean

internal object GreetFastPicDataProvider : () ->MutableLiveData<Root<List<GreetPicInfoBean>>>{
  override fun invoke(): MutableLiveData<Root<List<GreetPicInfoBean>>> {
    return MutableLiveData()
  }

}
