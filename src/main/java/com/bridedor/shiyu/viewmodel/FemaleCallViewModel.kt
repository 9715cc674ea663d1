/*
 * Holds observable call prices for the local user and the other party, plus a free-form action
 * string, for observers to watch; each LiveData is created lazily on first access and starts with
 * no value.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

class FemaleCallViewModel : BaseViewModel() {

    //对方语音通话价格
    val audioPrice: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    //对方视频通话价格
    val videoPrice: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    //自己语音通话价格
    val myAudioPrice: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    //自己视频通话价格
    val myVideoPrice: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    //动作
    val actionData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * The four constants pair mine or other with audio or video, matching the four price fields
     * above.
     */
    companion object {
        //自己语音通话
        const val AudioMine = "AudioMine"

        //自己视频通话
        const val VideoMine = "VideoMine"

        //对方语音通话
        const val AudioOther = "AudioOther"

        //对方视频通话
        const val VideoOther = "VideoOther"

    }
}
