/*
 * Stateless function object that builds a separate MutableLiveData for AnniversaryBean on each
 * call, starting with no value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.AnniversaryBean

object AnniversaryDataFactory :(()->MutableLiveData<AnniversaryBean>){
    override fun invoke(): MutableLiveData<AnniversaryBean>{
        return MutableLiveData()
    }
}
