/*
 * Stateless function object producing a fresh MutableLiveData of CpInfoBean, with no initial
 * value, per call.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.CpInfoBean

object CpInfoDataFactory :(()->MutableLiveData<CpInfoBean>){
    override fun invoke(): MutableLiveData<CpInfoBean>{
        return MutableLiveData()
    }
}
