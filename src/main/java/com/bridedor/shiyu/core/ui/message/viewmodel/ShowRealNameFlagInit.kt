/*
 * Declares a Boolean MutableLiveData, private to this file and provided through the unsafeLazy
 * delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val showRealNameFlag: MutableLiveData<Boolean> by unsafeLazy { MutableLiveData() }
