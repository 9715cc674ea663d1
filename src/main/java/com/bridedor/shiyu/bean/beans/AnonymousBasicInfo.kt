package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 匿名语音基础信息
 */
class AnonymousBasicInfo : Serializable
