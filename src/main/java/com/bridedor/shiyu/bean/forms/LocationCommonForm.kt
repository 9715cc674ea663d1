package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 定位信息
 */
class LocationCommonForm : Serializable
