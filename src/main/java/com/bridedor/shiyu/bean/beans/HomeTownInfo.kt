package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 用户的家乡信息
 */
data class HomeTownInfo(var homeTownProvince: String = "",//家乡省份
                        var homeTownCity: String = "",//家乡城市
                        var introduce: String = "") : Serializable//简介
