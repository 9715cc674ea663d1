/*
 * Holds a file-private, lazily created LiveData carrying one SingleGame.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SingleGame

private val openGame by lazy { MutableLiveData<SingleGame>() }
