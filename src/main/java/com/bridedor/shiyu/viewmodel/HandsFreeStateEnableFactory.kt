package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

// 免提状态是否可以使用
internal val handsFreeStateEnableFactory get() = { MutableLiveData<Boolean>() }
