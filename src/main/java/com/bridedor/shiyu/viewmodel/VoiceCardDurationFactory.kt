package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 卡片模式时长
 */
val VoiceCardDurationFactory= { MutableLiveData<Long>() }
