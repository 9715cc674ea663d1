/*
 * Boolean exit state kept in one MutableLiveData shared by all view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.chatModeExitState: MutableLiveData<Boolean> by lazy {
    MutableLiveData()
}
