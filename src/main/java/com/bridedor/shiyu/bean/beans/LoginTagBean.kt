package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 登录标签
 */
class LoginTagBean : Serializable
