/*
 * Every call returns a new, empty MutableLiveData of Boolean for music play state.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

internal object PlayMusicStateFactory {
    operator fun invoke() = MutableLiveData<Boolean>()
}
