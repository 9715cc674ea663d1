/*
 * Boolean toggle in one MutableLiveData that every PlayerViewModel shares.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.clearScreen:MutableLiveData<Boolean> by lazy {
    MutableLiveData()
}
