/*
 * Builds a fresh, empty MutableLiveData holder for IntimateBean on each call and never reuses one.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.IntimateBean

object IntimateLiveDataFactory : () -> MutableLiveData<IntimateBean> {
    override fun invoke(): MutableLiveData<IntimateBean> {
        return MutableLiveData()
    }
}
