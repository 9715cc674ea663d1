/*
 * Each call returns a separate MutableLiveData for TopDialogBean, so callers never share one
 * holder.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.TopDialogBean

private object TopDialogFactory : () -> MutableLiveData<TopDialogBean> {
    override operator fun invoke() = MutableLiveData<TopDialogBean>()
}
