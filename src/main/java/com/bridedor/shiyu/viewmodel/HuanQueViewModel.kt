package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult

/**
 * Each call builds a new, empty LiveData, so callers never share an instance.
 */
internal object UserInfoStatusChangeLiveData : () -> MutableLiveData<ReactiveData<UserInfoChangeResult>> {
    override fun invoke() = MutableLiveData<ReactiveData<UserInfoChangeResult>>()
}
