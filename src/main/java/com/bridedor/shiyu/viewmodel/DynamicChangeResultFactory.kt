/*
 * Supplies an empty UnPeekLiveData of DynamicChangeResult and can be passed wherever a no-argument
 * creator is expected.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal object DynamicChangeResultFactory : () -> UnPeekLiveData<DynamicChangeResult> {
    override fun invoke(): UnPeekLiveData<DynamicChangeResult> =
        UnPeekLiveData<DynamicChangeResult>()
}
