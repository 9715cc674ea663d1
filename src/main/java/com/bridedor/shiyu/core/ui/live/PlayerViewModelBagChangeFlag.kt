/*
 * Boolean that enterLivRoomBody sets from the user's bagChange; one instance serves every view
 * model.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.bagChangeFlag: MutableLiveData<Boolean> by lazy {
    MutableLiveData()
}
