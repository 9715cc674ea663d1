/*
 * Holds a file-private, lazily created String LiveData named openOnlineDialog.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val openOnlineDialog by lazy { MutableLiveData<String>() }
