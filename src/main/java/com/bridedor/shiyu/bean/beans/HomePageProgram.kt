/*
 * Describes one home-page program with its status, online count, cover and id; playInfo is
 * optional and null by default, so callers must check it.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HomePageProgram(
        /**
         * living
         * 节目状态
         */
        var living: String = "",

        /**
         * 人数
         */
        var onlineUserNum: Int = 0,

        /**
         * 封面图
         */
        var programCover: String = "",

        /**
         * 主题id
         */
        var programId: Long = 0,

        var playInfo: PlayInfo? = null
) : Serializable
