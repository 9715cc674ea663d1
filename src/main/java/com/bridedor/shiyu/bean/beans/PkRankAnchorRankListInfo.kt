package com.bridedor.shiyu.bean.beans

/**
 * PK排行榜列表
 * @property seasonName String 赛季名称
 * @property rankList ArrayList<PkRankAnchorRankInfo> 主播排行信息集合
 * @constructor
 */
data class PkRankAnchorRankListInfo(
        //赛季名称
        var seasonName: String = "",
        //主播排行信息集合
        var rankList: ArrayList<PkRankAnchorRankInfo> = ArrayList()
)
