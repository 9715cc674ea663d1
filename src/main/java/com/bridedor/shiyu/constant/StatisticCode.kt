/*
 * Event code strings for statistics, covering login and registration steps, feed and profile entry
 * points, family actions and privacy consent. Most values equal their constant names. The
 * exceptions are the values that end in a space or a '#', and EnterUserPage.
 */
package com.bridedor.shiyu.constant

object StatisticCode {
    const val AppStart = "AppStart"
    const val ArriveLoginPage = "ArriveLoginPage"
    const val ArriveRegisterPage = "ArriveRegisterPage"
    const val ClickMobileLogin = "ClickMobileLogin"
    const val ClickGetSmsCode = "ClickGetSmsCode"
    const val WriteSmsCode = "WriteSmsCode"
    const val ClickGetRandomNickname = "ClickGetRandomNickname"
    const val ChooseMaleSex = "ChooseMaleSex"
    const val ChooseFemaleSex = "ChooseFemaleSex"
    const val AgreePrivacyPolicy = "AgreePrivacyPolicy"
    const val AgreePrivacyPolicyPop = "AgreePrivacyPolicyPop"
    const val RegisterSuc = "RegisterSuc"
    const val FastLogin = "FastLogin"
    const val FastLoginSuc = "FastLoginSuc"
    const val FastRegisterSuc = "FastRegisterSuc"
    const val CodeLogin = "CodeLogin"
    const val CodeLoginSuc = "CodeLoginSuc"
    const val CodeRegisterSuc = "CodeRegisterSuc"
    const val GiveUpRegister = "GiveUpRegister"
    const val Home = "Home"
    /**
     * Holds "Nearby", unlike SquareTabType.Nearby, which holds "Lately".
     */
    const val Nearby = "Nearby"
    /**
     * Same string as SourceType.Post.
     */
    const val Post = "Post"
    const val PostHome = "PostHome"
    const val MyPost = "MyPost"


    const val CreateFamily = "CreateFamily"
    const val CopyFamilyWechat = "CopyFamilyWechat"


    /**
     * These three values end in a space, and the space is part of the string in any equality check
     * or concatenation.
     */
    const val Link = "Link "
    const val List = "List "
    const val Other = "Other "

    //查看资料卡弹窗点击查看动态
    const val PubPost = "PubPost#"

    const val LikeList = "LikeList"


    /**
     * Like PubPost, these values end in '#', so any exact comparison has to include that
     * character.
     */
    const val Follow = "Follow#"
    /**
     * The value is "UserHome#", not the constant's name.
     */
    const val EnterUserPage = "UserHome#"
    const val EnterGroup = "EnterGroup#"

    //个人中心、完善资料、用户选头像
    const val SelfEditNickname = "SelfEditNickname"
    const val UploadHeadPic = "UploadHeadPic"


    const val LiveRoom = "LiveRoom"

    const val AgreePrivacyRule = "AgreePrivacyRule"
    const val DontAgreePrivacyRule = "DontAgreePrivacyRule"

    //第三方微信成功后跳转，但是无注册登录信息
    const val WXSucJump = "WXSucJump"

    //未展示完善用户资料提示
    const val PerfectInfoTipClickClose = "PerfectInfoTipClickClose"
    const val PerfectInfoTipClickGo = "PerfectInfoTipClickGo"

    //Group 从首页、动态、喜欢列表、同城、个人中心唤起登录需要区分进入源
    const val Group = "Group"

    //第三方微信各种状态
    const val WXRegisterSuc = "WXRegisterSuc"
    const val WXLoginSuc = "WXLoginSuc"
    const val WXLogin = "WXLogin"

    //同意定位授权
    const val AgreeLocationFunction = "AgreeLocationFunction"

}
