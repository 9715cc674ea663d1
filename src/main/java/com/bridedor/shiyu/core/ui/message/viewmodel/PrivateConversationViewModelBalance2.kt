/*
 * Lazily takes the balance LiveData from BalanceUtils the first time it is read.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.LiveData

import com.bridedor.shiyu.utils.BalanceUtils

private val PrivateConversationViewModel.balance: LiveData<Long> by lazy { BalanceUtils.getBalance() }
