/*
 * Exposes a lazily created string LiveData alongside four string state constants, each equal to
 * its own name.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

class YoungViewModel : BaseViewModel() {

    /**
     * Created on first access, with no value until something sets or posts one.
     */
    val currentStateInfo: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    companion object {
        const val STATE_SET_PSD = "STATE_SET_PSD"
        const val STATE_CONFIRM_PSD = "STATE_CONFIRM_PSD"
        const val STATE_ENTER_PSD = "STATE_ENTER_PSD"
        const val STATE_INFO = "STATE_INFO"
    }
}
