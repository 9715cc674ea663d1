/*
 * Function object whose every call returns a new MutableLiveData of Int with no value set.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

internal object TargetPositionProvider : () -> MutableLiveData<Int> {
    override operator fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
