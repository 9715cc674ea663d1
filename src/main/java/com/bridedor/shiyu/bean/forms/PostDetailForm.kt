package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 动态详情
 */
class PostDetailForm(var postId: Long = 0) : Serializable
