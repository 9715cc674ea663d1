package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

/**
 * Shared by every PlayerViewModel; enterLivRoomError posts a system error string here.
 */
val PlayerViewModel.alertViewMsg: MutableLiveData<String> by lazy {
    MutableLiveData()
}
