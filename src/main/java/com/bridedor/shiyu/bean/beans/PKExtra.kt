/*
 * Holds display settings for a PK screen: colour strings, picture strings and a few numeric
 * counters. It is Serializable, so a whole instance can be passed between components.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PKExtra : Serializable {
    /**
     * Nullable with a default of 0, so it starts at 0 but can later be set to null, and readers
     * must handle both.
     */
    var round: Int? = 0// 第几轮
    var nameColour: String? = null //昵称颜色
    var timeLable: String? = null
    var timePic: String? = null // 时间背景图
    var resultPic: String? = null  // 结果背景图
    var scoreLabel: String? = null
    var closePic: String? = null // 关闭按钮
    var drawPic: String? = null // 平局动画
    var winPic: String? = null // 赢动画
    var pkThreePic: String? = null
    var brLineColour: String? = null // 进度条基线颜色
    var progressCoverColour1: String? = null //进度条覆盖颜色
    var progressCoverColour2: String? = null //进度条覆盖颜色
    var progressCoverColour3: String? = null //进度条覆盖颜色
    var progressBarColour: String? = null //进度条颜色
    var timeLableColour: String? = null //时间标签的字体颜色
    var scoreLabelColour: String? = null //分数标签的字体颜色
    var scoreNumColour: String? = null //数字颜色
    var timeColour: String? = null //时间颜色
    var zsTimes: Int? = 0
    var zfTimes: Int? = 0
    var pkTwoPic: String? = null
    var raceCourse: String? = null //赛程
}
