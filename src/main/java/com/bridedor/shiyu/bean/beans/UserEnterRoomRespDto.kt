/*
 * Serializable response for entering a room: guard and honor counts, the viewer's follow and fan
 * status, heat and online users, banners, share data, red packets, games, anchor and mic info.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class UserEnterRoomRespDto : Serializable{
    /**
     * These three counts stay null when not given; royalCount instead defaults to 0.
     */
    var guardCount: Int? = null
    var guardSurplusDay: Int? = null
    var honorCount: Int? = null
    var royalCount: Int = 0
    var user: UserInfo? = null
    /**
     * 是否关注主播
     */
    var follow: Boolean = false
    /**
     * 是否是粉丝团翼粉（true：是，false：否）
     */
    var fansClockIn : Boolean = false
    var heatValue: Long = 0
    /**
     * 当前在线人数
     */
    var onlineUserNum: Int = 0
    var onlineUsers: ArrayList<UserInfoForLmRoom> = ArrayList()
    /**
     * Unlike adList, popup ads may be null, so check before use.
     */
    var poppuAds: ArrayList<RoomBanner>? = null
    var adList: ArrayList<RoomBanner> = ArrayList()
    /**
     * Starts as a new ShareObject rather than null.
     */
    var share: ShareObject = ShareObject()
    var totalContribute: Long = 0
    var mysteryTtl: Long = 0
    var pking: Boolean = false
    var action: String? = null //跳转到新用户页面的路径
    var showTasks: Boolean = false
    var showReceive: Boolean = false
    var runway: RunWayMessage? = null //房间头部跑道
    var redPackets: ArrayList<YearRedPackageResult> = ArrayList() //抢红包列表
    /**
     * Null means not given, distinct from false.
     */
    var showGame: Boolean? = null //是否显示游戏入口
    var gameList: List<SingleGame> = ArrayList() //游戏列表
    var anchor: AnchorBasicInfo? = null //主播信息
    var activity: ActivityBean = ActivityBean() //聚集唱浮窗图标
    var roomMicInfo: MicInfo? = null //房间上麦数信息
    var groupMember: Boolean = false  // 是否是专属群的成员 true 是群成员 false 不是群成员
    var prettyId: Long? = null
    var salvationInfo: PkMicSalvationStartInfo? = null
    var bottomPuppo: BottomPuppo? = null
    var speakTtl:Long = 0
}
