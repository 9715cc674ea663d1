/*
 * Holds the UserEnterRoomRespBase in one MutableLiveData, created on first read and shared by all
 * view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserEnterRoomRespBase

val PlayerViewModel.baseData: MutableLiveData<UserEnterRoomRespBase> by lazy {
    MutableLiveData()
}
