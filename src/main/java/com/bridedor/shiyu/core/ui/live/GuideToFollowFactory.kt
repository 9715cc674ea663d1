/*
 * Each call returns a new MutableLiveData<Long> with no value set; the singleton stores nothing.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

// Lazy initializer for PlayerViewModel.guideToFollow
internal object GuideToFollowFactory : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> = MutableLiveData()
}
