/*
 * Declares a MutableLiveData of RoomUserChatExtra values, private to this file and created through
 * the unsafeLazy delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra

private val userExtraData: MutableLiveData<RoomUserChatExtra> by unsafeLazy {
    MutableLiveData<RoomUserChatExtra>()
}
