/*
 * Stateless function object returning a fresh, empty Boolean MutableLiveData on every call.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

object ActionFlagFactory :() -> MutableLiveData<Boolean> {

    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
