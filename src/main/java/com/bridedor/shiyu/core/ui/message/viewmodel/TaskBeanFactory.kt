/*
 * Builds a SingleCpTask LiveData that stays empty until a value is assigned.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.SingleCpTask

internal fun taskBeanFactory() = MutableLiveData<SingleCpTask>()
