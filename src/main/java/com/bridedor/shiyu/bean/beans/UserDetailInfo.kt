/*
 * Holds one user's detail record as mutable properties: tabs, tags, base info, VIP, visit,
 * sign-in, invite and customer sub-objects, plus URLs and display flags.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Every parameter has a default, so a no-argument constructor exists. showCustomer and
 * showInviteFriend are strings defaulting to "True", and only adList, signInInfo, taskInfoVO and
 * customerInfoVO may be null.
 */
data class UserDetailInfo(
    var userDataTabList: List<UserDataTab> = arrayListOf<UserDataTab>(),
    var adList: List<AdInfoBean>? = null,
    var baseInfoVO: UserBasic = UserBasic(),
    var customerUrl: String = "",
    var shareUrl: String = "",
    var withdrawUrl: String = "",
    var tagList: List<UserTagBean> = emptyList(),
    var authInfoAwardPic: String = "",
    var showTask: Boolean = false,
    var showCustomer: String = "True",
    var perfectInfoAwardPic: String = "",
    var totalPostNum: Long = 0,
    var rechargeBagTtl: Long = 0L,
    var vipInfo:MineVipInfo =MineVipInfo(),
    var levelText: String = "",
    var chargeDiscount: ChargeDiscountVO = ChargeDiscountVO(),
    var userLookMeVO: VisitInfo = VisitInfo(),
    var smallPics: MutableList<String> = arrayListOf(),
    var signInInfo: SignInInfo?=null,
    var taskInfoVO: NewUserRewardInfo?=null,
    var inviteVO: FillInviteCodeInfo = FillInviteCodeInfo(),
    var display: String = "",
    var item: MYINFO = MYINFO(),
    var showInvite: String = "",
    var showInviteFriend: String = "True",
    var customerInfoVO: CustomerInfoVO? = CustomerInfoVO(),


    )
