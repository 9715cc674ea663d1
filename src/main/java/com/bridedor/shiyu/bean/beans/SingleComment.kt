package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 单条评论
 */
open class SingleComment : Serializable
