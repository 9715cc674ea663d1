/*
 * Lambda creating live data for off-mic results wrapped in ReactiveData.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.FamilyOffMicInfo

private val OffMicResultFactory = { MutableLiveData<ReactiveData<FamilyOffMicInfo>>() }
