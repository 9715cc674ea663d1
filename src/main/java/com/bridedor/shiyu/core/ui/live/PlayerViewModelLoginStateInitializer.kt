/*
 * Holds a file-private, lazily created LiveData carrying a Boolean login state.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val loginState by lazy { MutableLiveData<Boolean>() }
