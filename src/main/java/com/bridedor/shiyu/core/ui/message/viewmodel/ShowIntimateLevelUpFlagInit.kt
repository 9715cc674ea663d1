/*
 * Declares a Boolean MutableLiveData, visible only in this file and supplied by unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val showIntimateLevelUpFlag: MutableLiveData<Boolean> by unsafeLazy {
    MutableLiveData<Boolean>()
}
