/*
 * Two activity tags, SignIned and Share, for sign-in and share actions.
 */
package com.bridedor.shiyu.constant

object SignShareActiveType {

    /**
     * 签到
     */
    const val SignIned = "SignIned"

    /**
     * 分享
     */
    const val Share = "Share"
}
