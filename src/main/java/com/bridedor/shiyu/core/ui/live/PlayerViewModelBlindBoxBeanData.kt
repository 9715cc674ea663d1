/*
 * BlindBoxBean updates in one MutableLiveData, created lazily and shared across view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.BlindBoxBean

val PlayerViewModel.blindBoxBeanData by lazy {
    MutableLiveData<BlindBoxBean>()
}
