/*
 * Each invocation returns a new MutableLiveData<Boolean> with no initial value, for an edit flag.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData

internal object EditNewSuccessFlagInitializer : Function0<MutableLiveData<Boolean>> {
   override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
