/*
 * Returns a new Boolean MutableLiveData per call; its value starts null.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private object WarnAuthorViewFactory : () -> MutableLiveData<Boolean> {
    override operator fun invoke() = MutableLiveData<Boolean>()
}
