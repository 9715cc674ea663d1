/*
 * Holds a file-private, lazily created LiveData carrying a draft String.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val mDraft by lazy { MutableLiveData<String>() }
