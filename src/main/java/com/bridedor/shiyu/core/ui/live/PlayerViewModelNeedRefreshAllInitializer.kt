/*
 * Holds a file-private, lazily created Boolean LiveData named needRefreshAll.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val needRefreshAll by lazy { MutableLiveData<Boolean>() }
