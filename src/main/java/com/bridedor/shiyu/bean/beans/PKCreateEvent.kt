/*
 * Java-serializable event holding PK fields; serializing it also serializes each PKUser in
 * detailList.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PKCreateEvent(var nickname:String = "",var action:String = "",var pkId:Int = 0,var userId:Long = 0L, var userIds:List<Long> = emptyList(),var detailList:List<PKUser> = emptyList(),var countDown:Int = 0,var programId:Long = 0L):Serializable
