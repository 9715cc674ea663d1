/*
 * Holds a file-private, lazily created Int LiveData named openPassLevel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

private val openPassLevel by lazy { MutableLiveData<Int>() }
