/*
 * Carries the DialogFragment class to close; one MutableLiveData serves every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData

val PlayerViewModel.closeDialog: MutableLiveData<Class<out DialogFragment>> by lazy {
    MutableLiveData()
}
