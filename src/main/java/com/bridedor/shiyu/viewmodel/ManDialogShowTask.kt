/*
 * After a 700 ms pause, shows the given dialog on whichever activity is current at that moment.
 */
package com.bridedor.shiyu.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.ui.dialog.ManRedDialog
import kotlinx.coroutines.delay

class ManDialogShowTask(
    private val manDialog:ManRedDialog
) {
    /****
     * @description: 启动延迟弹窗任务
     */
    suspend fun execute(){
        delay(700)
        // The activity is read after the delay, so the dialog attaches to the screen in front when
        // it appears; the current activity must be an AppCompatActivity.
        val context = CommonInit.getInstance().currentActivity as AppCompatActivity
        manDialog.show(
            context.supportFragmentManager,
            "manDialog"
        )
    }
}
