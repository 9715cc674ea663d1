package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 粉丝团排行信息
 */
class FansRankInfo : Serializable
