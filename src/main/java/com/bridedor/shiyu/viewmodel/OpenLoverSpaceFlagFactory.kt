/*
 * Makes a new Boolean MutableLiveData, unset until a caller assigns a value.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

internal object OpenLoverSpaceFlagFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
}
