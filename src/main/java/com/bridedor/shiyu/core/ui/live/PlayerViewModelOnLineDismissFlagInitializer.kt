/*
 * Holds a file-private, lazily created Boolean LiveData named onLineDismissFlag.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val onLineDismissFlag by lazy { MutableLiveData<Boolean>() }
