package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 快捷语音信息
 */
class QuickVoiceInfo : Serializable
