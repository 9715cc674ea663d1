/*
 * Each invocation builds a separate, empty MutableLiveData for ProgramInfoInConversation, so
 * holders are never shared.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ProgramInfoInConversation

object ProgramInfoLiveDataFactory : () -> MutableLiveData<ProgramInfoInConversation> {
    override fun invoke(): MutableLiveData<ProgramInfoInConversation> {
        return MutableLiveData()
    }
}
