/*
 * Each invocation builds a separate, empty MutableLiveData for a list of
 * SingleProgramInConversation, with no initial value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SingleProgramInConversation

object ProgramListDataFactory : () -> MutableLiveData<List<SingleProgramInConversation>> {
    override fun invoke(): MutableLiveData<List<SingleProgramInConversation>> {
        return MutableLiveData()
    }
}
