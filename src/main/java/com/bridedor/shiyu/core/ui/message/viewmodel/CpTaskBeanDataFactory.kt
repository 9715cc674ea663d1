/*
 * Builds a CpTaskBean LiveData that stays empty until a value is assigned.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.CpTaskBean

internal fun cpTaskBeanDataFactory() = MutableLiveData<CpTaskBean>()
