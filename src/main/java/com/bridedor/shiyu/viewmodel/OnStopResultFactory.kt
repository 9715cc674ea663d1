/*
 * Every call builds a fresh MutableLiveData of ReactiveData wrapping VoidResult, with no value set
 * yet.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult

internal object OnStopResultFactory {
    operator fun invoke() = MutableLiveData<ReactiveData<VoidResult>>()
}
