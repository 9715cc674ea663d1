/*
 * Int event code in one MutableLiveData shared across all view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.fansClubEvent:MutableLiveData<Int> by lazy {
    MutableLiveData()
}
