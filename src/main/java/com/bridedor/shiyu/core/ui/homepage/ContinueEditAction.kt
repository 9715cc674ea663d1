/*
 * Closes the profile editing activity when invoked.
 */
package com.bridedor.shiyu.core.ui.homepage

/**
 * 未领奖励提示框的左按钮（“放弃奖励”）：放弃奖励，关闭资料编辑页。
 */
internal class ContinueEditAction(private val activity: EditInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
