/*
 * Lazily creates a MutableLiveData holding the conversation's basic bean the first time it is
 * read.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.ConversationBasicBean

private val PrivateConversationViewModel.basicBean by lazy { MutableLiveData<ConversationBasicBean>() }
