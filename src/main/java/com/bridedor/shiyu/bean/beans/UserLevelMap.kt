package com.bridedor.shiyu.bean.beans

import java.io.Serializable

    /**
     * 等级类型
     */
    class UserLevelMap(var ROYAL_LEVEL: Int = 0, //皇室等级
                       var USER_LEVEL : Int = 0, //用户等级
                       var ANCHOR_LEVEL : Int = 0 //主播等级
    ): Serializable{}
