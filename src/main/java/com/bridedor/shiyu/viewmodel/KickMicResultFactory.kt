/*
 * Lambda that creates a fresh live-data holder for kick-mic results.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult

private val KickMicResultFactory = { MutableLiveData<ReactiveData<VoidResult>>() }
