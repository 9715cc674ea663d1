/*
 * Reasons a voice call closed, split into the user's own actions, the other side's responses and a
 * normal finish; each value equals its name.
 */
package com.bridedor.shiyu.constant

/***
 语音聊天关闭参数
 */
object VoiceResultType {
    const val CANCEL = "CANCEL" //主动取消
    const val RECEIVE_REFUSE = "RECEIVE_REFUSE" //被动拒绝
    const val RECEIVE_BUSY = "RECEIVE_BUSY" //被动忙线
    const val RECEIVE_NOT_ACCEPT = "RECEIVE_NOT_ACCEPT" //被动未接听
    const val MINE_REFUSE = "MINE_REFUSE" //主动拒绝
    const val CONMMUNICATION_FINISH = "CONMMUNICATION_FINISH" //正常通讯结束
}
