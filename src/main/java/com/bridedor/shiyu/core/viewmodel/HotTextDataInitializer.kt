/*
 * Each invocation returns a new MutableLiveData<FastReplyBean> with no initial value, separate
 * from every other instance.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.FastReplyBean

internal object HotTextDataInitializer : Function0<MutableLiveData<FastReplyBean>> {
   override fun invoke(): MutableLiveData<FastReplyBean> = MutableLiveData()
}
