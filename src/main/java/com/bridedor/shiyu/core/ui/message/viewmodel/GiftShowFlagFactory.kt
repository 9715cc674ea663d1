/*
 * Supplies a fresh UnPeekLiveData<Boolean> holder on each call, through a no-argument function
 * interface.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal object GiftShowFlagFactory : () -> UnPeekLiveData<Boolean> {
    override fun invoke(): UnPeekLiveData<Boolean> {
        return UnPeekLiveData()
    }
}
