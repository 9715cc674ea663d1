/*
 * Shows a user's profile page, which can be another user's or the signed-in user's own. resetView
 * reads the target id from the launching intent and asks HomePageViewModel to load it, and the
 * observers registered in initViewModel redraw the screen from the LiveData that the view model
 * publishes. showViewByData fills the text, badges, tags, intro voice and small video, then passes
 * the cover pictures through showPic to showBanner, which wires the BGABanner pager, a thumbnail
 * strip and inline video. Most click handlers in initEvents either forward to the view model
 * (follow, greet, block) or route to another screen with the target user id. onPause stops audio
 * and video, and onResume reloads the profile unless the last step was opening the picture viewer
 * from the banner.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClipboardUtils
import com.bridedor.shiyu.adapter.IntroduceAdapter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.bean.beans.HomePageInfo
import com.bridedor.shiyu.bean.beans.HomePagePicBean
import com.bridedor.shiyu.bean.beans.NetCallVipVO
import com.bridedor.shiyu.bean.beans.OpenVipList
import com.bridedor.shiyu.bean.events.ImagePositionEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.HomeDynamicAdapter
import com.bridedor.shiyu.core.adapter.RecBannerAdapter
import com.bridedor.shiyu.core.adapter.TagAdapter
import com.bridedor.shiyu.core.manager.VideoPlayerManager
import com.bridedor.shiyu.core.ui.dialog.SayOtherLikeDialog
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicActivity
import com.bridedor.shiyu.core.viewmodel.HomePageViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.audio.AudioPlayerManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.glideShowImage
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setSourceKeynoteartHans
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.suger.showIf
import com.bridedor.shiyu.ui.dialog.ApllyVipDialog
import com.bridedor.shiyu.ui.dialog.OpenVipRewordDialog
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.ui.image.ImageActivity
import com.bridedor.shiyu.ui.video.VideoActivity2
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.FemaleCallViewModel
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.layoutmanager.MyFlexBoxLayoutManager
import com.bridedor.shiyu.widgets.recycler.decoration.HorizontalItemDecoration
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.android.synthetic.main.act_home_page.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under this path so other modules can open it by path. newInstance is the
 * direct entry and stores the user id in the "UserId" extra that resetView and the report menu
 * read.
 */
@Route(path = "/core/activity/HomePageActivity")
class HomePageActivity : BaseActivity() {

    //语音封面播放器
    private val audioPlayerManager: AudioPlayerManager by lazy {
        // Lazy, so the first access creates the player. onPause and onDestroy access it as well,
        // so a player exists after the first pause even when the profile has no intro voice.
        AudioPlayerManager(this)
    }
    /**
     * Dropdown holding the block and report actions. It is built only when the field is null, and
     * its dismiss listener sets the field back to null, so every opening after a dismiss builds a
     * new window.
     */
    var mpopWindow: PopupWindow? = null
    /**
     * Banner page on which inline video last started. It is written by startPlayVideo only after
     * the delayed check finds the page view still shown.
     */
    private var currentPlayIndex = 0
    private val mHomePageViewModel by viewModels<HomePageViewModel>()
    private var mHomePageActionFragment: HomePageActionFragment? = null
    /**
     * Shared instance taken from HuanViewModelManager rather than scoped to this activity. Its
     * userInfoStatusChange stream feeds follow-state changes for the shown user into followStatus.
     */
    private val huanQueViewModel: HuanQueViewModel = HuanViewModelManager.huanQueViewModel
    private val mFemaleCallViewModel by viewModels<FemaleCallViewModel>()
    /**
     * One fragment instance is reused for every wxInfoData value. The observer checks isAdded and
     * the dialog state before calling show again.
     */
    private val mUserWxInfoFragment by lazy {
        UserWxInfoFragment()
    }
    /**
     * True while the intro-voice countdown runs. startTick sets it, and only the countdown's
     * completion action clears it.
     */
    private var mIsCounting: Boolean = false
    /**
     * Subscription of the current countdown. stopTick disposes it before a new one starts and when
     * the user pauses the voice.
     */
    private var disposable: Disposable? = null
    /**
     * Kept so showBanner can remove the previous listener before adding a new one. Every profile
     * load calls showBanner again, and without this the listeners would pile up on the same
     * ViewPager.
     */
    private var mBannerPageListener: ViewPager.OnPageChangeListener? = null
    /**
     * Cover pictures without the video entry. Indexes here match the URL list given to
     * ImageActivity, while banner positions are shifted by one when a video occupies page 0.
     */
    private var cPicList = mutableListOf<HomePagePicBean>()
    private val mHobbyTagAdapter by lazy {
        TagAdapter()
    }
    private val mDynamicAdapter = HomeDynamicAdapter()
    /**
     * When false, the next onResume skips reloading. The banner click clears it before opening
     * ImageActivity, so coming back from the viewer does not reset the banner, and onResume sets
     * it to true again afterwards.
     */
    private var mNeedRefreshInfo: Boolean = true
    /**
     * Only a value of 1 auto-plays the intro voice, and the first load with a voice raises it to 2
     * for good. Later reloads, such as those from onResume, therefore stay silent until the user
     * taps.
     */
    var loadCount = 1
    /**
     * OSS-resolved URL of the profile video, which is sent to VideoTagActivity. urlVideo holds the
     * same value and is what onResume restarts playback with.
     */
    var videoUrlFrame = ""
    var urlVideo = ""
    /**
     * Short facts (city, age, profession, education) rebuilt on each load. They are shown in
     * rv_ip_content and joined with "|" for VideoTagActivity.
     */
    var strInfo = mutableListOf<String>()
    /**
     * Set only by the greet button. The greetChangeData observer ignores values until then,
     * including any value the shared LiveData already holds when observation starts.
     */
    var isFirstLoad = false
    override fun getLayoutId(): Int = R.layout.act_home_page

    /**
     * Sets up the two fixed lists: hobby tags in a flex layout, and recent post pictures in a
     * horizontal row with 8dp gaps. It then registers the observers; the data itself arrives
     * later, when onResume calls resetView.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        hobby_tag_recycler.layoutManager = MyFlexBoxLayoutManager(this)
        hobby_tag_recycler.adapter = mHobbyTagAdapter
        recycler_view_dynamic.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_view_dynamic.addItemDecoration(HorizontalItemDecoration(dp2px(8)))
        recycler_view_dynamic.adapter = mDynamicAdapter
        // Tapping any post thumbnail behaves like tapping the whole post section, which opens
        // DynamicActivity.
        mDynamicAdapter.setOnItemClickListener { _, _, _ ->
            view_dynamic.performClick()
        }
        initViewModel()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        //播放个人视频
        rl_home_video.onClickNew {
            // Builds the extras that VideoTagActivity reads: the video URL, the nickname, the
            // facts joined by "|", the follow state and the video fee. For facts [Shanghai, 25岁]
            // the loop gives "Shanghai|25岁", because the last item gets no trailing bar.
            val value = mHomePageViewModel.homeInfoBean.value
            val mintent = Intent(this, VideoTagActivity::class.java)
            mintent.putExtra("dataurlframe", videoUrlFrame)
            mintent.putExtra("dataname", value?.baseInfoVO?.nickname)
            val dataContent = StringBuffer()
            strInfo.forEachIndexed { index, s ->
                if (index == strInfo.size - 1) {
                    dataContent.append(s)
                } else {
                    dataContent.append("$s|")
                }
            }
            mintent.putExtra("datacontent", dataContent.toString())
            // like_status
            var like_home_status = iv_like_home.isVisible()
            // The follow button is visible only while the user is not yet followed, so its
            // visibility is inverted and sent as the liked flag.
            mintent.putExtra("datalike", !like_home_status)
            //targetUserId
            mintent.putExtra("datacallid", mHomePageViewModel.targetUserId)
            // The let block returns the fee unchanged. When the profile or its base info is
            // missing, the fee becomes "0".
            mintent.putExtra("datafee", value?.baseInfoVO?.videoFee.let {
                it
            }?: "0")
            startActivity(mintent)
        }
        iv_home_close.onClickNew {
            // Stops the small profile video and hides its panel. Nothing in this handler shows the
            // panel again; only the next profile load with a video does.
            VideoPlayerManager.stopPlay()
            VideoPlayerManager.clear()
            cl_video_content.hide()
        }
        iv_more.onClickNew {
            val value = mHomePageViewModel.homeInfoBean.value
            // black arrives as a string, so only the exact text "True" counts as blocked. A
            // profile that has not loaded yet gives false, because null.equals returns false in
            // Kotlin.
            showOpreation(value?.black.equals("True"))
        }
        iv_close.onClickNew {
            finish()
        }
        iv_like_home.onClickNew {
            //关注
            mHomePageViewModel.followFriend()
        }
        //私聊
        iv_private_chat_action.onClickNew {
            // Opens the private conversation by router path with the target id. The nickname and
            // avatar are added only once the profile has loaded.
            val userId = mHomePageViewModel.targetUserId
            val bundle = Bundle()
            bundle.putString("TargetUserId", userId.toString())
            val homeInfoBeanValue = mHomePageViewModel.homeInfoBean.value
            if (homeInfoBeanValue != null) {
                bundle.putString("NICKNAME", homeInfoBeanValue.baseInfoVO.nickname)
                bundle.putString("HeaderPic", homeInfoBeanValue.baseInfoVO.headPic)
            }
            ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                .with(bundle).navigation(this)
        }
        //私聊 比较大
        iv_private_chat_big_action.onClickNew {
            // Same route as the small chat button. The difference is that source_type "Chat" is
            // also added, and only when the profile has loaded.
            val userId = mHomePageViewModel.targetUserId
            val bundle = Bundle()
            bundle.putString("TargetUserId", userId.toString())
            val homeInfoBeanValue = mHomePageViewModel.homeInfoBean.value
            if (homeInfoBeanValue != null) {
                bundle.putString("NICKNAME", homeInfoBeanValue.baseInfoVO.nickname)
                bundle.putString("HeaderPic", homeInfoBeanValue.baseInfoVO.headPic)
                bundle.putString("source_type", "Chat")
            }
            ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                .with(bundle).navigation(this)
        }
        // 搭讪
        iv_accost_action.onClickNew {
            // Arms the greetChangeData observer before greeting, so the shared update that follows
            // a successful greet redraws the bottom bar.
            isFirstLoad = true
            mHomePageViewModel.sayHello()
        }
        iv_edit.onClickNew {
            // Opens the own-profile editor; the launch is skipped when ForceUtils.activityMatch
            // rejects the intent.
            logger.info("Jump EditInfoActivity 3")
            val intent = Intent(this, EditInfoActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                startActivity(intent)
            }
        }
        iv_complete_mine_information_tips.onClickNew {
            val intent = Intent(this, EditInfoActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                startActivity(intent)
            }
        }
        //拨打视频电话
        iv_video_action.onClickNew {
            // Opens the call price sheet with the target id and source "Home". The prices it may
            // need were copied into mFemaleCallViewModel by showViewByData.
            val mAlert =
                CallPriceFragment.newInstance(true, mHomePageViewModel.targetUserId, "Home")
            val supportFragmentManager = supportFragmentManager
            mAlert.show(supportFragmentManager, "FemaleCallFragment")
        }
        iv_user_id.onClickNew {
            // Copies the numeric user id to the clipboard. It does nothing until the profile has
            // loaded.
            val homeInfoBean = mHomePageViewModel.homeInfoBean.value ?: return@onClickNew
            ClipboardUtils.copyText(homeInfoBean.baseInfoVO.userId.toString())
            ToastUtils.show("复制成功")
        }
        // 等级入口
        user_level_panel.onClickNew {
            // Level centers open only from one's own page. On other users' pages the user and
            // charm panels ignore taps.
            if (mHomePageViewModel.mineHomePage) {
                ARouter.getInstance().build("/core/activity/LevelCenterActivity")
                    .withString(IntentParamKey.TAB_TYPE.name, "User").navigation(this)
            }
        }
        charm_level_panel.onClickNew {
            if (mHomePageViewModel.mineHomePage) {
                ARouter.getInstance().build("/core/activity/LevelCenterActivity")
                    .withString(IntentParamKey.TAB_TYPE.name, "Charm").navigation(this)
            }
        }
        view_dynamic.onClickNew {
            val homeInfoBeanValue = mHomePageViewModel.homeInfoBean.value
            // Needs postVO for the total post count that DynamicActivity receives along with the
            // target id.
            if (homeInfoBeanValue != null && homeInfoBeanValue.postVO != null) {
                val allLine = homeInfoBeanValue.postVO!!.totalPostNum
                DynamicActivity.newInstance(this,mHomePageViewModel.targetUserId, allLine)
            }
        }
    }
    /**
     * Plays the bundled like animation once, then hides the follow button when it ends. The
     * listener removes itself on end or cancel, so each follow adds one listener and it does not
     * outlive its run.
     */
    fun startPag(){
        //显示
        pag_home_lick.show()
        // The animation file is read from assets on every call, and the result is cast to
        // PAGComposition for setComposition.
        val pagFile = PAGFile.Load(assets, "xihuan.pag")
        pag_home_lick.setComposition(pagFile as PAGComposition)
        pag_home_lick.setRepeatCount(1)
        pag_home_lick.addListener(object : PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(view: PAGImageView?) {

            }

            override fun onAnimationEnd(view: PAGImageView?) {
                // The follow button is hidden only after the animation finishes, so it stays in
                // place underneath while the animation plays.
                iv_like_home.inVisible()
                pag_home_lick.removeListener(this)
            }

            override fun onAnimationCancel(view: PAGImageView?) {
                pag_home_lick.removeListener(this)
            }

            override fun onAnimationRepeat(view: PAGImageView?) {
            }

            override fun onAnimationUpdate(view: PAGImageView?) {
            }


        })
        pag_home_lick.play()
    }
    /**
     * Holds the last mutual-follow dialog; each mutual follow replaces it with a new instance.
     */
    var mSayOtherLikeDialog: SayOtherLikeDialog? = null
    /**
     * Reads the user id from the intent, which is 0 when missing, and marks the page as one's own
     * when that id equals the session user id. That flag drives the header buttons here and many
     * checks elsewhere. homeInfo then starts the load whose result reaches showViewByData.
     */
    private fun resetView(intent: Intent) {
        val userId = intent.getLongExtra("UserId", 0)
        mHomePageViewModel.targetUserId = userId
        mHomePageViewModel.mineHomePage = mHomePageViewModel.targetUserId == SessionUtils.getUserId()
        if (mHomePageViewModel.mineHomePage) {
            iv_more.hide()
            iv_edit.show()
        } else {
            iv_more.show()
            iv_edit.hide()
            // The award image is shown only on one's own page; there, showViewByData loads its
            // picture.
            iv_wait_get_award.hide()
        }
        mHomePageViewModel.homeInfo()
    }

    private fun initViewModel() {
        // Listens for pushed award messages while this activity is registered. Only msgType
        // "OpenVip" opens the reward dialog, built from the message's award list; other message
        // types are dropped.
        MessageProcessor.registerEventProcessor(this,
            object : MessageProcessor.CommonGuideAwardList {
                override fun process(data: OpenVipList) {
                    if (data.msgType == "OpenVip") {
                        val netCallVipVO = NetCallVipVO()
                        netCallVipVO.awardList = data.awardList
                        val openVipReword = OpenVipRewordDialog.newInstance(netCallVipVO)
                        val supportFragmentManager = supportFragmentManager
                        openVipReword.show(supportFragmentManager, "OpenVipRewordDialog")
                    }
                }
            })
        // Every non-null profile value redraws the whole page, so each reload from onResume runs
        // all of showViewByData again.
        mHomePageViewModel.homeInfoBean.observe(this, Observer {
            if (it != null) {
                this.showViewByData(it)
            }
        })
        // Follow state is a string, and "True" hides the follow button. Any other value shows the
        // button, except on one's own page, where it is left as it was.
        mHomePageViewModel.followStatus.observe(this, Observer {
            if (it == "True") {
                iv_like_home.inVisible()
            } else if (SessionUtils.getUserId() != mHomePageViewModel.targetUserId) {
                iv_like_home.show()
            }
        })
        // Every follow result plays the like animation. Only "Mutual" also opens the dialog, which
        // receives the result, the target id and the name currently shown on screen.
        mHomePageViewModel.followResultData.observe(this, Observer {
            startPag()
            if (it.follow == "Mutual") {
                mSayOtherLikeDialog =  SayOtherLikeDialog.newInstance(
                    it,
                    mHomePageViewModel.targetUserId,
                    tv_user_name.text.toString()
                )
                mSayOtherLikeDialog?.show(supportFragmentManager, "mSayOtherLikeDialog")
            }
        })
        //打招呼成功后开启触达
        mHomePageViewModel.chatUpResult.observe(this, Observer {
            // A successful greet may carry a touch action, and an empty touchType means there is
            // none. A failure with an error opens the balance sheet, while a failure without an
            // error is ignored.
            if(it.isSuccess){
                val chatUpInfo = it.requireT()
                if (chatUpInfo.touchType.isNotEmpty()) {
                    AppHelper.openTouch(
                        chatUpInfo.touchType,
                        chatUpInfo.touchValue,
                        this@HomePageActivity
                    )
                }
            }else{
                val error = it.error?:return@Observer
                AppHelper.showBalanceNotEnoughFragment(error)

            }
        })
        //微信响应
        mHomePageViewModel.wxInfoData.observe(this, Observer {
            if (it == null) return@Observer
            // Skips showing when the same fragment instance is already added or its dialog is
            // showing, because adding an already added fragment makes FragmentManager throw.
            if (mUserWxInfoFragment.isAdded || mUserWxInfoFragment.dialog?.isShowing == true) return@Observer
            mUserWxInfoFragment.show(supportFragmentManager, "UserWxInfoFragment")
        })
        //黑名单
        mHomePageViewModel.blackStatus.observe(this, Observer {
            it ?: return@Observer
            // Applies only on other users' pages. If either side blocks ("True" in blackStatus or
            // in targetBlack), the action bar is hidden and the notice text is shown in its place.
            if (!mHomePageViewModel.mineHomePage) {
                val targetBlack = mHomePageViewModel.homeInfoBean.value?.targetBlack ?: ""
                //底部操作部分
                if (it == "True" || targetBlack == "True") {
                    tv_black_status.show()
                    bottom_operate_container.hide()
                } else {
                    tv_black_status.hide()
                    bottom_operate_container.show()
                }
                // When the viewer blocks, the message is the same whether or not the other side
                // also blocks. The other-side message appears only when the viewer has not
                // blocked.
                if (it == "True") {
                    if (targetBlack == "True") {
                        tv_black_status.text = "已添加至黑名单，不能进行互动"
                    } else {
                        tv_black_status.text = "已添加至黑名单，不能进行互动"
                    }
                } else if (targetBlack == "True") {
                    tv_black_status.text = "已被对方添加至黑名单，不能进行互动"
                }
            }
        })
        //黑名单/拉黑
        mHomePageViewModel.actionData.observe(this, Observer {
            // ACTION_BLACK toggles the block: if already blocked it calls recover at once, and
            // otherwise it confirms before calling black. ACTION_REPORT opens the report screen
            // with the target id.
            it ?: return@Observer
            if (it == HomePageViewModel.ACTION_BLACK) {
                if (mHomePageViewModel.blackStatus.value == "True") {
                    mHomePageViewModel?.recover()
                } else {
                    MyAlertDialog(this).showAlertWithOKAndCancel(
                        "加入黑名单，你们将相互不能给对方发送消息",
                        MyAlertDialog.MyDialogCallback(null, { mHomePageViewModel.black() }),
                        "加入黑名单",
                        "确认",
                        "取消"
                    )
                }
            } else if (it == HomePageViewModel.ACTION_REPORT) {
                val bundle = Bundle()
                bundle.putLong("TargetUserId", mHomePageViewModel.targetUserId)
                ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
            }
        })
        //互动状态更新
        huanQueViewModel.userInfoStatusChange.observe(this, Observer {
            // Status changes arrive for any user, so only those for the shown user are copied into
            // followStatus. That then runs the follow observer above.
            if (it != null && it.isSuccess) {
                val userInfoChange = it.requireT()
                if (userInfoChange.userId == mHomePageViewModel.targetUserId) {
                    mHomePageViewModel.followStatus.value = userInfoChange.follow
                }
            }
        })
        // After a greet from this page, the bottom bar takes its post-greet form: greet, video and
        // small chat buttons are hidden and the large chat button is shown. The greet-done
        // animation plays only for a male session and is cancelled and hidden otherwise.
        HuanViewModelManager.shareDataViewModel.greetChangeData.observe(this, Observer {
            if (isFirstLoad) {
                //打招呼成功过了，更新ui
                if (it != null) {
                    bottom_operate_container.show()
                    iv_accost_action.hide()
                    if (SessionUtils.sex == "Male") {
                        iv_accost_click_home_page.show()
                        iv_accost_click_home_page.playAnimation()
                    }else{//女生不显示
                        iv_accost_click_home_page.cancelAnimation()
                        iv_accost_click_home_page.hide()
                    }
                    iv_video_action.hide()
                    iv_private_chat_action.hide()
                    iv_private_chat_big_action.show()
                }
            }
        })
    }

    private fun showViewByData(bean: HomePageInfo) {
        // Copies the four call prices into the activity-scoped FemaleCallViewModel before the rest
        // of the page is filled. This method runs on every reload, so lists and containers are
        // replaced rather than appended to.
        mFemaleCallViewModel.audioPrice.value = bean!!.voiceFee
        mFemaleCallViewModel.videoPrice.value = bean!!.videoFee
        mFemaleCallViewModel.myAudioPrice.value = bean!!.myVoiceFee
        mFemaleCallViewModel.myVideoPrice.value = bean!!.myVideoFee
        // An empty video URL hides the video panel. Otherwise the URL is resolved and playback
        // starts through post, after fl_home_video has been laid out.
        if (bean.baseInfoVO.videoUrl.isEmpty()) {
            cl_video_content.hide()
        } else {
            cl_video_content.show()
            videoUrlFrame = StringHelper.getOssVideoUrl(bean.baseInfoVO.videoUrl)
            urlVideo = videoUrlFrame
            fl_home_video.post {
                VideoPlayerManager.startPlay(
                    urlVideo,
                    fl_home_video as ViewGroup
                )
            }
        }
        if (bean.baseInfoVO.realPerson == "True") {
            iv_real_person.setSelected(true)
            tv_real_person.text = "真人已认证"
        } else {
            iv_real_person.setSelected(false)
            tv_real_person.text = "真人未认证"
        }
        if (bean.baseInfoVO.realName == "True") {
            iv_real_name.setSelected(true)
            tv_real_name.text = "实名已认证"
        } else {
            iv_real_name.setSelected(false)
            tv_real_name.text = "实名未认证"
        }
        //语音个人签名
        if (bean.baseInfoVO.introduceVoice.isNullOrEmpty()) {
            ll_audio.hide()
        } else {
            ll_audio.show()
            // Auto-plays only on the first load that has a voice. The countdown length is
            // introduceVoiceLength, counted in seconds.
            if(loadCount==1){
                loadCount++
                audioPlayerManager.setNetPath("https://cdn.media.example/${bean.baseInfoVO.introduceVoice}")
                audioPlayerManager.start()
                startTick(bean!!.baseInfoVO.introduceVoiceLength.toLong())
            }
            // The click listener is set again on each load. It pauses and stops the countdown
            // while playing; otherwise it sets the URL again and restarts with a fresh countdown.
            ll_audio.onClickNew {
                if (audioPlayerManager.isPlaying) {
                    audioPlayerManager.pause()
                    stopTick()
                } else {
                    audioPlayerManager.setNetPath("https://cdn.media.example/${bean.baseInfoVO.introduceVoice}")
                    audioPlayerManager.start()
                    startTick(bean!!.baseInfoVO.introduceVoiceLength.toLong())
                }
            }
            tv_audio_count.text = "${bean!!.baseInfoVO.introduceVoiceLength}s"
        }
        //基本信息
        tv_user_name.text = bean!!.baseInfoVO.nickname
        GlideUtil.loadCircular(
            this,
            bean!!.baseInfoVO.headPic,
            iv_header_circle)
        // Caches the avatar and nickname in MMKV under keys prefixed with the user id; for user 42
        // the keys are "42headpic" and "42nickname".
        MMKV.defaultMMKV().encode("${bean!!.baseInfoVO.userId}headpic", bean!!.baseInfoVO.headPic)
        MMKV.defaultMMKV().encode("${bean!!.baseInfoVO.userId}nickname", bean!!.baseInfoVO.nickname)
        //缩略信息
        strInfo = mutableListOf<String>()
        // strInfo is a new list on each load. A field is added only when it is present, in the
        // order city, age, profession, education, and an age of 0 or below is left out.
        if (bean!!.baseInfoVO.city.isNotEmpty()) {
            strInfo.add("${bean!!.baseInfoVO.city}")
        }
        if (bean!!.baseInfoVO.age > 0) {
            strInfo.add("${bean!!.baseInfoVO.age}岁")
        }
        if (bean!!.baseInfoVO.profession.isNotEmpty()) {
            strInfo.add("${bean!!.baseInfoVO.profession}")
        }
        if (bean!!.baseInfoVO.education.isNotEmpty()) {
            strInfo.add("${bean!!.baseInfoVO.education}")
        }
        // A new adapter and layout manager are created on each load for the facts row.
        val introduceAdapter = IntroduceAdapter()
        rv_ip_content.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_ip_content.adapter = introduceAdapter
        introduceAdapter.setList(strInfo)
        // freeCount -1 means no cover is blurred, and the empty video arguments make the banner
        // show pictures only.
        showPic(
            bean!!.baseInfoVO.headPic,
            bean!!.baseInfoVO.coverInfos.toMutableList(),
            -1,
            "",
            ""
        )
        tv_user_sign.text = bean!!.baseInfoVO.mySign
        // The distance row is hidden only when distance is null or empty; tv_city still receives
        // its text below.
        if (bean!!.baseInfoVO.distance.isNullOrEmpty()) {
            ll_distance.hide()
        } else {
            ll_distance.show()
        }
        if (bean!!.baseInfoVO.sex == "Female") {
            tv_sex.text = "女"
        } else {
            tv_sex.text = "男"
        }
        tv_age.text = "${bean!!.baseInfoVO.age}"
        tv_city.text = "距离你:${bean!!.baseInfoVO.distance}"
        if (bean!!.baseInfoVO.profession.isNullOrEmpty()) {
            tv_zy.text = "未填写"
        } else {
            tv_zy.text = bean!!.baseInfoVO.profession
        }
        if (bean!!.baseInfoVO.education.isNullOrEmpty()) {
            tv_xl.text = "未填写"
        } else {
            tv_xl.text = bean!!.baseInfoVO.education
        }
        if (bean!!.baseInfoVO.homeTownAddr.isNotEmpty()) {
            tv_js.text = "${bean!!.baseInfoVO.homeTownAddr}"
        } else {
            tv_js.text = "未填写"
        }
        tv_id.text = "${bean!!.baseInfoVO.userId}"
        if (!bean!!.baseInfoVO.income.isNullOrEmpty()) {
            tv_nsr.text = bean!!.baseInfoVO.income
        } else {
            tv_nsr.text = "未填写"
        }
        if (!bean!!.baseInfoVO.liveStatus.isNullOrEmpty()) {
            tv_jzqk.text = bean!!.baseInfoVO.liveStatus
        } else {
            tv_jzqk.text = "未填写"
        }
        if (!bean!!.baseInfoVO.carStatus.isNullOrEmpty()) {
            tv_gcqk.text = bean!!.baseInfoVO.carStatus
        } else {
            tv_gcqk.text = "未填写"
        }
        if (!bean!!.baseInfoVO.houseStatus.isNullOrEmpty()) {
            tv_gfqk.text = bean!!.baseInfoVO.houseStatus
        } else {
            tv_gfqk.text = "未填写"
        }
        // Without ipCity, all four IP views are hidden.
        if (!bean!!.baseInfoVO.ipCity.isNullOrEmpty()) {
            tv_ip.text = bean!!.baseInfoVO.ipCity
        } else {
            ll_outer_ip.hide()
            ll_ip.hide()
            tv_ip_title.hide()
            tv_ip.hide()
        }
        mHobbyTagAdapter.setList(bean!!.hobbyTags)
        hobby_tag_panel.showIf(bean!!.hobbyTags.isNotEmpty())
        tv_lline_5.showIf(bean!!.hobbyTags.isNotEmpty())
        // Small badge images are rebuilt from scratch on each load: one 43x16dp SimpleDraweeView
        // per URL, each with a 6dp start margin.
        ll_small_icon_container.removeAllViews()
        bean!!.smallPics.forEach {
            val simpleDraweeView = SimpleDraweeView(this)
            val layoutParams = LinearLayout.LayoutParams(dp2px(43), dp2px(16))
            layoutParams.marginStart = dp2px(6)
            simpleDraweeView.layoutParams = layoutParams
            simpleDraweeView.loadImageNoResize(it)
            ll_small_icon_container.addView(simpleDraweeView)
        }
        tv_user_level.setSourceKeynoteartHans()
        tv_charm_next_level.setSourceKeynoteartHans()
        tv_user_level.text = "Lv.${bean.baseInfoVO.userLevel}"
        tv_charm_next_level.text = "Lv.${bean.baseInfoVO.charmLevel}"
        // User level badges step every 10 levels: 0–9 gives the first image, 10–19 the second, and
        // so on up to 50–59 for the sixth. Level 60 and above, as well as negative levels, fall to
        // the seventh; the charm level below uses the same steps.
        when (bean.baseInfoVO.userLevel) {
            in 0..9 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level1)
            }
            in 10..19 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level2)
            }
            in 20..29 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level3)
            }
            in 30..39 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level4)
            }
            in 40..49 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level5)
            }
            in 50..59 -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level6)
            }
            else -> {
                iv_iv_left_level.setImageResource(R.mipmap.person_level7)
            }
        }
        when (bean.baseInfoVO.charmLevel) {
            in 0..9 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml1)
            }
            in 10..19 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml2)
            }
            in 20..29 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml3)
            }
            in 30..39 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml4)
            }
            in 40..49 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml5)
            }
            in 50..59 -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml6)
            }
            else -> {
                iv_right_level.setImageResource(R.mipmap.person_level_ml7)
            }
        }

        // On one's own page the action bar is hidden, and the completion tip shows until
        // dataInfoPerfect is true.
        if (mHomePageViewModel.mineHomePage) {
            bottom_operate_container.hide()
            iv_complete_mine_information_tips.visibility =
                if (bean!!.baseInfoVO.dataInfoPerfect) View.GONE else View.VISIBLE
            iv_wait_get_award.loadImageNoResize(bean!!.perfectInfoAwardPic)
        } else {
            bottom_operate_container.show()
            iv_complete_mine_information_tips.hide()
        }

        // chatUp true shows the greet button together with the small chat button. False swaps in
        // the large chat button instead, and the video button shows in both cases.
        if (bean!!.chatUp) {
            iv_accost_action.show()
            iv_private_chat_big_action.hide()
            iv_private_chat_action.show()
            iv_video_action.show()
        } else {
            iv_video_action.show()
            iv_accost_action.hide()
            iv_private_chat_action.hide()
            iv_private_chat_big_action.show()
        }

        // The post section shows only when the latest post has pictures. The count in brackets is
        // the total number of posts, not the number of pictures shown.
        if (bean!!.postVO.lastPostPics.isNotEmpty()) {
            view_dynamic.show()
            tv_lline_1.show()
            mDynamicAdapter.setNewInstance(bean!!.postVO.lastPostPics.toMutableList())

            tv_dynamic_count.text = "(${bean!!.postVO.totalPostNum})"
        } else {
            tv_lline_1.hide()
            view_dynamic.hide()
        }
        // A non-empty vipType shows the VIP icon, colors the name red and stores "<userId>vip" as
        // true in MMKV; an empty one stores false.
        iv_vip.visibility = if (bean!!.baseInfoVO.vipType.isNotEmpty()) View.VISIBLE else View.GONE
        if (bean!!.baseInfoVO.vipType.isNotEmpty()) {
            tv_user_name.setTextColor(Color.parseColor("#FF4646"))
            MMKV.defaultMMKV().encode("${bean!!.baseInfoVO.userId}vip", true)
        } else {
            MMKV.defaultMMKV().encode("${bean!!.baseInfoVO.userId}vip", false)
        }
        // hideLevel hides both the level block and its divider line.
        ll_grdj.visibility = if (bean!!.baseInfoVO.hideLevel) View.GONE else View.VISIBLE
        tv_lline_4.visibility = if (bean!!.baseInfoVO.hideLevel) View.GONE else View.VISIBLE
    }

    /**
     * Counts down the seconds left. intervalRange(0, target) emits 0 to target-1, one per second
     * starting at once, and map turns each into target minus that value. Target 5 shows 5s, 4s,
     * 3s, 2s, 1s, then completion stops the animation and restores "5s". Target 0 completes
     * immediately. Any running countdown is disposed first.
     */
    private fun startTick(target: Long) {
        stopTick()
        lt_audio.playAnimation()
        mIsCounting = true
        disposable = Observable.intervalRange(0, target, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<Long, Long> { aLong -> target - aLong })
            .subscribe(
                Consumer<kotlin.Long> { aLong -> tv_audio_count.text = "${aLong}s" },
                Consumer<kotlin.Throwable> { throwable -> throwable.printStackTrace() },
                Action {
                    lt_audio.cancelAnimation()
                    tv_audio_count.text = "${target}s"
                    mIsCounting = false
                }
            )
    }

    /**
     * Stops the animation and the countdown but leaves mIsCounting and the count text unchanged,
     * because only the completion action resets them and disposing skips that action.
     */
    private fun stopTick() {
        lt_audio.cancelAnimation()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    /**
     * Wraps each cover URL in a HomePagePicBean. With freeCount -1 nothing is blurred; otherwise
     * covers from index freeCount-1 onward are blurred, so freeCount 3 blurs indexes 2 and up. The
     * video entry is inserted at the front only after cPicList is copied, so cPicList never holds
     * it.
     */
    private fun showPic(
        headerPic: String,
        coverPicList: MutableList<String>,
        freeCount: Int,
        videoUrl: String,
        videoCover: String
    ) {
        val picList = mutableListOf<HomePagePicBean>()
        coverPicList.forEachIndexed { index, pic ->
            val isDkCover = if (freeCount == -1) {
                false
            } else {
                index >= freeCount - 1
            }
            picList.add(HomePagePicBean(pic, blur = isDkCover))
        }
        cPicList.clear()
        cPicList.addAll(picList)
        if (videoUrl.isNotEmpty()) {
            picList.add(0, HomePagePicBean(videoCover, isVideo = true, blur = false, videoUrl = videoUrl))
        }
        showBanner(picList, videoUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImagePosition(event: ImagePositionEvent) {
        // Moves the banner to the position carried by the event; -1 leaves the banner where it is.
        this.logger("收到查看图片的位置的消息：${event.position}")
        if (event.position != -1) {
            bga_banner.currentItem = event.position
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPayResult(result: AwardDetailList) {
        //支付成功显示领取礼包对话框
        val apllyVip = ApllyVipDialog.newInstance(result)
        apllyVip.show(supportFragmentManager, "ApllyVipDialog")
    }

    /**
     * Rebinds the banner and the thumbnail strip for a new list of items. The page listener keeps
     * the highlighted thumbnail in step with the pager and starts or stops inline video as pages
     * settle. It ends on page 0 and tries to play the video there.
     */
    private fun showBanner(
        picList: List<HomePagePicBean>,
        videoPlay: String
    ) {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rv_banner.layoutManager = linearLayoutManager
        rv_banner.adapter = mRecBannerAdapter
        mRecBannerAdapter.setOnItemClickListener { adapter, view, position ->
            bga_banner.currentItem = position
        }
        val layoutParams: ViewGroup.LayoutParams = rv_banner.layoutParams
        // With fewer than 5 items, the thumbnail strip wraps its content in both dimensions.
        if (picList.size < 5) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            rv_banner.layoutParams = layoutParams
        }
        // The strip receives data only when there are at least two items.
        if (picList.size > 1) {
            mRecBannerAdapter.setList(picList)
        }
        bga_banner.setAdapter(bannerAdapter)
        bga_banner.setDelegate(bannerItemClick)

        mBannerPageListener?.let { bga_banner.viewPager.removeOnPageChangeListener(it) }
        mBannerPageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The thumbnail highlight follows the page position modulo the list size, plus one
                // when there is a video. For example, size 4 and position 5 give 1, or 2 with a
                // video.
                if (picList.size > 1) {
                    val refreshPosition = position % picList.size
                    if (videoPlay.isNotEmpty()) {
                        //指示小点
                        mRecBannerAdapter.setIndex(refreshPosition + 1)
                    } else {
                        mRecBannerAdapter.setIndex(refreshPosition)
                    }
                } else {
                    if (videoPlay.isNotEmpty()) {
                        //指示小点
                        mRecBannerAdapter.setIndex(1)
                    } else {
                        mRecBannerAdapter.setIndex(0)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Dragging stops inline video. When the pager settles, video plays again only on
                // page 0 and only if there is a video.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopPlayVideo()
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //停止播放视频后，一定要清理当前播放记录，否则无法识别当前播放
                    VideoPlayerManager.clear()
                    if (videoPlay.isNotEmpty()) {
                        val currentItem = bga_banner.currentItem
                        if (currentItem == 0) {
                            startPlayVideo(videoPlay)
                        } else {
                            stopPlayVideo()
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }
        }
        bga_banner.viewPager.addOnPageChangeListener(mBannerPageListener!!)

        bga_banner.setData(
            R.layout.item_bga_banner_image_home_page,
            picList, null
        )
        //有视频时不自动轮播
        if (picList.size > 1 && videoPlay.isEmpty()) {
            // Auto-play also needs at least two items, so a single picture never auto-plays.
            bga_banner.setAutoPlayAble(true)
            bga_banner.startAutoPlay()
        } else {
            bga_banner.setAutoPlayAble(false)
            bga_banner.stopAutoPlay()
        }

        // The banner always starts at the first item, which is the video entry when there is one.
        bga_banner.currentItem = 0

        startPlayVideo(videoPlay)
    }

    /**
     * Waits 100 ms after fetching the current page's view so the page can be laid out, and plays
     * only if that view is still shown at that point. An empty URL or a missing item view does
     * nothing.
     */
    private fun startPlayVideo(videoUrl: String) {
        if (videoUrl.isNotEmpty()) {
            val currentItem = bga_banner.currentItem
            val itemView = bga_banner.getItemView(currentItem) as ViewGroup?
            itemView?.postDelayed({
                val ossVideoUrl = StringHelper.getOssVideoUrl(videoUrl)
                if (itemView!!.isShown) {
                    VideoPlayerManager.startPlay(ossVideoUrl, itemView, false)
                    this@HomePageActivity.currentPlayIndex = currentItem
                }
            }, 100)
        }
    }

    private fun stopPlayVideo() {
        VideoPlayerManager.stopPlay()
    }

    private val bannerAdapter by lazy {
        BGABanner.Adapter<View, HomePagePicBean> { banner, view, data, position ->
            var picUrl = if (data!!.isVideo) data!!.coverPic else data!!.coverPic
            val ivCover = view.findViewById<ImageView>(R.id.fst_img)
            ivCover.glideShowImage(StringHelper.getOssImgUrl(picUrl))
        }
    }

    private val bannerItemClick by lazy {
        // Page 0 with a video URL opens the full-screen video player and stops there. Every other
        // tap opens ImageActivity at the picture's index in cPicList, with all cover URLs; blurred
        // covers get the OSS blur processing parameter appended.
        BGABanner.Delegate<View, HomePagePicBean> { banner, itemView, data, position ->
            val videoUrl = data?.videoUrl

            if (position == 0) {
                if (!videoUrl.isNullOrEmpty()) {
                    VideoActivity2.start(
                        this,
                        StringHelper.getOssVideoUrl(videoUrl)
                    )
                    return@Delegate
                }
            }
            // Looks up the tapped entry in cPicList; an entry that is not found gives -1, and no
            // viewer opens.
            val indexOf = cPicList.indexOf(data)
            val cPicUrlList = mutableListOf<String>()
            cPicList.forEach {
                val realCoverPic = if (it.blur) {
                    it.coverPic + "?x-oss-process=image/blur,r_50,s_50"
                } else {
                    it.coverPic
                }
                cPicUrlList.add(StringHelper.getOssImgUrl(realCoverPic))
            }
            logger.info("State = " + lifecycle.currentState)
            if (!isFinishing) {

                if (indexOf != -1) {
                    val userId = mHomePageViewModel.targetUserId
                    ImageActivity.start(
                        this@HomePageActivity,
                        indexOf,
                        cPicUrlList,
                        userId,
                        "report",
                        "home"
                    )
                }
                // Cleared even when no viewer opened, so the next onResume skips one reload.
                mNeedRefreshInfo = false
            }

        }
    }

    private val mRecBannerAdapter by lazy {
        RecBannerAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the voice animation, disposes the countdown and stops the voice player when the
        // activity is destroyed.
        lt_audio.cancelAnimation()
        disposable?.dispose()
        if (audioPlayerManager != null) {
            //停止播放：
            audioPlayerManager.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        if (audioPlayerManager != null) {
            //停止播放：
            audioPlayerManager.stop()
        }
        logger.info("onPause")
        // Stops the voice, the banner video and the small video, and clears the video manager's
        // record before the page leaves the foreground.
        stopPlayVideo()
        VideoPlayerManager.stopPlay()
        VideoPlayerManager.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the next onResume loads the new user id; on Android,
        // onResume follows onNewIntent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile from the current intent unless the banner viewer was just opened. It
        // then restarts the small video with urlVideo, which is still empty on the first resume.
        if (intent != null && mNeedRefreshInfo) {
            intent.getLongExtra("UserId", 0)
            resetView(intent = intent)
        }
        VideoPlayerManager.startPlay(urlVideo, fl_home_video as ViewGroup)
        mNeedRefreshInfo = true
    }

    companion object {
        /**
         * Stores userId as "UserId" and showPic as "ShowPic". The launch happens only when
         * ForceUtils.activityMatch accepts the intent.
         */
        fun newInstance(act: Activity, userId: Long, showPic: String = "") {
            val intent = Intent(act,HomePageActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("UserId", userId)
                intent.putExtra("ShowPic", showPic)
                act.startActivity(intent)
            }
        }
    }



    /**
     * Shows the block and report dropdown under iv_more. The first button toggles the block after
     * a confirmation dialog, with its label and action chosen by black. The second is labelled as
     * report and opens ReportActivity with the id from the launching intent.
     */
    private fun showOpreation(black: Boolean) {
        val v = LayoutInflater.from(this).inflate(R.layout.pop_delete, null, false)
        val tvDelete = v.findViewById<TextView>(R.id.tv_delete)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        if (mpopWindow == null) {
            mpopWindow = PopupWindow(
                v,
                dp2px(92),
                dp2px(100),
                true
            )
            mpopWindow!!.isFocusable = true // 设置PopupWindow可获得焦点
            mpopWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            mpopWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            mpopWindow!!.isTouchable = true // 设置popupwindow可点击
            // The interceptor returns false, so touches go on to the window's normal handling.
            mpopWindow!!.setTouchInterceptor(View.OnTouchListener { _, _ -> false })
            mpopWindow!!.isOutsideTouchable = true // 设置popupwindow外部可点击
            mpopWindow!!.setOnDismissListener {
                mpopWindow = null
            }
            mpopWindow!!.setBackgroundDrawable(ColorDrawable(0))
        }
        PopupWindowCompat.showAsDropDown(
            mpopWindow!!,
            iv_more,
            0,
            0,
            Gravity.CENTER
        )


        if (black) {
            tvDelete.text = "取消拉黑"
        } else {
            tvDelete.text = "拉黑"
        }
        tvCancel.text = "举报"

        tvDelete.setOnClickListener {
            mpopWindow?.dismiss()
            // black is captured when the menu opens, so the choice follows the block state at that
            // moment and not any change made while the menu is open.
            if (black) {
                MyAlertDialog(mContext).showAlertWithOKAndCancel(
                    "将对方移除黑名单",
                    MyAlertDialog.MyDialogCallback(null, { mHomePageViewModel.recover() }),
                    "移除黑名单",
                    "确定",
                    "取消"
                )
            } else {
                MyAlertDialog(mContext).showAlertWithOKAndCancel(
                    "点击【确定】你将拉黑对方，无法再与Ta发消息",
                    MyAlertDialog.MyDialogCallback(null, { mHomePageViewModel.black() }),
                    "温馨提示",
                    "确定",
                    "取消"
                )
            }
        }
        tvCancel.setOnClickListener {
            mpopWindow?.dismiss()
            val bundle = Bundle()
            bundle.putLong("TargetUserId", intent.getLongExtra("UserId", 0))
            ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
        }
    }

    override fun isRegisterEventBus(): Boolean
        = true
}
