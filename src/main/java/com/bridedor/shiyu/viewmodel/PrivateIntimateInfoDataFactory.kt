/*
 * Each call returns a new, empty MutableLiveData for PrivateIntimateInfo.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.PrivateIntimateInfo

internal val privateIntimateInfoDataFactory = { MutableLiveData<PrivateIntimateInfo>() }
