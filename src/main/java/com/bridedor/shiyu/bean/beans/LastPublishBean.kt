package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 上次发布内容
 */
class LastPublishBean : Serializable
