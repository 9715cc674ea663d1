/*
 * Builds a new, empty UnPeekLiveData for DynamicChangeResult values each time it is invoked, with
 * no initial value set.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal object DynamicChangeResultCancelFactory : () -> UnPeekLiveData<DynamicChangeResult> {
    override fun invoke(): UnPeekLiveData<DynamicChangeResult> =
        UnPeekLiveData<DynamicChangeResult>()
}
