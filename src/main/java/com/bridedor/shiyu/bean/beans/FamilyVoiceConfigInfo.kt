/*
 * Voice config lists of mic counts and cover themes, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyVoiceConfigInfo(
        var micCountList: List<Int> = emptyList(),
        var themeList: List<CreateVoiceTheme> = emptyList(),//主题封面
)
