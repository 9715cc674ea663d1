/*
 * Holds a family's cover picture, name and description, each with its own prompt field, plus a
 * general prompt; every field defaults to an empty string.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyEditInfo(
        var coverPic: String = "",
        var coverPicPrompt: String = "",
        var familyDesc: String = "",
        var familyName: String = "",
        var familyNamePrompt: String = "",
        var prompt: String = "",
        var familyDescPrompt: String = ""
)
