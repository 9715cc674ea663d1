/*
 * Each invocation gives a new, empty MutableLiveData holder for a LiveGiftDto value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.LiveGiftDto

object NeedSendGiftDataFactory : () -> MutableLiveData<LiveGiftDto> {
    override fun invoke(): MutableLiveData<LiveGiftDto> {
        return MutableLiveData()
    }
}
