/*
 * Declares an UnPeekLiveData of SpecialParams, private to this file and obtained through the
 * unsafeLazy delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.SpecialParams
import com.kunminx.architecture.ui.callback.UnPeekLiveData

private val startAnimationData by unsafeLazy { UnPeekLiveData<SpecialParams>() }
