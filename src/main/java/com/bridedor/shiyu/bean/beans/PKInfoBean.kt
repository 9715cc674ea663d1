package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * PK 信息
 */
class PKInfoBean : Serializable
