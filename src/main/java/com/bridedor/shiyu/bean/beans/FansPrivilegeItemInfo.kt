package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 粉丝团特权
 */
class FansPrivilegeItemInfo : Serializable
