/*
 * Sender id strings, one for each notice kind; each value equals its constant name.
 */
package com.bridedor.shiyu.constant

object SystemTargetId {
    const val systemNoticeSender = "systemNoticeSender" //系统通知
    const val friendNoticeSender = "friendNoticeSender"
    const val postNoticeSender = "postNoticeSender"
    const val commentNoticeSender = "commentNoticeSender"
    const val praiseNoticeSender = "praiseNoticeSender"
}
