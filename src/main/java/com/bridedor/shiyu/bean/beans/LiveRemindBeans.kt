package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 开播提醒
 */
class LiveRemindBeans : Serializable
