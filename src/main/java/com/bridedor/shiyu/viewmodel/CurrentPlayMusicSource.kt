/*
 * A factory object whose every call returns a new MutableLiveData, with no value set, for the
 * currently playing LocalMusic.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.table.LocalMusic

/**
 * 当前播放的音乐
 * */
object CurrentPlayMusicSource : () -> MutableLiveData<LocalMusic> {
    override fun invoke() = MutableLiveData<LocalMusic>()
}
