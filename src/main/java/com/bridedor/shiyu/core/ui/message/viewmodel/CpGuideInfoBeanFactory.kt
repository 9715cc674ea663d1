/*
 * Stateless function object that returns a new, empty MutableLiveData holding CpGuideInfo on every
 * invocation.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.CpGuideInfo

object CpGuideInfoBeanFactory :(()->MutableLiveData<CpGuideInfo>){
    override fun invoke(): MutableLiveData<CpGuideInfo>{
        return MutableLiveData()
    }
}
