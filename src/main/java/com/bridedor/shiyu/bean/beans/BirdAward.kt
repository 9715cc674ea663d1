package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 小鸟活动奖励
 */
class BirdAward : Serializable
