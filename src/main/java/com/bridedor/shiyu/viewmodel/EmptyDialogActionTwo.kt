/*
 * A shared callback that does nothing, for dialog actions needing no response.
 */
package com.bridedor.shiyu.viewmodel

object EmptyDialogActionTwo:()->Unit{
    override fun invoke() {
        // 无需处理
    }
}
