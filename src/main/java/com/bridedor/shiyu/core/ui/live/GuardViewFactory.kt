/*
 * Each call creates a new MutableLiveData<Boolean> without a value; nothing is cached.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

// Lazy initializer for PlayerViewModel.guardView
internal object GuardViewFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
