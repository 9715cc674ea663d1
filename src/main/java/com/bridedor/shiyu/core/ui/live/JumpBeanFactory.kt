/*
 * Each call returns a new MutableLiveData for a JumpActivityBean, with no value set until one is
 * assigned.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.JumpActivityBean

// Lazy initializer for PlayerViewModel.jumpBean
internal object JumpBeanFactory : () -> MutableLiveData<JumpActivityBean> {
    override fun invoke(): MutableLiveData<JumpActivityBean> = MutableLiveData()
}
