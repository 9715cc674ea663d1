/*
 * Returns a new, empty MutableLiveData<Boolean> on each invoke, so no two callers share an
 * instance.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

object RefreshVisitorFlagProvider: () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
