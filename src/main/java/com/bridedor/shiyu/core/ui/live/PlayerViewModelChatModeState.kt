/*
 * Boolean state in a single lazily made MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.chatModeState: MutableLiveData<Boolean> by lazy {
    MutableLiveData()
}
