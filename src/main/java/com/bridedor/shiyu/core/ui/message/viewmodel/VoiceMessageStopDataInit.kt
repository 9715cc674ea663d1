/*
 * Declares an Int MutableLiveData, visible only in this file and obtained through unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val voiceMessageStopData: MutableLiveData<Int> by unsafeLazy { MutableLiveData<Int>() }
