/*
 * Declares an UnPeekLiveData of UserExpChangeEvent values, private to this file and supplied by
 * the unsafeLazy delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.UserExpChangeEvent
import com.kunminx.architecture.ui.callback.UnPeekLiveData

private val userExpChangeEvent: UnPeekLiveData<UserExpChangeEvent> by unsafeLazy {
    UnPeekLiveData()
}
