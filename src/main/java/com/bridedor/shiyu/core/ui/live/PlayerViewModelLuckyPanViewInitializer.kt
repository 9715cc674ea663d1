/*
 * Holds a file-private, lazily created Boolean LiveData named luckyPanView.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val luckyPanView by lazy { MutableLiveData<Boolean>() }
