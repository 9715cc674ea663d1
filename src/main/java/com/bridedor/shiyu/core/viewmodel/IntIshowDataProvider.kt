/*
 * Singleton function object; each invoke returns a new, empty MutableLiveData of Int.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData

internal object IntIshowDataProvider : () ->MutableLiveData<Int>{
  override fun invoke(): MutableLiveData<Int> {
    return MutableLiveData()
  }

}
