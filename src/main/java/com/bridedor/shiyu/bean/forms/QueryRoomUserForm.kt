package com.bridedor.shiyu.bean.forms

/**
 * 赞助列表
 */
class QueryRoomUserForm(val programId:Long,val offset:Int):SessionForm()
