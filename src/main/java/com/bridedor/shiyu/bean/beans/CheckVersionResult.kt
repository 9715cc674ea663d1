package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 版本检查结果
 */
class CheckVersionResult : Serializable
