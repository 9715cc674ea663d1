package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 未读标识
 */
class UnReadBean : Serializable
