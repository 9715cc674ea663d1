package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动画消息
 */
class AnimEventBean : Serializable
