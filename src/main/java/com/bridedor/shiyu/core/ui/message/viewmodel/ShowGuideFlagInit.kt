/*
 * Declares a Boolean MutableLiveData, private to this file and obtained through unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val showGuideFlag: MutableLiveData<Boolean> by unsafeLazy { MutableLiveData<Boolean>() }
