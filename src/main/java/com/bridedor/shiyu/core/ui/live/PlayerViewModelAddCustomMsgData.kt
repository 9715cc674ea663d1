/*
 * Posts values of any type through one MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.addCustomMsgData:MutableLiveData<Any> by lazy {
    MutableLiveData()
}
