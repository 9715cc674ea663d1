/*
 * Each invoke returns a new MutableLiveData, with no value set, for family voice room info.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.FamilyLiveInfo

/**
 * 家族语音房信息
 * */
object FamilyLiveInfoSource : () -> MutableLiveData<FamilyLiveInfo> {
    override fun invoke() = MutableLiveData<FamilyLiveInfo>()
}
