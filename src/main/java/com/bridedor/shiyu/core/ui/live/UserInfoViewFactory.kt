/*
 * Called as a function, returns a fresh MutableLiveData for UserInfoBean with no initial value.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserInfoBean

private object UserInfoViewFactory : () -> MutableLiveData<UserInfoBean> {
    override operator fun invoke() = MutableLiveData<UserInfoBean>()
}
