/*
 * Holds a Long in one MutableLiveData, created lazily and shared across all PlayerViewModels.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.anchorProgramId: MutableLiveData<Long> by lazy {
    MutableLiveData()
}
