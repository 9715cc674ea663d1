/*
 * Singleton factory that returns a fresh, empty MutableLiveData of Boolean on each call.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

internal object FinishFlagFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }

}
