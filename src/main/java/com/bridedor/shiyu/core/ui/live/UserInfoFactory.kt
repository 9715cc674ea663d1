/*
 * Produces a new, unset MutableLiveData of UserInfo whenever the object is called as a function.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserInfo

private object UserInfoFactory : () -> MutableLiveData<UserInfo> {
    override operator fun invoke() = MutableLiveData<UserInfo>()
}
