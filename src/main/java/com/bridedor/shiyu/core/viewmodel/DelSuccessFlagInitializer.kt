/*
 * Each invocation returns a new MutableLiveData<Boolean> with no initial value, for a deletion
 * flag.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData

internal object DelSuccessFlagInitializer : Function0<MutableLiveData<Boolean>> {
   override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
