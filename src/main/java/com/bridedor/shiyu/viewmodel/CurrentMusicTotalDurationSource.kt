/*
 * Each invoke returns a new, empty MutableLiveData for the current track's total length.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 当前播放音乐的总时长
 * */
object CurrentMusicTotalDurationSource : () -> MutableLiveData<Int> {
    override fun invoke() = MutableLiveData<Int>()
}
