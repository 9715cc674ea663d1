package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * CP 任务奖励
 */
class SingleCpTaskAward : Serializable
