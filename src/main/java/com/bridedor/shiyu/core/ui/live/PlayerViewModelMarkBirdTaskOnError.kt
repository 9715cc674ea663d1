/*
 * Reports the programId to watchStart, adding an onError block for failures.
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
            liveService.watchStart(ProgramIdForm(programId)).dataConvert<VoidResult>()
        }
        // This handler only prints the stack trace; it sets no LiveData and does not retry.
        onError {
            it.printStackTrace()
        }
    }
}
