/*
 * Reports a music state for the current family, sending the playing track's title, or an empty
 * title when nothing is playing; the response is discarded.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FamilyMusicForm

private class MarkMusicRequest(
    private val model: FamilyVoiceRoomViewModel,
    private val state: String
) {
    suspend fun invoke() {
        model.socialService.familyMusic(
            FamilyMusicForm(
                model.currentFamilyId,
                model.currentPlayMusic.value?.title ?: "", state
            )
        )
    }
}
