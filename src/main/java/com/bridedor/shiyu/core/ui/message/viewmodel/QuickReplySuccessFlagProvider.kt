/*
 * Lazily creates a file-private LiveData carrying a Boolean flag.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

private val quickReplySuccessFlag: MutableLiveData <Boolean> by lazy  {
    MutableLiveData<Boolean>()
}
