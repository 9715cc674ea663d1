package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.ChatUser

/**
 * 对象用户Bean
 */
val TargetUserBeanFactory = { MutableLiveData<ChatUser>() }
