/*
 * Holds a file-private, lazily created LiveData carrying a FansRankInfo.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.FansRankInfo

private val pullFansInfo by lazy { MutableLiveData<FansRankInfo>() }
