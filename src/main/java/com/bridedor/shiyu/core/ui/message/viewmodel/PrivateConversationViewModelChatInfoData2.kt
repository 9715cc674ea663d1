/*
 * Lazily creates a MutableLiveData of the chat user the first time it is read.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.ChatUser

private val PrivateConversationViewModel.chatInfoData by lazy { MutableLiveData<ChatUser>() }
