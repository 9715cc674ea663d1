/*
 * Each invocation builds a new ThemeRoomVO MutableLiveData that holds no value yet.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ThemeRoomVO

private object ThemeRoomVOFactory : () -> MutableLiveData<ThemeRoomVO> {
    override operator fun invoke() = MutableLiveData<ThemeRoomVO>()
}
