/*
 * Each invoke returns a new, empty MutableLiveData for the current music position.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 当前播放音乐位置
 * */
object CurrentMusicPositionSource : () -> MutableLiveData<Int> {
    override fun invoke() = MutableLiveData<Int>()
}
