/*
 * Declares a String MutableLiveData, visible only in this file and supplied by unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val targetIdData: MutableLiveData<String> by unsafeLazy {
    MutableLiveData<String>()
}
