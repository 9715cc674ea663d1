package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import java.util.WeakHashMap

private val alertViewMsgs = WeakHashMap<PlayerViewModel, MutableLiveData<String>>()

/**
 * One per PlayerViewModel, so a room's error is not replayed in the next room; enterLivRoomError
 * posts a system error string here.
 */
val PlayerViewModel.alertViewMsg: MutableLiveData<String>
    get() = alertViewMsgs.getOrPut(this) { MutableLiveData() }
