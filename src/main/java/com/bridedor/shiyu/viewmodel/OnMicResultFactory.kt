/*
 * Every call returns a new, empty MutableLiveData holding a ReactiveData of Boolean.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData

internal object OnMicResultFactory {
    operator fun invoke() = MutableLiveData<ReactiveData<Boolean>>()
}
