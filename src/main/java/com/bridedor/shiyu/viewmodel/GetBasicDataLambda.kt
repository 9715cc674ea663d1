package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.dataConvert

internal class GetBasicDataLambda(private val model: AnonymousVoiceViewModel) :
    suspend () -> Unit {
    override suspend fun invoke() {
        val basicData = dataConvert(model.socialService.avoiceHomeInfo())
        // basicData and mMatchStartTime are set before the MATCH switch, so both are ready when
        // the state changes.
        model.basicData.value = basicData
        model.mMatchStartTime = basicData.waitingSeconds
        // A running wait time means a match is already in progress
        if (basicData.waitingSeconds > 0) {
            model.changeCurrentState("MATCH")
        }
    }

}
