package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import java.util.WeakHashMap

private val errorStates = WeakHashMap<PlayerViewModel, MutableLiveData<Int>>()

/**
 * One per PlayerViewModel, as alertViewMsg; enterLivRoomError sets it to 3.
 */
val PlayerViewModel.errorState: MutableLiveData<Int>
    get() = errorStates.getOrPut(this) { MutableLiveData() }
