/*
 * Each call returns a new MutableLiveData<Int> with no initial value; nothing is cached between
 * calls.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

// Lazy initializer for PlayerViewModel.fansMemberCount
internal object FansMemberCountFactory : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
