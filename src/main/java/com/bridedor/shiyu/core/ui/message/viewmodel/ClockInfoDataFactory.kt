/*
 * Stateless function object returning a new, value-less MutableLiveData of ClockInfoBean each time
 * it is invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ClockInfoBean

object ClockInfoDataFactory :(()->MutableLiveData<ClockInfoBean>){
    override fun invoke(): MutableLiveData<ClockInfoBean>{
        return MutableLiveData()
    }
}
