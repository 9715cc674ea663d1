/*
 * Each invocation returns a new, empty LiveData carrying a DialogFragment class.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData

object ShowDialogFactory : () -> MutableLiveData<Class<out DialogFragment>> {
    override fun invoke() = MutableLiveData<Class<out DialogFragment>>()
}
