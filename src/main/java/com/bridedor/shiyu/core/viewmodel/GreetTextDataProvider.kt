/*
 * Singleton function object; each invoke returns a new, empty MutableLiveData for FastReplyBean,
 * with no initial value.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.FastReplyBean

internal object GreetTextDataProvider : () ->MutableLiveData<FastReplyBean>{
  override fun invoke(): MutableLiveData<FastReplyBean> {
    return MutableLiveData()
  }

}
