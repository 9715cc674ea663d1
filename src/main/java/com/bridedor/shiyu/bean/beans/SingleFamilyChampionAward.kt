package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 家族冠军奖励
 */
class SingleFamilyChampionAward : Serializable
