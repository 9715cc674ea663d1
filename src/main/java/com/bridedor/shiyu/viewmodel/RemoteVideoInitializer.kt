package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.AgoraVideoInfo

/**
 * 远端视频信息
 */
val RemoteVideoInitializer = { MutableLiveData<AgoraVideoInfo>() }
