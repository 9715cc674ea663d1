/*
 * Factory that returns a new, empty Throwable LiveData on every call.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

internal object SendMsgErrorLiveData : () -> MutableLiveData<Throwable> {
    override fun invoke() = MutableLiveData<Throwable>()
}
