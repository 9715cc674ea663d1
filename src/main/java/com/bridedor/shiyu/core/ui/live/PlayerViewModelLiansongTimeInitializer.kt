/*
 * Holds a file-private, lazily created LiveData carrying the Float liansongTime.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val liansongTime by lazy { MutableLiveData<Float>() }
