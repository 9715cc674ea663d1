package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 用户标签
 */
class UserTagBean : Serializable
