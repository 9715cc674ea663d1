/*
 * Holds one user's entry into a room: identity, family fields, display text and tips. Every field
 * defaults to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class CRUserEnterBean(var enterText:String="",
                           var familyId:Long=0,
                           var familyRoleType:String="",
                           var headPic:String="",
                           var nickname:String="",
                           var tips:String="",
                           var userId:Long=0,
                           var roomId:Long=0)
