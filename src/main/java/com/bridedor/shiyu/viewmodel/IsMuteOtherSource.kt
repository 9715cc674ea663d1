/*
 * Each invoke returns a new, empty MutableLiveData for whether others are muted.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * 是否禁言其他人
 * */
object IsMuteOtherSource : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
