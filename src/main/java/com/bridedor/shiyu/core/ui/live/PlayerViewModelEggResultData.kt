/*
 * EggHitSumResult updates in one lazily made MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.EggHitSumResult

val PlayerViewModel.eggResultData by lazy {
    MutableLiveData<EggHitSumResult>()
}
