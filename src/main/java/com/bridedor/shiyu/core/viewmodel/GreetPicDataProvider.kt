/*
 * Singleton function object; each invoke returns a new, empty MutableLiveData for GreetInfoBean,
 * with no initial value.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.GreetInfoBean

internal object GreetPicDataProvider : () ->MutableLiveData<GreetInfoBean>{
  override fun invoke(): MutableLiveData<GreetInfoBean> {
    return MutableLiveData()
  }

}
