/*
 * ArrayList of Int in a single MutableLiveData shared by every PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

/**
 * 粉丝icon
 */
val PlayerViewModel.fansIconParams by lazy {
    MutableLiveData<ArrayList<Int>>()
}
