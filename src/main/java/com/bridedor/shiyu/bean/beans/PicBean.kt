package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 模板图片
 */
class PicBean : Serializable
