/*
 * Int tab value in a single MutableLiveData that every PlayerViewModel shares.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

//粉丝tab
val PlayerViewModel.changeFansTab:MutableLiveData<Int> by lazy {
    MutableLiveData()
}
