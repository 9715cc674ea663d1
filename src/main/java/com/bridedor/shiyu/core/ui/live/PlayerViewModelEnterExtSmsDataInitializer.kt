/*
 * Holds a file-private, lazily created LiveData carrying an ExperienceSms value.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ExperienceSms

private val mEnterExtSmsData by lazy { MutableLiveData<ExperienceSms>() }
