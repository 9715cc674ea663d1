/*
 * Long time in one lazily made MutableLiveData that every PlayerViewModel shares.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.fansFreeTime: MutableLiveData<Long> by lazy {
    MutableLiveData()
}
