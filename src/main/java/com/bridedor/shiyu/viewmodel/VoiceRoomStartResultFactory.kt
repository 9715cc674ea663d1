/*
 * Every call creates a new, empty MutableLiveData that will carry the wrapped FamilyLiveStartInfo
 * from a start request.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.FamilyLiveStartInfo

/** 语音直播间开播结果工厂 */
internal object VoiceRoomStartResultFactory {
    operator fun invoke() = MutableLiveData<ReactiveData<FamilyLiveStartInfo>>()
}
