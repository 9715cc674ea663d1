package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 开关
 */
class SwitchBean : Serializable
