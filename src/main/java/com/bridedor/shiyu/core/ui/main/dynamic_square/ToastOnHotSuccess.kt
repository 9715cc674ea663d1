/*
 * Callback that ignores the received DyHotInfo and only shows a fixed toast.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.beans.DyHotInfo
import com.bridedor.shiyu.utils.ToastUtils

object ToastOnHotSuccess : (DyHotInfo) -> Unit {
    override fun invoke(info: DyHotInfo) {
        ToastUtils.show("上热门成功")
    }
}
