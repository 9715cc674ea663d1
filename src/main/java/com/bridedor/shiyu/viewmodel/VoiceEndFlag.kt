/*
 * Creates a Boolean MutableLiveData that starts with no value, so observers see null until a
 * Boolean is set.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

fun AnonymousVoiceViewModel.createVoiceEndFlag() = MutableLiveData<Boolean>()
