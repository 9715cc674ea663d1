/*
 * Holds a file-private, lazily created LiveData carrying an UserEnterRoomRespDto result.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserEnterRoomRespDto

private val loginSuccessData by lazy { MutableLiveData<UserEnterRoomRespDto>() }
