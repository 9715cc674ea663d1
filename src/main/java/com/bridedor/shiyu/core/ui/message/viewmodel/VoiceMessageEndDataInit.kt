/*
 * Declares an Int MutableLiveData, private to this file and supplied by the unsafeLazy delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val voiceMessageEndData: MutableLiveData<Int> by unsafeLazy { MutableLiveData<Int>() }
