/*
 * Lazily creates a file-private LiveData carrying a pair of Long values.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import kotlin.Pair

private val redPacketTtl: MutableLiveData <Pair<Long, Long>> by lazy  {
    MutableLiveData<Pair<Long, Long>>()
}
