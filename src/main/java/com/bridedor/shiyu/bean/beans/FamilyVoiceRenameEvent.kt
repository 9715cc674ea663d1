/*
 * Carries a title, an action type and a list of room ids as a single event object.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyVoiceRenameEvent(
        var showTitle:String="",
        var actionType:String="",
        var roomIds:ArrayList<Long> = arrayListOf()
)
