package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 守护用户
 */
class GuardUserBean : Serializable
