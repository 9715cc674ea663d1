/*
 * Each call makes a separate, empty LiveData for SendGiftResult values; nothing is shared.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SendGiftResult

object SendBlindBoxResultDataFactory : () -> MutableLiveData<SendGiftResult> {
    override fun invoke() = MutableLiveData<SendGiftResult>()
}
