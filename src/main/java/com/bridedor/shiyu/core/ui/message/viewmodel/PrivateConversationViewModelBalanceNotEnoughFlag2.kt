/*
 * Lazily creates a Long MutableLiveData the first time it is read.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val PrivateConversationViewModel.balanceNotEnoughFlag by lazy { MutableLiveData<Long>() }
