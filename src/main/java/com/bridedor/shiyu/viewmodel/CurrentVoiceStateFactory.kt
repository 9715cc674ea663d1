package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 当前语音状态
 */
internal val currentVoiceStateFactory
    get() = { MutableLiveData<String>() }
