package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 用户经验变化
 */
class UserExpChangeEvent : Serializable
