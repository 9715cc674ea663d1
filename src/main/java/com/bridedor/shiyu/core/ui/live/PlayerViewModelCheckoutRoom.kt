/*
 * Long value in one MutableLiveData, created on first read and shared across view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.checkoutRoom: MutableLiveData<Long> by lazy {
    MutableLiveData()
}
