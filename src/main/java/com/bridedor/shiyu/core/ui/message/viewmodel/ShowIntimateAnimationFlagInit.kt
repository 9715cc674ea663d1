/*
 * Declares a Boolean UnPeekLiveData, private to this file and created through the unsafeLazy
 * delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

private val showIntimateAnimationFlag: UnPeekLiveData<Boolean> by unsafeLazy {
    UnPeekLiveData()
}
