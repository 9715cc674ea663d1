/*
 * Declares a String MutableLiveData, private to this file and built through the unsafeLazy
 * delegate.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val showFirstVoiceState: MutableLiveData<String> by unsafeLazy { MutableLiveData() }
