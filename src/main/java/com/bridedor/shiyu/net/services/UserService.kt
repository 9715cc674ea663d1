/*
 * Declares the HTTP endpoints that the app calls for app configuration, login and accounts,
 * profile editing, identity checks, payments, invites, tasks and several social features, as a
 * Retrofit service interface. Retrofit builds the implementation at runtime from the annotations,
 * so every call is a POST whose relative path is joined to the base URL of the Retrofit instance
 * that creates it. The form object passed as @Body is serialized as the request body by whatever
 * converter that instance registers. Each reply is decoded into Root<T>, with T chosen per
 * endpoint. Calls share no state and need no order between them on the client side.
 */
package com.bridedor.shiyu.net.services

import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.basic.GlobalConfigResult
import com.bridedor.shiyu.basic.InviteTreeResult
import com.bridedor.shiyu.basic.KSResultBean
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidForm
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.AccountBean
import com.bridedor.shiyu.bean.beans.AgreementData
import com.bridedor.shiyu.bean.beans.AliAuthInfo
import com.bridedor.shiyu.bean.beans.AliCertifyIdInfo
import com.bridedor.shiyu.bean.beans.AliCertifyIdResultInfo
import com.bridedor.shiyu.bean.beans.BagInfo
import com.bridedor.shiyu.bean.beans.BeansData
import com.bridedor.shiyu.bean.beans.CommonActiveInfo
import com.bridedor.shiyu.bean.beans.CreditScoreBean
import com.bridedor.shiyu.bean.beans.DemoUserLevelInfo
import com.bridedor.shiyu.bean.beans.EditHomeTownBean
import com.bridedor.shiyu.bean.beans.EditPagerInfo
import com.bridedor.shiyu.bean.beans.EditProfessionBean
import com.bridedor.shiyu.bean.beans.FateMatchInfo
import com.bridedor.shiyu.bean.beans.FateParams
import com.bridedor.shiyu.bean.beans.FirstRechargeInfo
import com.bridedor.shiyu.bean.beans.FollowResult
import com.bridedor.shiyu.bean.beans.GiftWallGroupInfo
import com.bridedor.shiyu.bean.beans.GiftWallInfo
import com.bridedor.shiyu.bean.beans.HomeBannerInfo
import com.bridedor.shiyu.bean.beans.HomePageInfo
import com.bridedor.shiyu.bean.beans.InfoPerfection
import com.bridedor.shiyu.bean.beans.InviteBasicBean
import com.bridedor.shiyu.bean.beans.InviteEarnItemBean
import com.bridedor.shiyu.bean.beans.InviteNumBean
import com.bridedor.shiyu.bean.beans.InviteRankBean
import com.bridedor.shiyu.bean.beans.ManagerInfo
import com.bridedor.shiyu.bean.beans.NewUserGiftBean
import com.bridedor.shiyu.bean.beans.NewUserRewardInfo
import com.bridedor.shiyu.bean.beans.NicknameBean
import com.bridedor.shiyu.bean.beans.OtherDressBean
import com.bridedor.shiyu.bean.beans.PayResultInfo
import com.bridedor.shiyu.bean.beans.PayWXResult
import com.bridedor.shiyu.bean.beans.PraiseRedPacket
import com.bridedor.shiyu.bean.beans.RealAuthInfo
import com.bridedor.shiyu.bean.beans.RechargeRespDto
import com.bridedor.shiyu.bean.beans.RedPacketListInfo
import com.bridedor.shiyu.bean.beans.ReportRecordBeans
import com.bridedor.shiyu.bean.beans.SealListBean
import com.bridedor.shiyu.bean.beans.TagListBean
import com.bridedor.shiyu.bean.beans.TaskCenterInfo
import com.bridedor.shiyu.bean.beans.TreeShopBean
import com.bridedor.shiyu.bean.beans.UpdateSexBean
import com.bridedor.shiyu.bean.beans.UserAuthInfo
import com.bridedor.shiyu.bean.beans.UserDetailInfo
import com.bridedor.shiyu.bean.beans.UserLevelInfo
import com.bridedor.shiyu.bean.beans.UserSecurityInfo
import com.bridedor.shiyu.bean.beans.UserWXInfo
import com.bridedor.shiyu.bean.beans.VideoApplyInfo
import com.bridedor.shiyu.bean.beans.VipCenterInfo
import com.bridedor.shiyu.bean.beans.VipItemBean
import com.bridedor.shiyu.bean.beans.VoiceSignPointBean
import com.bridedor.shiyu.bean.forms.AgreementResultForm
import com.bridedor.shiyu.bean.forms.AliRealNameBean
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliRealResultHSForm
import com.bridedor.shiyu.bean.forms.AliZRForm
import com.bridedor.shiyu.bean.forms.AlirealNameCertifyIdFrom
import com.bridedor.shiyu.bean.forms.AlirealNameResult
import com.bridedor.shiyu.bean.forms.ApplyAuthForm
import com.bridedor.shiyu.bean.forms.ApplyZZCode
import com.bridedor.shiyu.bean.forms.BagForm
import com.bridedor.shiyu.bean.forms.BeansForm
import com.bridedor.shiyu.bean.forms.BindForm
import com.bridedor.shiyu.bean.forms.BindPhoneForm
import com.bridedor.shiyu.bean.forms.BoxForm
import com.bridedor.shiyu.bean.forms.CalculateBean
import com.bridedor.shiyu.bean.forms.CheckProtocolForm
import com.bridedor.shiyu.bean.forms.CreateAccountForm
import com.bridedor.shiyu.bean.forms.DestroyAccountForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.ExchangeForm
import com.bridedor.shiyu.bean.forms.FateBaseBean
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.FruitForm
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.GiftMineBean
import com.bridedor.shiyu.bean.forms.HomeTownVersionForm
import com.bridedor.shiyu.bean.forms.InviteCompleteForm
import com.bridedor.shiyu.bean.forms.InviteForm
import com.bridedor.shiyu.bean.forms.InviteRefuseTreeForm
import com.bridedor.shiyu.bean.forms.InviteTreeForm
import com.bridedor.shiyu.bean.forms.LineStatusForm
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.bean.forms.MobileQuickForm
import com.bridedor.shiyu.bean.forms.NicknameForm
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.bean.forms.RealNameBeanAli
import com.bridedor.shiyu.bean.forms.RealNameBeanHS
import com.bridedor.shiyu.bean.forms.RegisterMobileBindForm
import com.bridedor.shiyu.bean.forms.ReportForm
import com.bridedor.shiyu.bean.forms.ReportIdTypeForm
import com.bridedor.shiyu.bean.forms.RevokeDestroyForm
import com.bridedor.shiyu.bean.forms.SaveLocationForm
import com.bridedor.shiyu.bean.forms.SaveTeachVideoForm
import com.bridedor.shiyu.bean.forms.SexForm
import com.bridedor.shiyu.bean.forms.ShareForm
import com.bridedor.shiyu.bean.forms.SmTreeForm
import com.bridedor.shiyu.bean.forms.SocialWishIdForm
import com.bridedor.shiyu.bean.forms.StatusForm
import com.bridedor.shiyu.bean.forms.TypeForm
import com.bridedor.shiyu.bean.forms.UpdateInformationForm
import com.bridedor.shiyu.bean.forms.UpdateSealStatusForm
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.bean.forms.UpdateVoiceForm
import com.bridedor.shiyu.bean.forms.UserIdForm
import com.bridedor.shiyu.bean.forms.VipCenterForm
import com.bridedor.shiyu.bean.forms.WeiXinForm
import com.bridedor.shiyu.bean.forms.WxForm
import com.bridedor.shiyu.bean.forms.queryOrderForm
import com.bridedor.shiyu.database.table.Session

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Most methods are suspend functions, so Retrofit returns the decoded body directly and throws on
 * a non-2xx HTTP status. queryUserLevelInfoBasic and shareLog instead return an RxJava 3
 * Observable, which sends the request only when subscribed and needs an RxJava 3 call adapter on
 * the Retrofit instance. Several methods share one path and differ only in the form they send:
 * three login variants post to usr/acct/login, and five profile updates post to
 * usr/update/userInfo. Parameters with a default EmptyForm() or VoidForm() let callers omit the
 * body. initInfoBySex's path starts with a slash, so Retrofit resolves it from the host root and
 * drops any path segment in the base URL.
 */
interface UserService {
    //获取app配置
    @POST("usr/app/config")
    suspend fun globalConfig(@Body form: EmptyForm = EmptyForm()): Root<GlobalConfigResult>

    //app开始
    @POST("usr/app/start")
    suspend fun appStart(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    //用户使用协议
    @POST("user/acct/info/agreement")
    suspend fun agreement(@Body form: AgreementResultForm): Root<VoidResult>

    //检查协议
    @POST("user/acct/info/checkProtocol")
    suspend fun checkProtocol(@Body form: CheckProtocolForm): Root<AgreementData>

    //获取首页信息
    @POST("soc/home/info")
    suspend fun getHomeBannerlist(@Body form: EmptyForm): Root<HomeBannerInfo>

    //查询支付订单投诉
    @POST("acc/customer/complaint/payOrder")
    suspend fun queryOrderEvent(@Body form: queryOrderForm): Root<KSResultBean>

    //获取验证码
    @POST("usr/acct/sendSmsCode")
    suspend fun startGetValidCode(@Body form: GetValidCode): Root<VoidResult>

    //查询举报理由类型列表
    @POST("usr/opt/typeList")
    suspend fun reportTypeList(@Body form: JSONObject): Root<RootListData<ManagerInfo>>

    //查询举报记录
    @POST("usr/opt/reportLog")
    suspend fun queryReportRecord(@Body form: TypeForm): Root<ReportRecordBeans>

    //更新手机号
    @POST("usr/acct/unBindMobile")
    suspend fun changeMobile(@Body form: BindPhoneForm): Root<VoidResult>

    //绑定微信
    @POST("usr/acct/bindWx")
    suspend fun bindWeiXin(@Body form: BindForm): Root<VoidResult>

    //解绑微信
    @POST("usr/acct/unBindWx")
    suspend fun unBindWeixin(@Body form: VoidForm = VoidForm()): Root<VoidResult>


    //绑定支付宝
    @POST("usr/acct/bindAlipay")
    suspend fun bindAliPay(@Body form: BindForm): Root<VoidResult>

    //解绑支付宝
    @POST("usr/acct/unBindAlipay")
    suspend fun unBindAliPay(@Body form: VoidForm = VoidForm()): Root<VoidResult>

    //绑定手机号
    @POST("usr/acct/bindMobile")
    suspend fun bindMobile(@Body form: BindPhoneForm): Root<VoidResult>

    //获取支付宝授权信息
    @POST("usr/acct/alipayAuthInfo")
    suspend fun getAlipayAuthInfo(@Body form: EmptyForm = EmptyForm()): Root<AliAuthInfo>

    //微信登录
    @POST("usr/acct/login")
    suspend fun weiXinLogin(@Body form: WeiXinForm): Root<Session>

    //手机号验证码登录
    @POST("usr/acct/login")
    suspend fun mobileLogin(@Body form: MobileLoginForm): Root<Session>

    //手机号快捷登录
    @POST("usr/acct/login")
    suspend fun mobileQuick(@Body form: MobileQuickForm): Root<Session>

    //登录子账号
    @POST("user/acct/login/subAccount")
    suspend fun loginSubAccount(@Body body: UserIdForm): Root<Session>

    //查询账号列表
    @POST("user/acct/sub/list")
    suspend fun subList(@Body form: EmptyForm = EmptyForm()): Root<AccountBean>

    //开通账号
    @POST("user/acct/sub/create")
    suspend fun subCreate(@Body form: CreateAccountForm): Root<VoidResult>

    //退出登录
    @POST("usr/acct/logout")
    suspend fun logout(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    //注册绑定手机号
    @POST("usr/acct/register/bindMobile")
    suspend fun registerBindMobile(@Body form: RegisterMobileBindForm): Root<VoidResult>

    //更新信息
    @POST("usr/acct/register")
    suspend fun updateInformation(@Body form: UpdateInformationForm): Root<UpdateSexBean>

    //绑定推荐码
    @POST("soc/rcd/bind")
    suspend fun updateCode(@Body form: UpdateInformationForm): Root<VoidResult>

    //实名判断
    @POST("usr/info/checkRealName")
    suspend fun checkRealName(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    //根据性别随机获取昵称
    @POST("usr/acct/randomNickname")
    suspend fun getRandomNickName(@Body form: SexForm): Root<NicknameBean>

    //检查昵称
    @POST("user/acct/data/checkNickName")
    suspend fun checkNickName(@Body form: NicknameForm): Root<VoidResult>

    //根据性别初始化信息
    @POST("/user/acct/data/initInfoBySex")
    suspend fun initInfoBySex(@Body form: SexForm): Root<UpdateSexBean>

    //更新资料卡
    @POST("user/acct/data/updateCard")
    suspend fun updateCard(@Body form: UpdateInformationForm): Root<UpdateSexBean>

    //初始化标签列表
    @POST("usr/update/initTag")
    suspend fun tagList(@Body form: EmptyForm = EmptyForm()): Root<TagListBean>

    //修改昵称
    @POST("usr/update/userInfo")
    suspend fun updateNickname(@Body form: UpdateUserInfoForm): Root<VoidResult>

    //修改标签
    @POST("usr/update/userInfo")
    suspend fun updateTag(@Body form: UpdateUserInfoForm): Root<VoidResult>

    //修改职业
    @POST("usr/update/userInfo")
    suspend fun saveProfession(@Body form: UpdateUserInfoForm): Root<VoidResult>

    //修改家乡
    @POST("usr/update/userInfo")
    suspend fun saveHomeTown(@Body form: UpdateUserInfoForm): Root<VoidResult>

    //更新用户信息
    @POST("usr/update/userInfo")
    suspend fun updateUserInfo(@Body form: UpdateUserInfoForm): Root<VoidResult>

    //更新用户头像
    @POST("usr/update/userHeadPic")
    suspend fun updateUserHeadPic(@Body form: UpdateUserInfoForm): Root<Map<String, String?>>

    //初始化职业列表
    @POST("usr/update/initProfession")
    suspend fun initProfession(@Body form: EmptyForm = EmptyForm()): Root<RootListData<EditProfessionBean>>

    //初始化家乡列表
    @POST("usr/update/initCity")
    suspend fun initHomeTown(@Body form: HomeTownVersionForm): Root<EditHomeTownBean>

    //获取随机语音
    @POST("usr/update/randomVoice")
    suspend fun getVoiceSignPoint(@Body form: EmptyForm = EmptyForm()): Root<VoiceSignPointBean>

    //上传语音内容
    @POST("user/acct/data/updateVoice")
    suspend fun updateVoice(@Body form: UpdateVoiceForm): Root<InfoPerfection>

    //获取真人头像token
    @POST("usr/acct/auth/realHeadCertifyId")
    suspend fun getRealHeadToken(@Body form: AliZRForm): Root<RealNameBeanAli>

    //获取真人头像token
    @POST("usr/acct/auth/realHeadByVolcEngine")
    suspend fun getRealHeadHSToken(@Body form: EmptyForm): Root<RealNameBeanHS>

    //获取真人头像结果
    @POST("usr/acct/auth/realHeadResult")
    suspend fun getRealHeadResult(@Body form: AliRealResultForm): Root<AliRealNameBean>

    //获取真人头像结果
    @POST("usr/acct/auth/realHeadResultByVolcEngine")
    suspend fun getRealHeadHSResult(@Body form: AliRealResultHSForm): Root<AliRealNameBean>

    //获取身份信息
    @POST("usr/info/auth")
    suspend fun getUserAuthInfo(@Body form: EmptyForm): Root<RealAuthInfo>

    //获取实名认证token
    @POST("usr/acct/auth/realNameCertifyId")
    suspend fun getrealNameCertifyId(@Body form: AlirealNameCertifyIdFrom): Root<AliCertifyIdInfo>

    //获取实名认证结果
    @POST("usr/acct/auth/realNameResult")
    suspend fun getrealNameResult(@Body form: AlirealNameResult): Root<AliCertifyIdResultInfo>

    //获取编辑资料信息
    @POST("usr/info/dataInfo")
    suspend fun editBasic(@Body form: EmptyForm = EmptyForm()): Root<EditPagerInfo>

    //更改用户在线状态
    @POST("user/acct/info/onlineStatus")
    suspend fun updateOnlineStatus(@Body form: LineStatusForm): Root<VoidResult>

    //徽章墙
    @POST("user/acct/info/badgeList")
    suspend fun badgeList(@Body form: UserIdForm): Root<OtherDressBean>

    //礼物墙分组
    @POST("user/acct/info/giftGroup")
    suspend fun giftGroup(@Body form: UserIdForm): Root<GiftWallGroupInfo>

    //礼物墙
    @POST("user/acct/info/giftWall")
    suspend fun giftWall(@Body form: UserIdForm): Root<GiftWallInfo>

    //座驾列表
    @POST("user/acct/info/carList")
    suspend fun carList(@Body form: UserIdForm): Root<OtherDressBean>

    //创建APP支付订单
    @POST("acc/wallet/recharge/order")
    suspend fun createAppPay(@Body form: PayForm): Root<PayResultInfo>

    //充值信息
    @POST("acc/wallet/recharge/info")
    suspend fun rechargeInfo(@Body form: EmptyForm = EmptyForm()): Root<RechargeRespDto>

    //充值推荐
    @POST("acc/wallet/recharge/recom")
    suspend fun rechargeRecom(@Body form: BeansForm): Root<RechargeRespDto>

    //礼物背包
    @POST("user/pay/recharge/bagInfo")
    suspend fun bagInfo(@Body form: EmptyForm = EmptyForm()): Root<BagInfo>

    //获取封印信息
    @POST("user/acct/info/sealList")
    suspend fun sealList(@Body form: EmptyForm = EmptyForm()): Root<SealListBean>

    //更新封印状态
    @POST("user/acct/info/updateSealStatus")
    suspend fun updateSealStatus(@Body form: UpdateSealStatusForm): Root<VoidResult>

    //获取用户主页信息
    @POST("usr/info/homePage")
    suspend fun homeInfo(@Body form: UserIdForm): Root<HomePageInfo>

    //领取新用户礼包
    @POST("user/welfare/receiveNewUserBag")
    suspend fun receiveNewUserBag(@Body form: EmptyForm = EmptyForm()): Root<VoidResult>

    //新用户礼包
    @POST("user/welfare/newUserBag")
    suspend fun newUserBag(@Body form: EmptyForm = EmptyForm()): Root<NewUserGiftBean>

    //积分记录
    @POST("usr/acct/info/beans")
    suspend fun beans(@Body form: EmptyForm = EmptyForm()): Root<BeansData>

    //绑定邀请码
    @POST("soc/invite/bindCode")
    suspend fun bindInviteCode(@Body form: InviteForm): Root<EmptyForm>

    //校验邀请码
    @POST("soc/invite/checkCode")
    suspend fun checkInviteCode(@Body form: InviteForm): Root<EmptyForm>

    //邀请首页信息
    @POST("soc/friend/invite/home")
    suspend fun queryInivteBasic(@Body form: EmptyForm = EmptyForm()): Root<InviteBasicBean>

    //邀请收益
    @POST("soc/friend/invite/income")
    suspend fun queryInviteEarning(@Body form: TypeForm): Root<InviteEarnItemBean>

    //邀请好友
    @POST("soc/friend/invite/friends")
    suspend fun queryInviteNum(@Body form: TypeForm): Root<InviteNumBean>

    //提现排行
    @POST("soc/friend/invite/cashRank ")
    suspend fun queryInviteRank(@Body form: TypeForm): Root<InviteRankBean>

    //Daily Bonus
    @POST("acc/wallet/recharge/receiveDayAward")
    suspend fun revipeveryDay(@Body form: EmptyForm = EmptyForm()): Root<EmptyForm>

    //领取礼盒奖品
    @POST("soc/intimate/getAward")
    suspend fun getLqBox(@Body form: BoxForm): Root<EmptyForm>

    //创建APP 订阅支付订单
    @POST("acc/wallet/recharge/renewSign")
    suspend fun createSubscribeAppPay(@Body form: PayForm): Root<PayResultInfo>

    //关注好友
    @POST("soc/friend/relation/follow")
    suspend fun followFriend(@Body form: FriendIdForm): Root<FollowResult>

    //投诉举报
    @POST("usr/opt/report")
    suspend fun report(@Body form: ReportForm): Root<VoidResult>

    //撤销投诉举报
    @POST("usr/opt/revoke")
    suspend fun revokeReport(@Body form: ReportIdTypeForm): Root<VoidResult>

    //获取用户等级信息
    @POST("user/acct/info/levelInfo")
    fun queryUserLevelInfoBasic(@Body form: HashMap<String, String>): Observable<Root<DemoUserLevelInfo>>

    //获取用户等级信息
    @POST("usr/info/level")
    suspend fun queryUserLevel(@Body form: EmptyForm): Root<UserLevelInfo>

    //获取安全信息
    @POST("usr/acct/bindInfo")
    suspend fun security(@Body form: EmptyForm = EmptyForm()): Root<UserSecurityInfo>

    //获取信用分
    @POST("usr/info/creditScore")
    suspend fun searchYh(@Body form: EmptyForm = EmptyForm()): Root<CreditScoreBean>

    //获取个人详细信息
    @POST("usr/info/myInfo")
    suspend fun queryUserDetailInfo(@Body form: EmptyForm = EmptyForm()): Root<UserDetailInfo>

    //获取新手任务信息
    @POST("usr/task/newUser/info")
    suspend fun getUserTaskNewUserInfo(@Body form: EmptyForm): Root<NewUserRewardInfo>

    //获取新手任务弹窗信息
    @POST("usr/task/newUser/popInfo")
    suspend fun getUserTaskNewUserPopInfo(@Body form: EmptyForm): Root<NewUserRewardInfo>

    //保存新手教学视频
    @POST("user/task/saveTeachVideo")
    suspend fun saveTeachVideo(@Body form: SaveTeachVideoForm): Root<VoidResult>

    //获取任务中心
    @POST("usr/task/center/info")
    suspend fun queryTaskList(@Body form: EmptyForm): Root<TaskCenterInfo>

    //保存地址
    @POST("usr/update/saveLocation")
    suspend fun saveLocation(@Body form: SaveLocationForm): Root<VoidResult>

    //编辑心愿
    @POST("user/acct/data/wish")
    suspend fun socialWish(@Body body: SocialWishIdForm): Root<VoidResult>

    //获取隐藏地址状态
    @POST("user/acct/data/hideLocation")
    suspend fun hideLocation(@Body form: EmptyForm = EmptyForm()): Root<StatusForm>

    //确认隐藏状态
    @POST("user/acct/data/saveHideLocation")
    suspend fun saveHideLocation(@Body form: StatusForm): Root<VoidResult>

    //获取微信信息
    @POST("user/acct/info/wechat")
    suspend fun userWeChatInfo(@Body form: FriendIdForm): Root<UserWXInfo>

    //确认更新微信信息
    @POST("user/acct/data/updateWechat")
    suspend fun updateWechat(@Body form: WxForm): Root<VoidResult>

    //首充礼包
    @POST("user/welfare/firstChargeBag")
    suspend fun firstChargeBag(@Body form: EmptyForm = EmptyForm()): Root<FirstRechargeInfo>

    //邀请用户注册成功
    @POST("user/acct/info/inviteComplete")
    suspend fun inviteComplete(@Body form: InviteCompleteForm): Root<VoidResult>

    //申请提现
    @POST("acc/cash/transfer/apply")
    suspend fun applyZZCode(@Body form: ApplyZZCode): Root<VoidResult>

    //申请视频聊天
    @POST("soc/video/chat/apply")
    suspend fun authApply(@Body form: ApplyAuthForm): Root<VoidResult>

    //获取视频聊天申请信息
    @POST("soc/video/chat/info")
    suspend fun authVideoInfo(@Body form: EmptyForm = EmptyForm()): Root<VideoApplyInfo>

    //鉴权状态
    @POST("user/acct/auth/info")
    suspend fun authInfo(@Body form: EmptyForm = EmptyForm()): Root<UserAuthInfo>

    //生成订单
    @POST("user/acct/info/payForWechat")
    suspend fun payForWechat(@Body form: FriendIdForm): Root<PayWXResult>

    //VIP中心信息
    @POST("acc/wallet/recharge/vip")
    suspend fun queryVip(@Body form: VipCenterForm): Root<VipCenterInfo>

    //VIP领取记录
    @POST("acc/wallet/recharge/dayAwardHis")
    suspend fun getRecordVipList(@Body form: EmptyForm = EmptyForm()): Root<List<VipItemBean>>

    //邀请种树
    @POST("soc/friend/tree/invite")
    suspend fun inviteTree(@Body form: InviteTreeForm): Root<InviteTreeResult>

    //同意或拒绝树邀请
    @POST("soc/friend/tree/agreeOrRefuse")
    suspend fun inviteRefuseTree(@Body form: InviteRefuseTreeForm): Root<EmptyForm>

    //树神秘统计
    @POST("soc/friend/tree/mysteryStat")
    suspend fun SmTree(@Body form: SmTreeForm): Root<EmptyForm>

    //领树果实
    @POST("soc/friend/tree/pickFruit")
    suspend fun receiveTree(@Body form: InviteTreeForm): Root<FruitForm>

    //树商城
    @POST("soc/friend/tree/shop")
    suspend fun TreeShopping(@Body form: EmptyForm): Root<TreeShopBean>

    //兑换树产品
    @POST("soc/friend/tree/exchange")
    suspend fun ExchangeShopping(@Body form: ExchangeForm): Root<EmptyForm>

    //分享记录
    @POST("user/share/shareLog")
    fun shareLog(@Body form: ShareForm): Observable<Root<VoidResult>>

    //获取红包列表
    @POST("social/friend/chat/redPacketList")
    suspend fun redPacketList(@Body form: EmptyForm = EmptyForm()): Root<RedPacketListInfo>

    //查询活动弹窗信息
    @POST("soc/act/popup/info")
    suspend fun getSocActPopupInfo(@Body form: EmptyForm): Root<CommonActiveInfo>

    //更新视频封面
    @POST("usr/videoCover/update")
    suspend fun publishState2(@Body body: PublishStateForm): Root<EmptyForm>

    //删除视频
    @POST("usr/videoCover/delete")
    suspend fun deleteVideoEdit(@Body body: EmptyForm): Root<EmptyForm>

    //领取红包
    @POST("log/csj/adTimeReached")
    suspend fun receivePraiseRedPacket(@Body form: EmptyForm): Root<PraiseRedPacket>

    //查询黑白主题样式
    @POST("user/app/blackWhiteStyle")
    suspend fun blackWhiteStyle(@Body form: EmptyForm = EmptyForm()): Root<String>

    // 请求命定之人计算
    @POST("soc/friend/chat/marriage/init")
    suspend fun getFateCalculation(@Body form: BagForm): Root<FateBaseBean>

    // 确认命定之人计算
    @POST("soc/friend/chat/marriage/calculate")
    suspend fun beginCalculate(@Body form: BagForm): Root<CalculateBean>

    // 查询命定之人信息
    @POST("soc/friend/chat/marriage/info")
    suspend fun searchCalculate(@Body form: BagForm): Root<CalculateBean>

    //检查是否可以注销
    @POST("usr/acct/destroyCheck")
    suspend fun checkDestroy(@Body form: EmptyForm = EmptyForm()): Root<Map<String, String>>

    //注销账号
    @POST("usr/acct/destroyAcct")
    suspend fun destroyAccount(@Body form: DestroyAccountForm): Root<VoidResult>

    //撤销注销
    @POST("usr/acct/login/revokeDestroy")
    suspend fun revokeDestroy(@Body form: RevokeDestroyForm): Root<VoidResult>

    //我的礼物背包
    @POST("acc/wallet/recharge/bagInfo")
    suspend fun searchMineGift(@Body form: EmptyForm): Root<GiftMineBean>

    //开始匹配命定之人
    @POST("soc/call/match/match")
    suspend fun startFateMatch(@Body form: FateParams): Root<EmptyForm>

    //获取命定之人匹配信息
    @POST("soc/call/match/info")
    suspend fun getFateMessageInfo(@Body form: EmptyForm): Root<FateMatchInfo>

    //结束命定之人匹配
    @POST("soc/call/match/cancel")
    suspend fun endFateMatch(@Body form: FateParams): Root<EmptyForm>
}
