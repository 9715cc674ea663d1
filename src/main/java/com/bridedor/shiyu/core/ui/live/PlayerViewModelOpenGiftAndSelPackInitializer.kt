/*
 * Holds a file-private, lazily created Boolean LiveData named openGiftAndSelPack.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val openGiftAndSelPack by lazy { MutableLiveData<Boolean>() }
