/*
 * Each call returns a new MutableLiveData<String> with no value set; the object keeps no state.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

// Lazy initializer for PlayerViewModel.guideSendMessage
internal object GuideSendMessageFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
