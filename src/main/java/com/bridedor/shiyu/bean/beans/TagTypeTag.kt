package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 标签分类
 */
class TagTypeTag : Serializable
