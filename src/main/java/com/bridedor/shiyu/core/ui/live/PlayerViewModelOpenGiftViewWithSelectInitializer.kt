/*
 * Holds a file-private, lazily created Int LiveData named openGiftViewWithSelect.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val openGiftViewWithSelect by lazy { MutableLiveData<Int>() }
