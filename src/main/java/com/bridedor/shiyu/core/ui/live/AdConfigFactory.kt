/*
 * Each call returns a new MutableLiveData for a RoomBanner list with no value set; the singleton
 * holds no state.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.RoomBanner
import java.util.ArrayList

// Lazy initializer for PlayerViewModel.getAdConfig
internal object AdConfigFactory : () -> MutableLiveData<ArrayList<RoomBanner>> {
    override fun invoke(): MutableLiveData<ArrayList<RoomBanner>> = MutableLiveData()
}
