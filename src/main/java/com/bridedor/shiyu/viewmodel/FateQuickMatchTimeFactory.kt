/*
 * Returns a new, empty MutableLiveData that holds a Long value.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

internal object FateQuickMatchTimeFactory : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> =
        MutableLiveData<Long>()
}
