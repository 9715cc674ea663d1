/*
 * Holds a file-private, lazily created LiveData carrying an ArrayList of RoomBanner.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.RoomBanner

private val openADFragment by lazy { MutableLiveData<ArrayList<RoomBanner>>() }
