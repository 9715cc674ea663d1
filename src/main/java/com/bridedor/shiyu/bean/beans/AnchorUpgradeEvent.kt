package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 主播等级变化
 */
class AnchorUpgradeEvent : Serializable
