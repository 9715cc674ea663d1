package com.bridedor.shiyu.bean.beans

/**
 * 主播PK比赛排行榜信息,多类结构复合
 * @property seasonName String
 * @property stageInfo PkRankInfo?
 * @property lastTop1 PkRankLastChampionInfo?
 * @property anchorInfo PkAnchorInfo?
 * @property todayWinCnt Int
 * @property totalPkScore Long
 * @property pkCnt Int
 * @property winRatio String
 * @property ranking String 排名
 * @constructor
 */
data class PkRankAnchorInfo(
        /** 当前赛季名称 */
        var seasonName: String = "",
        /** 上赛季冠军信息 */
        var lastTop1: PkRankLastChampionInfo? = null,
        /** 主播信息 */
        var anchorInfo: PkAnchorInfo? = null,
        /** 主播当前赛段信息 */
        var stageInfo: PkRankInfo? = null,
        /** 本赛季pk次数 */
        var pkCnt: Int = 0,
        /** 本赛季胜率 */
        var winRatio: String = "",
        /** 今日胜利场数 */
        var todayWinCnt: Int = 0,
        /** 本赛季PK总分 */
        var totalPkScore: Long = 0L,
        /** 排名 */
        var ranking: String = ""//排名
)
