package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 通话时长
 */
internal val durationFactory
    get() = { MutableLiveData<Long>() }
