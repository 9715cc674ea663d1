package com.bridedor.shiyu.bean.beans

/**
 * 通用弹窗
 */
data class CommonToast(var content: String = "")
