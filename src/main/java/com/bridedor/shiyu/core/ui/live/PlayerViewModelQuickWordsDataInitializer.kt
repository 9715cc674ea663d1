/*
 * Holds a file-private, lazily created LiveData carrying a list of SingleWord.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SingleWord

private val mQuickWordsData by lazy { MutableLiveData<List<SingleWord>>() }
