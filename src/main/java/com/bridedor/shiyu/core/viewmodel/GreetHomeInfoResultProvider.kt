/*
 * Singleton function object; each invoke returns a new, empty MutableLiveData for GreetHomeInfo,
 * with no initial value.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.GreetHomeInfo

internal object GreetHomeInfoResultProvider : () ->MutableLiveData<GreetHomeInfo>{
  override fun invoke(): MutableLiveData<GreetHomeInfo> {
    return MutableLiveData()
  }

}
