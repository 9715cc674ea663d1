package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

/**
 * Shared by every PlayerViewModel; enterLivRoomError sets it to 3.
 */
val PlayerViewModel.errorState: MutableLiveData<Int> by lazy {
    MutableLiveData()
}
