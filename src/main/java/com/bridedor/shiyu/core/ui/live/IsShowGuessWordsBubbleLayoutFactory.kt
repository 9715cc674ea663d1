/*
 * Each call creates a separate MutableLiveData<Boolean> that starts without a value; nothing is
 * cached or shared.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

// Lazy initializer for PlayerViewModel.isShowGuessWordsBubbleLayout
internal object IsShowGuessWordsBubbleLayoutFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
