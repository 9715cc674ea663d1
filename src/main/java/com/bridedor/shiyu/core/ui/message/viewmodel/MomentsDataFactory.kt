/*
 * Builds a LiveData for paged CP moments, which stays empty until the first page is assigned.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.CpMoments

internal fun momentsDataFactory() = MutableLiveData<RootListData<CpMoments>>()
