/*
 * Lazily creates one MutableLiveData of parsed chat messages the first time it is read.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.message.ChatParseMessage

private val PrivateConversationViewModel.addMessageData by lazy { MutableLiveData<ChatParseMessage>() }
