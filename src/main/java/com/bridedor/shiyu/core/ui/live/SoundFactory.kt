/*
 * Every call yields a fresh, empty Boolean LiveData, never a shared one.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

object SoundFactory : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
