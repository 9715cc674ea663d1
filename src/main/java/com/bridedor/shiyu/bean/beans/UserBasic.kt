/*
 * Holds one user's profile as a single mutable value object, covering account identity, levels and
 * experience, currency balances, avatar and badge images, personal details, hobby tags and
 * self-introduction media. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor on the JVM, and callers can build an instance from any subset of fields.
 * Text fields default to empty strings rather than null, so code that reads them tests for
 * emptiness instead of null.
 */
package com.bridedor.shiyu.bean.beans

/**
 * As a data class, equals, hashCode, toString and copy cover all properties declared here. Because
 * every property is a var, changing a field after the object is placed in a HashSet or used as a
 * HashMap key changes its hash, and later lookups can miss it. copy is shallow, so badgesPic,
 * hobbyTags and coverInfos are shared with the copy. Each default-constructed instance does get
 * its own empty ArrayList. Codes such as userType and authMark are strings, so compare them as "1"
 * and not as 1. anchorLevel defaults to -1, while the other levels default to 0.
 */
data class UserBasic(
    /** 主播经验  */
    var anchorExp: Long = 0,

    /** 主播等级  */
    var anchorLevel: Int = -1,

    /** 金币  */
    var beans: Long = 0,

    /** 现金数量  */
    var cash: String = "",

    /** 头像  */
    var headPic: String = "",

    /** 头像框  */
    var headFrame: String = "",

    /** 真人头像  */
    var headRealPeople: Boolean = false,

    /** 签名  */
    var mySign: String = "",

    /** 昵称  */
    var nickname: String = "",

    /** 昵称颜色  */
    var nickColor: String = "",

    /** 贵族B经验  */
    var royalBjExp: Long = 0,

    /** 贵族经验  */
    var royalExp: Long = 0,

    /** 贵族等级 0就是没是贵族了  */
    var royalLevel: Int = 0,

    /** 贵族图片  */
    var royalPic: String = "",

    /** 性别 男还是女  */
    var sex: String = "",

    /** 用户经验  */
    var userExp: Long = 0,

    /** 用户ID(不能展示的ID)  */
    var userId: Long = 0,

    /** 当前用户的实际IMID  */
    var imUserId: String = "",

    /** 用户No(展示的ID)  */
    var userNo: Long = 0,

    /** 用户等级  */
    var userLevel: Int = 0,

    /** 用户类型（1普通会员，2普通主播，3签约主播）  */
    var userType: String = "",

    /** 用户年龄  */
    var age: Int = 0,

    /** 榜单权限印记，1普通会员，2签约主播，3视频分成主播，4其他职业  */
    var authMark: String = "",

    /** 个人资料完整度  */
    var perfection: Int = 0,

    var realName: String = "",

    /** 是否真人  */
    var realPerson: String = "",

    /** 魅力等级（0表示无）  */
    var charmLevel: Int = 0,

    /** 印戳须知数量  */
    var sealCount: Int = 0,

    /** 头像勋章系列图片  */
    var badgesPic: List<String> = ArrayList(),

    /**
     * 私信分成比
     */
    var income: String = "",

    /**
     * 所在城市
     */
    var city: String = "",

    /**
     * 距离（公里)
     */
    var distance: String = "",

    /**
     * 生日
     */
    var birthDay: String = "",

    /** 声音介绍地址  */
    var videoUrl: String = "",

    /** 声音介绍封面  */
    var videoPic: String = "",

    /**
     * 工作
     */

    var profession: String = "",

    /** 是否完善个人信息奖励  */
    var dataInfoPerfect: Boolean = false,

    /** 完善个人信息奖励图标  */
    var perfectInfoAwardPic: String = "",


    /** 资料是否成功  */
    var infoSucc: Boolean = false,


    /** 身高  */
    var height: String = "",

    /** 体重  */
    var weight: String = "",

    /** 同居情况  */
    var liveTogether: String = "",

    /** 用户填写的邀请码  */
    var inviteCode: String = "",

    /** 常驻城市  */
    var stationCityAddr: String = "",

    /** 家乡  */
    var homeTownAddr: String = "",

    var marriageStatus: String = "",   // 婚姻情况

    var education: String = "",   // 学历

    var liveStatus: String = "",

    var houseStatus: String = "",   // 住房

    var carStatus: String = "",

    var hobbyTagNum: Int = 0,

    var totalHobbyTagNum: Int = 0,

    var hobbyTags: List<HobbyTag> = ArrayList(),

    var coverInfos: List<String> = ArrayList(),

    /** VIP类型  */
    var vipType: String = "",

    /** 所在IP城市  */
    var ipCity: String = "",

    /** 等级图标是否隐藏  */
    var hideLevel: Boolean = false,

    /** 音频自我介绍  */
    var introduceVoice: String = "",
    var introduceVoiceLength: Int = 0,

    /** RealAuthStatus 音频自我介绍状态  */
    var introduceVoiceStatus: String = "",

    /** 视频自我介绍视频封面  */
    var videoCoverUrl: String = "",

    /** RealAuthStatus 视频自我介绍状态  */
    var videoCoverStatus: String = "",
    var videoFee: String = ""
)
