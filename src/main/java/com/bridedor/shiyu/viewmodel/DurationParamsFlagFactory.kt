package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 时长参数更新标记
 */
val DurationParamsFlagFactory = { MutableLiveData<Boolean>() }
