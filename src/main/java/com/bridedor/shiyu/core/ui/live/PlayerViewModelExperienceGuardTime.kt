/*
 * Long time value in a single MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.experienceGuardTime: MutableLiveData<Long> by lazy {
    MutableLiveData()
}
