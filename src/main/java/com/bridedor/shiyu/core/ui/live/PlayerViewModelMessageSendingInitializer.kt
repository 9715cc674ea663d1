/*
 * Holds a file-private, lazily created Boolean LiveData for message-sending state.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val mMessageSending by lazy { MutableLiveData<Boolean>() }
