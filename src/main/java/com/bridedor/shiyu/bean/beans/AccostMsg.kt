package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 快捷搭讪消息
 */
class AccostMsg : Serializable
