package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 邀请好友弹窗
 */
class ActInvitePop : Serializable
