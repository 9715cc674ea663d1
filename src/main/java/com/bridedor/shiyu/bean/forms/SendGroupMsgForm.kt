/*
 * Serializable group message fields; duration, mentioned user ids and source type default to null.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SendGroupMsgForm(var familyId:Long=0L,var content:String="",var duration:Int?=null,var mentionedUserIds:String?=null,var sourceType:String?=null):Serializable
