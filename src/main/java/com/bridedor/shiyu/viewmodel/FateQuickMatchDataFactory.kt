/*
 * Returns a new MutableLiveData for a FateQuickMatchBean, empty until a caller sets or posts a
 * value.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.FateQuickMatchBean

internal object FateQuickMatchDataFactory : () -> MutableLiveData<FateQuickMatchBean> {
    override fun invoke(): MutableLiveData<FateQuickMatchBean> =
        MutableLiveData<FateQuickMatchBean>()
}
