/*
 * Shows a fixed success toast and ignores the DyHotInfo it receives, even when null.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.beans.DyHotInfo
import com.bridedor.shiyu.utils.ToastUtils

internal object HotSuccessToast : (DyHotInfo?) -> Unit {
    override fun invoke(it: DyHotInfo?) {
        ToastUtils.show("上热门成功")
    }
}
