/*
 * Boolean signal in a single MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.balanceChange:MutableLiveData<Boolean> by lazy {
    MutableLiveData()
}
