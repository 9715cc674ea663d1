/*
 * Holds a file-private LiveData of QuickReplyBean lists, built by lazy on its first access.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.QuickReplyBean

private val quickReplyListData: MutableLiveData <List<QuickReplyBean>> by lazy  {
    MutableLiveData<List<QuickReplyBean>>()
}
