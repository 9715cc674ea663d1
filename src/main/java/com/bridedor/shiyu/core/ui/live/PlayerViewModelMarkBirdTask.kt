/*
 * Reports the current programId to liveService.watchStart, wrapped in a workTask block.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.ProgramIdForm
import com.bridedor.shiyu.suger.dataConvert

/**
 * 通知服务端开始观看当前节目
 */
private fun PlayerViewModel.markBirdTask() {
    workTask {
        exec {
            // The converted VoidResult is not read after this call.
            liveService.watchStart(ProgramIdForm(programId)).dataConvert<VoidResult>()
        }
    }
}
