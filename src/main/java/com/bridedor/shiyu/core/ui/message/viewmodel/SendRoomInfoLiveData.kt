/*
 * Factory object that returns a new, empty SendRoomInfo LiveData each time it is invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SendRoomInfo

internal object SendRoomInfoLiveData : () -> MutableLiveData<SendRoomInfo> {
    override fun invoke(): MutableLiveData<SendRoomInfo> {
        return MutableLiveData()
    }
}
