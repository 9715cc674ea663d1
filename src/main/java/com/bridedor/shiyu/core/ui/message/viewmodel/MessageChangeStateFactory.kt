/*
 * Each call returns a new, empty Boolean MutableLiveData with no shared state.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

object MessageChangeStateFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
