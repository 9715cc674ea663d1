/*
 * Prints the received VoiceSignPointBean's string form, behind a fixed prefix, to standard output.
 */
package com.bridedor.shiyu.ui.test

import com.bridedor.shiyu.bean.beans.VoiceSignPointBean

internal object TestActivityInitViews1 : (VoiceSignPointBean) -> Unit {
    override fun invoke(bean: VoiceSignPointBean) {
        println("我是用户信息：=$bean")
    }
}
