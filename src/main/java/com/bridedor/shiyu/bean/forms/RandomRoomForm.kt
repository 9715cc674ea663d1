package com.bridedor.shiyu.bean.forms

/**
 * 进入/切换到一个思语直播室，以随机为主
 */
class RandomRoomForm(var programId: Long?=null, var sourceType:String? = null, var dataType:String? = null)
