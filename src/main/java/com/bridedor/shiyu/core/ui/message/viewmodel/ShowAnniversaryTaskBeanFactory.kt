/*
 * Builds a LiveData for a SingleAnniversary, which holds no value until first set.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.SingleAnniversary

internal fun showAnniversaryTaskBeanFactory() = MutableLiveData<SingleAnniversary>()
