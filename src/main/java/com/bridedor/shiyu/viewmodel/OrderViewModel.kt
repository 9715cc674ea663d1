/*
 * Holds order-screen state as a popup flag, a dialog to show, and a plain dispatch flag.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridedor.shiyu.base.BaseDialogFragment

class OrderViewModel : ViewModel() {
    val popState by lazy { MutableLiveData<Boolean>() }
    val dialog by lazy { MutableLiveData<BaseDialogFragment>() }
    var mDispatchState = false
}
