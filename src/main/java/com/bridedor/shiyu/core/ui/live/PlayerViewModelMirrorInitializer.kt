/*
 * Holds a file-private, lazily created Boolean LiveData named mirror.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val mirror by lazy { MutableLiveData<Boolean>() }
