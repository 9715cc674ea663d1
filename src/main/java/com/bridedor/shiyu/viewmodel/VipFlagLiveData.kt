/*
 * Returns a new Boolean LiveData on every call, for use as a lazy initializer.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

internal object VipFlagLiveData : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
