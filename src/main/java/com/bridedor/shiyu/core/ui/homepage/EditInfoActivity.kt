/*
 * Shows and edits the signed-in user's profile: avatar, eight cover photos, a short video, a voice
 * signature, basic and lifestyle fields, real-name and real-person checks, and the award badges
 * tied to each section. EditInfoViewModel loads the profile, and its LiveData observers redraw
 * every section through showViewByData. Panel clicks either open other screens, ask the view model
 * for option lists that come back as a picker, or open city, profession and birthday pickers that
 * save through their view models. Picked images and videos return in onActivityResult and go to
 * object storage. The view model then saves the uploaded URLs, and its result observers update the
 * screen.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.beans.EditCityBean
import com.bridedor.shiyu.bean.beans.EditPagerInfo
import com.bridedor.shiyu.bean.beans.SingleProfession
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.EditPicAdapter
import com.bridedor.shiyu.core.adapter.TagAdapter
import com.bridedor.shiyu.core.ui.dialog.AudioSignDialog
import com.bridedor.shiyu.core.ui.dialog.BirthdayDatePicker
import com.bridedor.shiyu.core.ui.record_voice.VoiceSignActivity
import com.bridedor.shiyu.core.ui.video.VideoViewModel
import com.bridedor.shiyu.core.viewmodel.HomeTownEditViewModel
import com.bridedor.shiyu.core.viewmodel.ProfessionViewModel
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.manager.audio.AudioPlayerManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageInPx
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.UpdateHeaderTipsDialog
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.viewmodel.EditInfoViewModel
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.layoutmanager.MyFlexBoxLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 * Registered under this ARouter path so it can be opened by path through ARouter navigation rather
 * than by class.
 */
@Route(path = "/core/activity/EditInfoActivity")
class EditInfoActivity : BaseActivity() {

    /**
     * Built lazily, so no player exists until the user first taps the approved voice-signature
     * row; onDestroy stops it.
     */
    private val audioPlayerManager by lazy {
        AudioPlayerManager(this)
    }

    /**
     * Holds the option type most recently asked of queryBasicOptionsList, such as "Height" or
     * "IncomeType"; each option panel sets it before making the request.
     */
    var mCurrentItemOptionsType = ""

    /**
     * Subscription of the voice playback countdown; stopTick disposes it so two countdowns never
     * update the same label.
     */
    private var disposable: Disposable? = null
    /**
     * Remote video URL from the profile, or the local path after a successful publish; empty means
     * no video, which makes the video tile open the picker instead of the delete/replace sheet.
     */
    var oldVideoUrl: String = ""
    /**
     * Last video that passed the size and duration checks in onActivityResult; startPublish
     * uploads it and the publish observer reuses its path for the thumbnail.
     */
    var localVideo: LocalMedia? = null

    override fun getLayoutId() = R.layout.act_edit_info

    internal val mEditInfoViewModel: EditInfoViewModel by viewModels()
    /**
     * Supplies the real-name and real-person status (realAuthInfoData) and the all-auth check
     * result; it is refreshed each time basicInfo emits.
     */
    private val homeTabViewModel: VideoViewModel by viewModels()
    private val mEditPicAdapter: EditPicAdapter = EditPicAdapter()
    /**
     * Loading dialog for cover-image uploads only; video publishing uses the separate
     * loadingDialog declared at the end of the class.
     */
    private val mLoadingDialog by lazy { LoadingDialog(this@EditInfoActivity) }
    private val mUpdateHeaderTipsDialog by lazy { UpdateHeaderTipsDialog(HeaderTipsDialogCallback(this@EditInfoActivity)) }
    private val mHomeTownEditViewModel by viewModels<HomeTownEditViewModel>()

    /**
     * Cover URL of the grid slot last tapped, or "" for an empty slot; the "Replace" upload branch
     * finds this value in the cover list to know which entry to overwrite.
     */
    var currentPicBean = ""
    /**
     * Upload mode, read when an image upload finishes: "Replace_head" saves the avatar, "Add"
     * appends a cover and "Replace" swaps the cover equal to currentPicBean.
     */
    var currentAction = ""

    private var mIsCounting = false

    private val mProfessionViewModel: ProfessionViewModel by viewModels()

    private val mTagAdapter: TagAdapter = TagAdapter()
    /**
     * Built on the first tap of the profession panel and then reused, so later changes to
     * professionData do not rebuild it.
     */
    private var profressionOptions: OptionsPickerView<IPickerViewData>? = null
    /**
     * Built on the first tap of the home-town panel once city data is loaded, then reused.
     */
    private var cityOptions: OptionsPickerView<EditCityBean>? = null

    private var bottomDialog: BottomActionDialog? = null
    /**
     * Bottom sheet listeners are created lazily and handed to BottomActionDialog.create each time
     * a sheet is shown.
     */
    private val bottomDialogListener: BottomActionDialog.OnActionListener by lazy { BottomDialogListener(this@EditInfoActivity) }
    private var bottomVideoDialog: BottomActionDialog? = null
    private val bottomVideoDialogListener: BottomActionDialog.OnActionListener by lazy { BottomVideoDialogListener(this@EditInfoActivity) }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        //初始化标题
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "个人资料"
        // The adapters must be attached before initViewModel, whose observers push data into them.
        initRecyclerView()
        initViewModel()
    }

    /**
     * True until the first profile arrives; only that first load sets oldVideoUrl and the video
     * thumbnail, so later refreshes keep a local thumbnail set after publishing.
     */
    var isFirstLoad = true

    /**
     * Reloads the profile, home-town data and profession list on every resume, so edits made in
     * the nickname, sign or tag screens show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        mEditInfoViewModel.getBasicInfo()
        mHomeTownEditViewModel.queryHomeTownInfo()
        mProfessionViewModel.initProfession()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        //处理奖励事件的回调
        MessageProcessor.registerEventProcessor(this, object : MessageProcessor.CommonAwardProcessor {
            override fun process(data: AwardDetail) {
                mEditInfoViewModel.getBasicInfo()
            }
        })
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            // Leaving with unclaimed awards (haveNotReceiveAward true) shows a continue/give-up
            // dialog instead of closing; a null or false flag closes at once.
            when {
                mEditInfoViewModel.basicInfo.value?.haveNotReceiveAward == true -> {
                    MyAlertDialog(mContext, false).showAlertWithOKAndCancel("继续完善未填资料，领取更多奖励哦~", MyAlertDialog.MyDialogCallback(ContinueEditAction(this), GiveUpAwardAction), "还有奖励未领取", "继续编辑", "放弃奖励")
                }
                else -> finish()
            }
        }
        //跳转真人认证头像
        findViewById<FlexboxLayout>(R.id.fl_real_rz).onClickNew {
            // Opens real-person verification when there is no auth info yet, when realHead is not
            // "True", or when realHeadStatus is "AuthNotRealHead" or "NotAuth"; a verified user
            // gets no navigation.
            when (homeTabViewModel.realAuthInfoData?.value) {
                null -> {
                    ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
                }
                else -> {
                    val realAuthInfo = homeTabViewModel.realAuthInfoData?.value
                    if (realAuthInfo?.realHead != "True") {
                        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
                    } else if (realAuthInfo?.realHeadStatus == "AuthNotRealHead" || realAuthInfo?.realHeadStatus == "NotAuth") {
                        ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
                    }

                }
            }
        }
        //跳转真人认证实名认证
        findViewById<FlexboxLayout>(R.id.fl_sm_rz).onClickNew {
            // A null realName is handled like "not verified" and opens the real-name flow; only
            // exactly "True" does nothing.
            when (homeTabViewModel.realAuthInfoData?.value?.realName) {
                null -> {
                    AppHelper.openTouch("RealName")
                }
                "True" -> {
                    //已经实名认证，不做处理
                }
                else -> {
                    //跳转实名认证页面
                    AppHelper.openTouch("RealName")
                }
            }
        }
        findViewById<FlexboxLayout>(R.id.fl_header_panel).onClickNew {
            mUpdateHeaderTipsDialog.show(supportFragmentManager, "UpdateHeaderTipsDialog")
        }
        //跳转到昵称页面
        findViewById<FlexboxLayout>(R.id.fl_nickname_panel).onClickNew {
            // Passes "" when the profile is not loaded yet, so the nickname screen opens with an
            // empty field.
            val nickname = mEditInfoViewModel.basicInfo.value?.baseVO?.infoVO?.nickname ?: ""
            UpdateNicknameActivity.newInstance(this, nickname)
        }
        //跳转到个性签名页面
        findViewById<FlexboxLayout>(R.id.fl_sign_panel).onClickNew {
            val sign = mEditInfoViewModel.basicInfo.value?.baseVO?.infoVO?.mySign ?: ""
            UpdateSignActivity.newInstance(this, sign)
        }
        //跳转到编辑城市页面
        findViewById<FlexboxLayout>(R.id.fl_home_town_panel).onClickNew {
            // If home-town data has not arrived, initCityOptionPicker returns early and
            // cityOptions stays null, so this tap shows nothing and the next tap tries to build it
            // again.
            if (cityOptions == null) {
                initCityOptionPicker()
            }
            cityOptions?.show()
        }
        //补全生日信息
        findViewById<FlexboxLayout>(R.id.fl_birthday_panel).onClickNew {
            // Creates a new birthday picker on every tap instead of keeping one.
            initBirthdayPicker()
        }
        //补全教育相关信息
        findViewById<FlexboxLayout>(R.id.fl_school_panel).onClickNew {
            // The picker is not shown here: queryBasicOptionsList fills basicOptionsList, and that
            // observer builds and shows a fresh picker for the returned options.
            mCurrentItemOptionsType = "EducationType"
            initBasicOptions(mCurrentItemOptionsType)
        }

        //补全职业信息
        findViewById<FlexboxLayout>(R.id.fl_job_panel).onClickNew {
            // Same lazy pattern as the city picker; with no profession data loaded, nothing is
            // built or shown until a later tap.
            if (profressionOptions == null) {
                initProfressionPicker()
            }
            profressionOptions?.show()
        }
        mEditPicAdapter.setOnItemClickListener { _ /*adapter*/, _ /*view*/, position ->
            logger.info("获取权限成功")
            // The position may be outside the list while it is being reset; getItemOrNull then
            // gives null and the tap is ignored.
            val item = mEditPicAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            currentPicBean = item
            // An empty string marks an unused cover slot, so it starts the add flow through a
            // storage permission request; a filled slot opens the delete/replace sheet.
            if (item.isEmpty()) {
                PermissionUtils.requestPermissions(this@EditInfoActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), PermissionResultHandler(this))
            } else {
                showBottomDialog(false)
            }
        }

        //短视频
        findViewById<ImageView>(R.id.iv_edit_video).onClickNew {
            // No current video opens the picker directly; an existing one offers delete or replace
            // first.
            if (oldVideoUrl.isEmpty()) {
                gotoSelectVideo()
            } else {
                showBottomVideoDialog(false)
            }
        }
        findViewById<FlexboxLayout>(R.id.fl_income_panel).onClickNew {
            mCurrentItemOptionsType = "IncomeType"
            initBasicOptions("IncomeType")
        }
        findViewById<FlexboxLayout>(R.id.fl_live_panel).onClickNew {
            mCurrentItemOptionsType = "LiveStatusType"
            initBasicOptions("LiveStatusType")
        }
        findViewById<FlexboxLayout>(R.id.fl_house_panel).onClickNew {
            mCurrentItemOptionsType = "HouseStatusType"
            initBasicOptions("HouseStatusType")
        }
        findViewById<FlexboxLayout>(R.id.fl_car_panel).onClickNew {
            mCurrentItemOptionsType = "CarStatusType"
            initBasicOptions("CarStatusType")
        }
        //补全身高相关信息
        findViewById<FlexboxLayout>(R.id.fl_height_panel).onClickNew {
            // Height and Weight use the same generic option path as the status panels, only with a
            // different type key.
            mCurrentItemOptionsType = "Height"
            initBasicOptions("Height")
        }
        //补全体重相关信息
        findViewById<FlexboxLayout>(R.id.fl_weight_panel).onClickNew {
            mCurrentItemOptionsType = "Weight"
            initBasicOptions("Weight")
        }
        findViewById<FlexboxLayout>(R.id.fl_hqtj_panel).onClickNew {
            mCurrentItemOptionsType = "LiveTogetherType"
            initBasicOptions("LiveTogetherType")
        }
        findViewById<FlexboxLayout>(R.id.fl_tag_select_panel).onClickNew {
            val intent = Intent(this, UpdateTagActivity::class.java)
            // The tag editor starts only when ForceUtils.activityMatch accepts the intent.
            if (ForceUtils.activityMatch(intent)) {
                startActivity(intent)
            }
        }
        findViewById<FlexboxLayout>(R.id.upload_video_panel).onClickNew {
            // Decides by the status label showViewByData wrote: with "已通过" (passed) or "待审核"
            // (pending) it opens the voice-signature dialog, with any other text it goes to
            // recording; a delete through the dialog reports to DeleteSuccessfulListener.
            if (findViewById<TextView>(R.id.tv_videosign).text != "已通过" && findViewById<TextView>(R.id.tv_videosign).text != "待审核") {
                startActivity<VoiceSignActivity>()
            } else {
                val mAudioSignDialog = AudioSignDialog.newInstance()
                mAudioSignDialog?.setListner(DeleteSuccessfulListener(this))
                mAudioSignDialog?.show(supportFragmentManager, "mAudioSignDialog")
            }
        }
    }

    fun gotoSelectVideo() {
        // Three results: granted opens the video picker; refused with rationale allowed only shows
        // a toast; permanently refused shows an explanation dialog whose confirm button leads to
        // system settings.
        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (it.granted) {
                goToPictureSelectPager()
            } else if (it.shouldShowRequestPermissionRationale) {
                //只是拒绝
                ToastUtils.show("权限无法获取")
            } else {
                //永久拒绝
                logger.info("获取权限被永久拒绝")
                // The dialog is attached to whatever activity is current at callback time, and is
                // skipped if there is none.
                CommonInit.instance.getCurrentActivity()?.let { it1 ->
                    MyAlertDialog(it1, false).showAlertWithOKAndCancel("为了上传头像,发布或保存图片与视频的功能目的,需申请设备存储权限,不授权将无法使用上述功能。", MyAlertDialog.MyDialogCallback(StoragePermissionNoopAction, OpenSettingsAction(this)), "存储权限申请说明", "去设置", "取消")
                }
            }
        }
    }


    /**
     * Wraps the certify id in a form; the verdict comes back through realAuthZrInfoDataResult,
     * whose observer closes this screen on success.
     */
    private fun getrealNameResult(cid: String) {
        val aliRealResultForm = AliRealResultForm(certifyId = cid)
        mEditInfoViewModel.getZRAutoResult(aliRealResultForm)
    }

    private fun initViewModel() {
        //删除视频
        mEditInfoViewModel.deleteVideoResult.observe(this) {
            // After a delete succeeds the tile goes back to the add icon and oldVideoUrl is
            // cleared, so the next tap opens the picker again.
            if (it) {
                ToastUtils.show("删除成功")
                oldVideoUrl = ""
                findViewById<ImageView>(R.id.iv_isvideo).hide()
                GlideUtil.load(this, R.mipmap.icon_image_add, findViewById(R.id.iv_edit_video))
            } else {
                ToastUtils.show("删除失败")
            }
        }
        mEditInfoViewModel.realAuthZrInfoDataResult.observe(this) {
            if (it.result) {
                ToastUtils.show("真人认证成功")
                finish()
            } else {
                ToastUtils.show("真人认证失败")
            }
        }
        //修改视频
        mEditInfoViewModel.publisStateResult.observe(this) {
            // Publish success dismisses the video loadingDialog and shows the local file as the
            // thumbnail; on failure publishFail only closes the dialog.
            if (it) {
                ToastUtils.show("上传成功")
                loadingDialog.dismiss()
                findViewById<ImageView>(R.id.iv_isvideo).show()
                if (localVideo?.path != null) {
                    oldVideoUrl = localVideo?.path!!
                }
                GlideUtil.loadLocalCircular(this@EditInfoActivity, oldVideoUrl, findViewById(R.id.iv_edit_video), 8)
            } else {
                publishFail()
            }
        }
        //资料数据变化时刷新视图
        mEditInfoViewModel.basicInfo.observe(this) {
            // Auth info is refreshed before the null check, so the verification rows update even
            // when the profile emission is null.
            homeTabViewModel.getUserAuthInfo()
            if (it == null) {
                return@observe

            }
            showViewByData(it)
        }
        //拿到选项的实体类
        mEditInfoViewModel.basicOptionsList.observe(this) {
            // Declared before it is assigned so the confirm button in the custom layout can refer
            // to the built picker; that click listener runs only after build() has returned.
            var ops: OptionsPickerView<IPickerViewData>? = null
            ops = OptionsPickerBuilder(this@EditInfoActivity, BasicOptionsSelectListener(it, this)).setContentTextSize(20)
                    .setDividerColor(GlobalUtils.formatColor("#E5E5E5")).setBgColor(Color.WHITE)
                    .isDialog(true).setTitleBgColor(Color.DKGRAY).setTitleColor(Color.LTGRAY)
                    .setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW)
                    .setTextColorCenter(GlobalUtils.getColor(R.color.black_333))
                    .setTextColorOut(GlobalUtils.getColor(R.color.black_999))
                    .setLayoutRes(R.layout.view_edit_income) { view ->
                        view.findViewById<View>(R.id.tv_certain)
                                .setOnClickListener {
                                    ops?.returnData()
                                    ops?.dismiss()
                                }
                    }
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(2f).isAlphaGradient(true)
                    .isRestoreItem(true)
                    .isCenterLabel(false).setOutSideColor(0x33000000).build()
            // A new picker is built for every emission, so each option query shows a fresh
            // one-level list of the returned items.
            ops?.setPicker(it)
            val mDialog = ops?.dialog!!
            // Full screen width and bottom gravity make the dialog-mode picker act as a bottom
            // sheet; the window settings below add the slide animation and a half-strength dim.
            val params = FrameLayout.LayoutParams(ScreenUtils.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            ops!!.dialogContainerLayout?.layoutParams = params
            val dialogWindow = mDialog.window
            dialogWindow?.let { window ->
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.5f)
            }
            ops!!.show()
        }
        homeTabViewModel.realAuthInfoData.observe(this) { authInfo ->
            if (authInfo?.realName == "True") {
                findViewById<ImageView>(R.id.iv_real_name).isSelected = true
                showBasicInfo(findViewById(R.id.tv_real_name), "已实名")
                findViewById<ImageView>(R.id.iv_real_name_more).hide()
            } else {
                findViewById<ImageView>(R.id.iv_real_name).isSelected = false
                findViewById<TextView>(R.id.tv_real_name).text = "未实名"
                findViewById<TextView>(R.id.tv_real_name).setTextColor(Color.parseColor("#466DCA"))

                findViewById<ImageView>(R.id.iv_real_name_more).show()
            }
            // When realHead is not "True" the real-person award row is shown with the server's
            // award text and a 12dp icon; with realHead "True", the statuses "AuthNotRealHead" or
            // "NotAuth" still show as unverified, and only other statuses hide the award and mark
            // the row verified.
            if (authInfo?.realHead != "True") {
                val picView = findViewById<View>(R.id.ll_real_head_award)
                val picIv = picView.findViewById<SimpleDraweeView>(R.id.sdv_award_end)
                picIv.loadImageInPx(authInfo?.realHeadAwardPic, dp2px(12), dp2px(12))
                picView.show()
                findViewById<View>(R.id.ll_real_head_award).findViewById<TextView>(R.id.tv_award_to_get).text = authInfo?.realHeadAward
                findViewById<ImageView>(R.id.iv_real_person).isSelected = false
                findViewById<TextView>(R.id.tv_real_person).text = "未认证"
                findViewById<TextView>(R.id.tv_real_person).setTextColor(Color.parseColor("#466DCA"))
                findViewById<ImageView>(R.id.iv_real_person_more).show()
            } else {
                if (authInfo?.realHeadStatus == "AuthNotRealHead" || authInfo?.realHeadStatus == "NotAuth") {
                    findViewById<ImageView>(R.id.iv_real_person).isSelected = false
                    findViewById<TextView>(R.id.tv_real_person).text = "未认证"
                    findViewById<TextView>(R.id.tv_real_person).setTextColor(Color.parseColor("#466DCA"))
                    findViewById<ImageView>(R.id.iv_real_person_more).show()
                } else {
                    findViewById<ImageView>(R.id.iv_real_person).isSelected = true
                    findViewById<View>(R.id.ll_real_head_award).hide()
                    showBasicInfo(findViewById(R.id.tv_real_person), "已认证")
                    findViewById<ImageView>(R.id.iv_real_person_more).hide()
                }
            }
        }
        homeTabViewModel.userInfoAllAuthResultData.observe(this) {
            // A passing all-auth check goes to voice recording; a failing one shows the auth
            // prompt instead.
            if (it.result) {
                //进入录音页面
                startActivity<VoiceSignActivity>()
            } else {
                //审核信息后才能录音
                AppHelper.showAuthDialog()
            }
        }
    }

    private fun showBottomDialog(isHead: Boolean) {
        val list = ArrayList<BottomAction>()
        // The avatar sheet has one replace action; the cover-photo sheet offers delete and
        // replace, whose ids the listener acts on.
        when {
            isHead -> list.add(BottomAction("Replace_head", "更换头像"))
            else -> {
                list.add(BottomAction("delete", "删除"))
                list.add(BottomAction("Replace", "更换"))
            }
        }
        show(BottomActionDialog.create(bottomDialog, list, bottomDialogListener), this, BottomActionDialog::class.simpleName!!)
    }

    private fun showBottomVideoDialog(hasVideo: Boolean) {
        val list = ArrayList<BottomAction>()
        when {
            // When hasVideo is true the sheet shows a single "change video" entry under the id
            // "Replace_head"; with false it shows the same delete/replace pair as covers.
            hasVideo -> list.add(BottomAction("Replace_head", "更换视频"))
            else -> {
                list.add(BottomAction("delete", "删除"))
                list.add(BottomAction("Replace", "更换"))
            }
        }
        // Uses its own fragment tag so it does not clash with the cover sheet's tag.
        show(BottomActionDialog.create(bottomVideoDialog, list, bottomVideoDialogListener), this, "BottomVideoActionDialog")
    }

    private fun showViewByData(data: EditPagerInfo) {
        // The flag is stored in the default MMKV store and written before the dialog opens, so the
        // editing explanation shows only once per install, even if the screen is closed at once.
        val isFirst = MMKV.defaultMMKV().decodeBool("isFirstEdit", true)
        if (isFirst) {
            MMKV.defaultMMKV().encode("isFirstEdit", false)
            MyAlertDialog(this, false).showAlertWithOK(data.updateExplain, MyAlertDialog.MyDialogCallback(null, ExplainConfirmAction), "资料编辑说明", "我知道了")
        }
        //处理头像
        val avatar = findViewById<ImageView>(R.id.sdv_header)
        GlideUtil.loadCircular(this, data.headVO.infoVO.headPic, avatar)
        if (isFirstLoad) {
            isFirstLoad = false
            oldVideoUrl = data.baseVO.infoVO.videoUrl
            GlideUtil.loadCircular(this, oldVideoUrl, findViewById(R.id.iv_edit_video), 8)
            if (oldVideoUrl.isEmpty()) {
                findViewById<ImageView>(R.id.iv_isvideo).hide()
            } else {
                findViewById<ImageView>(R.id.iv_isvideo).show()
            }
        }
        // Always eight slots, two rows in the 4-column grid; covers fill from index 0 and the rest
        // stay "" as add slots, e.g. 3 covers give slots 0 to 2 filled and 3 to 7 empty.
        val dataList = ArrayList<String>(8).apply {
            for (index in 0 until 8) {
                add("")
            }
        }
        data.staticCoverVO.infoVO.coverInfos.forEachIndexed { index, item ->
            dataList[index] = item
        }
        mEditPicAdapter.setList(dataList)
        //显示个性签名
        showBasicInfo(findViewById(R.id.tv_sign), data.baseVO.infoVO.mySign)
        //显示昵称
        showBasicInfo(findViewById(R.id.tv_nickname), data.baseVO.infoVO.nickname)
        //家乡
        showBasicInfo(findViewById(R.id.tv_home_town), data.baseVO.infoVO.homeTownAddr)
        //生日
        showBasicInfo(findViewById(R.id.tv_birthday), data.baseVO.infoVO.birthDay)
        //身高
        showBasicInfo(findViewById(R.id.tv_height), data.baseVO.infoVO.height)
        //体重
        showBasicInfo(findViewById(R.id.tv_weight), data.baseVO.infoVO.weight)
        //婚恋状态
        showBasicInfo(findViewById(R.id.tv_marriage), data.baseVO.infoVO.marriageStatus)
        //学校
        showBasicInfo(findViewById(R.id.tv_school), data.baseVO.infoVO.education)
        //工作
        showBasicInfo(findViewById(R.id.tv_job), data.baseVO.infoVO.profession)
        //收入
        showBasicInfo(findViewById(R.id.tv_income), data.baseVO.infoVO.income)
        //居住情况
        showBasicInfo(findViewById(R.id.tv_live), data.lightVO.infoVO.liveStatus)
        //住房情况
        showBasicInfo(findViewById(R.id.tv_house), data.lightVO.infoVO.houseStatus)
        //购车情况
        showBasicInfo(findViewById(R.id.tv_car), data.lightVO.infoVO.carStatus)
        //合租同居
        showBasicInfo(findViewById(R.id.tv_hqtj), data.baseVO.infoVO.liveTogether)


        //处理上传头像奖励
        if (data.headVO.awardTag != null) {
            // Each award row follows the same rule: a non-null awardTag shows the row with its
            // name and a 12dp icon, and a null awardTag hides it.
            findViewById<View>(R.id.ll_head_award).show()
            val pciTv = findViewById<View>(R.id.ll_head_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_head_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.headVO.awardTag?.name
            picIv.loadImageInPx(data.headVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            findViewById<View>(R.id.ll_head_award).hide()
        }

        //处理上传图片奖励
        if (data.staticCoverVO.awardTag != null) {
            findViewById<View>(R.id.ll_upload_pic_award).show()
            val pciTv = findViewById<View>(R.id.ll_upload_pic_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_upload_pic_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.staticCoverVO.awardTag?.name
            picIv.loadImageInPx(data.staticCoverVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            findViewById<View>(R.id.ll_upload_pic_award).hide()
        }
        //录制语音签名奖励
        if (data.voiceSignVO.awardTag != null) {
            findViewById<View>(R.id.ll_upload_video_award).show()
            val pciTv = findViewById<View>(R.id.ll_upload_video_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_upload_video_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.voiceSignVO.awardTag?.name

            picIv.loadImageInPx(data.voiceSignVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            // The voice status is shown only when this section has no pending award: "Pass" shows
            // the playable row with its length in seconds, "Wait" shows pending, an empty status
            // shows nothing, and any other value shows rejected.
            when {
                data.voiceSignVO.infoVO.introduceVoiceStatus == "Pass" -> {
                    findViewById<TextView>(R.id.tv_videosign).text = "已通过"
                    findViewById<LinearLayout>(R.id.ll_audio).show()
                    findViewById<TextView>(R.id.tv_audio_count).text = data.voiceSignVO.infoVO.introduceVoiceLength.toString() + "s"
                    findViewById<LinearLayout>(R.id.ll_audio).onClickNew {
                        // Acts as a play/stop toggle: stopping cancels the countdown and player
                        // and puts the full length back in the label; starting streams the file
                        // and counts down from its length.
                        if (audioPlayerManager.isPlaying) {
                            stopTick()
                            audioPlayerManager.stop()
                            findViewById<TextView>(R.id.tv_audio_count).text = data.voiceSignVO.infoVO.introduceVoiceLength.toString()
                        } else {
                            audioPlayerManager.setNetPath("https://cdn.voiceapp.example/" + data.voiceSignVO.infoVO.introduceVoice)
                            audioPlayerManager.start()
                            startTick(data.voiceSignVO.infoVO.introduceVoiceLength.toLong())
                        }
                    }
                }
                data.voiceSignVO.infoVO.introduceVoiceStatus == "Wait" -> {
                    findViewById<TextView>(R.id.tv_videosign).text = "待审核"
                }
                // Clears the label, so the upload panel's click treats this state like a rejection
                // and goes to recording.
                data.voiceSignVO.infoVO.introduceVoiceStatus == "" -> {
                    findViewById<TextView>(R.id.tv_videosign).text = ""
                }
                else -> {
                    findViewById<TextView>(R.id.tv_videosign).text = "已拒绝"
                }

            }
            findViewById<View>(R.id.ll_upload_video_award).hide()
        }
        //修改资料奖励
        if (data.baseVO.awardTag != null) {
            findViewById<View>(R.id.ll_edit_info_award).show()
            val pciTv = findViewById<View>(R.id.ll_edit_info_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_edit_info_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.baseVO.awardTag?.name
            picIv.loadImageInPx(data.baseVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            findViewById<View>(R.id.ll_edit_info_award).hide()
        }
        //高光信息奖励
        if (data.lightVO.awardTag != null) {
            findViewById<View>(R.id.ll_highlight_award).show()
            val pciTv = findViewById<View>(R.id.ll_highlight_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_highlight_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.lightVO.awardTag?.name
            picIv.loadImageInPx(data.lightVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            findViewById<View>(R.id.ll_highlight_award).hide()
        }
        //标签奖励
        if (data.hobbyVO.awardTag != null) {
            findViewById<View>(R.id.ll_edit_tag_award).show()
            val pciTv = findViewById<View>(R.id.ll_edit_tag_award).findViewById<TextView>(R.id.tv_award_to_get)
            val picIv = findViewById<View>(R.id.ll_edit_tag_award).findViewById<SimpleDraweeView>(R.id.sdv_award_end)
            pciTv.text = data.hobbyVO.awardTag?.name
            picIv.loadImageInPx(data.hobbyVO.awardTag?.pic, dp2px(12), dp2px(12))
        } else {
            findViewById<View>(R.id.ll_edit_tag_award).hide()
        }

        //处理兴趣标签信息
        findViewById<TextView>(R.id.tv_tag).text = "已选 ${data.hobbyVO.infoVO.hobbyTagNum}/${data.hobbyVO.infoVO.totalHobbyTagNum}"
        if (data.hobbyVO.infoVO.hobbyTags.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.recycler_view_tag).show()
            mTagAdapter.setNewInstance(data.hobbyVO.infoVO.hobbyTags.toMutableList())
        } else {
            findViewById<RecyclerView>(R.id.recycler_view_tag).hide()
        }
    }

    private fun startTick(count: Long) {
        // Clears any running countdown first, so a restart never leaves two subscriptions writing
        // to the same label.
        stopTick()
        findViewById<LottieAnimationView>(R.id.lt_audio).playAnimation()
        mIsCounting = true
        // intervalRange emits 0 to count-1, one per second, mapped to count minus t; for count 3
        // the label reads 3 at 0s, 2 at 1s and 1 at 2s, then completion stops the animation and
        // puts 3 back.
        disposable = Observable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map { t -> count - t }.subscribe({ t ->
            findViewById<TextView>(R.id.tv_audio_count).text = t.toString()
        }, { t ->
        }, {
            findViewById<LottieAnimationView>(R.id.lt_audio).cancelAnimation()
            findViewById<TextView>(R.id.tv_audio_count).text = count.toString()
            mIsCounting = false
        })
    }

    private fun stopTick() {
        // The safe call lets this run from onDestroy even when the view lookup gives null.
        findViewById<LottieAnimationView>(R.id.lt_audio)?.cancelAnimation()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    /**
     * Stops the countdown and the player so neither keeps running after the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTick()
        audioPlayerManager.stop()
    }

    /**
     * Empty content shows the "not set" placeholder in blue; anything else shows the value in the
     * normal dark text color.
     */
    internal fun showBasicInfo(tv: TextView, content: String) {
        when {
            content.isEmpty() -> {
                tv.text = "未设置"
                tv.textColor = GlobalUtils.formatColor("#466DCA")
            }
            else -> {
                tv.text = content
                tv.textColor = GlobalUtils.getColor(R.color.black_333)
            }

        }

    }

    /**
     * Runs on the main thread because it shows a toast; it reloads the profile after another
     * screen reports a save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEditInfoEvent(event: RefreshEditInfoEvent) {
        mEditInfoViewModel.getBasicInfo()
        ToastUtils.show("保存成功")
    }

    /**
     * Opts this activity into event-bus delivery, which onRefreshEditInfoEvent needs.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view_pic).run {
            // Four columns, so the eight cover slots always form two rows.
            layoutManager = GridLayoutManager(this@EditInfoActivity, 4)
            adapter = mEditPicAdapter
        }
        findViewById<RecyclerView>(R.id.recycler_view_tag).run {
            layoutManager = MyFlexBoxLayoutManager(this@EditInfoActivity)
            adapter = mTagAdapter
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 188 carries picked images; the paths passed on come from PhotoPickerUtils,
        // and the selector's list is only logged.
        if (requestCode == 188) {
            val images = PictureSelector.obtainMultipleResult(data)
            for (i in images) {
                Log.i("图片-----》", i.path)
            }
            startUploadImages(PhotoPickerUtils.getSelectedList(data))
        }
        // Request code 199 matches forResult(199) in goToPictureSelectPager; only the first
        // selected video is used.
        if (requestCode == 199) {
            // 视频选择
            val selectList = PictureSelector.obtainMultipleResult(data)
            logger(this@EditInfoActivity, "收到视频=$selectList")
            for (i in selectList) {
                Log.i("视频-----》", i.path)
            }
            val videoMedia = selectList.firstOrNull() ?: return

            val size = FileUtils.getFileOrFilesSize(videoMedia.path, FileUtils.SIZETYPE_KB)
            logger.info("当前视频的大小：${size}kb")
            // Size is in KB, so the limit 30 * 1024 = 30720 KB is 30 MB; a larger file is rejected
            // with the 5-15s/30MB notice.
            if (size > 30 * 1024) {
                ToastUtils.show("请上传时长在5-15s之间，且大小不超过30MB的视频")
                return
            }

            // Duration is in milliseconds: under 5000 is rejected, and the integer division below
            // lets 15999 ms (15) through but rejects 16000 ms (16). The picker itself allows up to
            // 60 s, so the 15 s limit is enforced only here.
            if (videoMedia.duration < 5000) {
                ToastUtils.show("请上传时长在5-15s之间，且大小不超过30MB的视频")
                return
            }
            if (videoMedia.duration / 1000 > 15) {
                ToastUtils.show("请上传时长在5-15s之间，且大小不超过30MB的视频")
                return
            }
            localVideo = selectList.firstOrNull()
            startPublish()

        }
    }

    private fun startUploadImages(pathList: List<String>) {
        try {
            // An empty path list does nothing, not even the loading dialog.
            if (!pathList.isEmpty()) {
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.showDialog()
                }
                OssUpLoadManager.uploadFiles(pathList, "usr/cover", { taskId: Int, result: List<String>? ->
                    when (taskId) {
                        1 -> {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                            logger(this@EditInfoActivity, "上传oss成功结果的：$result")
                            val url = result?.firstOrNull()
                            //上传完成后做提交服务器动作
                            val old = mEditInfoViewModel.basicInfo.value!!.staticCoverVO.infoVO.coverInfos.toMutableList()
                            if (url != null) {
                                when (currentAction) {
                                    "Replace_head" -> {
                                        mEditInfoViewModel.updateHeaderInfo(UpdateUserInfoForm(url))
                                    }
                                    "Add" -> {
                                        old.add(url)
                                        mEditInfoViewModel.updateBasicInfo(UpdateUserInfoForm(staticCovers = old))
                                    }
                                    "Replace" -> {
                                        old.set(old.indexOf(currentPicBean), url)
                                        mEditInfoViewModel.updateBasicInfo(UpdateUserInfoForm(staticCovers = old))
                                    }
                                }

                            }
                        }
                        else -> {
                            ToastUtils.show("上传失败，请稍后重试")
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                        }
                    }
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger(this@EditInfoActivity, "图片返回出错了")
        }
    }

    private fun initBasicOptions(type: String = "") {
        mEditInfoViewModel.queryBasicOptionsList(type)
    }

    private fun initCityOptionPicker() {
        val homeTownData = mHomeTownEditViewModel.homeTownData.value ?: return

        val cityConfigList = homeTownData.cityConfigList ?: return


        // Sorts with CityConfigComparator; the grouping below only opens a new group when a
        // province is first seen, so it needs each province's entries to be adjacent.
        Collections.sort(cityConfigList, CityConfigComparator())
        //分组省份--城市集合
        val provinceKey = ArrayList<String?>()
        var hasCities = ArrayList<EditCityBean>()

        // Example: A/a1, A/a2, B/b1 give provinceItems [A, B], where each province is a bean with
        // only city set, and cityItems [[a1, a2], [b1]], so picker indexes (0,1) mean a2.
        cityConfigList.forEach {
            val province = it.province
            if (!provinceKey.contains(province)) {
                if (!hasCities.isEmpty()) {
                    cityItems.add(hasCities)
                }
                hasCities = ArrayList()
                provinceKey.add(province)
                val onlyProvinceBean = EditCityBean()
                onlyProvinceBean.city = province
                provinceItems.add(onlyProvinceBean)
            }
            hasCities.add(it)
        }
        // Adds the last group, which the loop only adds when a new province starts.
        if (!hasCities.isEmpty()) {
            cityItems.add(hasCities)
        }
        cityOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->

            //返回的分别是三个级别的选中位置
            cityItems.getOrNull(options1)?.getOrNull(option2)?.let {
                val info = "${it.province}/${it.city}"
                showBasicInfo(findViewById(R.id.tv_home_town), info)
                mHomeTownEditViewModel.saveHomeTown(it.cityId)
            }
        }.setContentTextSize(20).setDividerColor(GlobalUtils.formatColor("#E5E5E5"))
                .setSelectOptions(0, 1).setBgColor(Color.WHITE)
                .isDialog(true).setTitleBgColor(Color.DKGRAY).setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW)
                .setTextColorCenter(GlobalUtils.getColor(R.color.black_333))
                .setTextColorOut(GlobalUtils.getColor(R.color.black_999))
                .setLayoutRes(R.layout.dialog_edit_city) { view ->
                    view.findViewById<View>(R.id.tv_certain)
                            .setOnClickListener {
                                cityOptions?.returnData()
                                cityOptions?.dismiss()
                            }
                }
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2f).isAlphaGradient(true)
                .isRestoreItem(true)
                .isCenterLabel(false).setOutSideColor(0x33000000).build<EditCityBean>()
        cityOptions?.setPicker(provinceItems, cityItems)
        // If the picker has no dialog or window the styling is skipped, but the picker itself
        // stays built and can still be shown.
        val mDialog = cityOptions?.
        dialog ?: return
        val params = FrameLayout.LayoutParams(ScreenUtils.screenWidth,
                dp2px(320f),
                Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        cityOptions?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window ?: return

        dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setDimAmount(0.5f)
    }

    /**
     * Filled once, when the city picker is first built, and never cleared; this only holds because
     * the picker is built a single time.
     */
    private val provinceItems: MutableList<EditCityBean> = ArrayList()
    private val cityItems: MutableList<List<EditCityBean>> = ArrayList()

    private fun initBirthdayPicker() {
        val bir = BirthdayDatePicker(this, { date, v ->
            val user = mEditInfoViewModel.basicInfo.value

            val oldBirthDate = user?.baseVO?.infoVO?.birthDay ?: ""
            val selectedBirthDate = TimeUtils.formatTime(date.time, TimeUtils.TIME_FORMAT_YEAR_2)
            // Saves only when the formatted pick differs from the stored birthday; an unloaded
            // profile compares with "", so any pick is saved.
            if (oldBirthDate != selectedBirthDate) {
                mEditInfoViewModel.updateBasicInfo(UpdateUserInfoForm(birthday = selectedBirthDate))
            }
        })

        bir.show()
    }


    private fun initProfressionPicker() {
        //编辑页的职业
        val list = mProfessionViewModel.professionData.value ?: return
        // These locals hide the city fields of the same names: the first level holds profession
        // group names and the second holds each group's entries.
        val provinceItems = ArrayList<String>()
        val cityItems = ArrayList<List<IPickerViewData>>()
        list.forEach {
            provinceItems.add(it.profession.professionName)
            val hasCities = ArrayList<IPickerViewData>()
            it.data.forEach {
                hasCities.add(it)
            }
            cityItems.add(hasCities)
        }
        profressionOptions =
                OptionsPickerBuilder(this) { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val bean = cityItems.getOrNull(options1)?.getOrNull(option2) as? SingleProfession
                    if (bean != null) {
                        mProfessionViewModel.saveProfession(UpdateUserInfoForm(professionId = bean.professionId))
                        showBasicInfo(findViewById(R.id.tv_job), bean.professionName)
                    }

                }.setContentTextSize(20).setDividerColor(GlobalUtils.formatColor("#E5E5E5"))
                        .setBgColor(Color.WHITE)
                        .isDialog(true).setTitleBgColor(Color.DKGRAY).setTitleColor(Color.LTGRAY)
                        .setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW)
                        .setTextColorCenter(GlobalUtils.getColor(R.color.black_333))
                        .setTextColorOut(GlobalUtils.getColor(R.color.black_999))
                        .setLayoutRes(R.layout.view_edit_profession) { view ->
                            view.findViewById<View>(R.id.tv_certain)
                                    .setOnClickListener {
                                        profressionOptions?.returnData()
                                        profressionOptions?.dismiss()
                                    }
                        }
                        .setItemVisibleCount(7)
                        .setLineSpacingMultiplier(2f).isAlphaGradient(true)
                        .isRestoreItem(true)
                        .isCenterLabel(false).setOutSideColor(0x33000000).build<IPickerViewData>()

        profressionOptions?.setPicker(provinceItems, cityItems)
        val mDialog = profressionOptions?.
        dialog ?: return
        val params = FrameLayout.LayoutParams(ScreenUtils.screenWidth,
                dp2px(320f),
                Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        profressionOptions?.dialogContainerLayout?.layoutParams = params
        val dialogWindow = mDialog.window ?: return

        dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setDimAmount(0.5f)
    }

    private fun goToPictureSelectPager() {
        // Opens the gallery for videos only, with a single selection and the camera allowed;
        // recordings stop at 15 s, and the result returns as request code 199.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_me_style_single)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(true)
                .compress(true)
                .synOrAsy(true)
                .previewEggs(true)
                .minimumCompressSize(100)
                .recordVideoSecond(15)
                .videoMinSecond(5)
                .videoMaxSecond(60)

                .selectionMedia(null)
                .forResult(199)
    }

    private fun startPublish() {
        // The null check guards the !! below; a missing video only shows a toast.
        if (localVideo == null) {
            ToastUtils.show("请选择视频后发布")
            return
        }
        val pathList = ArrayList<String>()
        pathList.add(localVideo!!.path)
        val form = PublishStateForm()
        // The list always holds one path here, so the upload branch runs; PublishUploadCallback
        // receives the empty form and this activity for the upload result.
        if (pathList.isNotEmpty()) {
            // showDialog(false) opens the video loading dialog without a cancel option; the
            // publish-success observer or publishFail closes it.
            if (!loadingDialog.isShowing) {
                //初始化不显示取消
                loadingDialog.showDialog(false)
            }
            val uploadUrl = pathList.first()
            OssUpLoadManager.uploadVideo(uploadUrl, "usr/video", "usr/video",
                    PublishUploadCallback(form, this@EditInfoActivity))
        } else {

            mEditInfoViewModel.publishState(form = form)
        }
    }

    /**
     * Only closes the video loading dialog; the user gets no failure message from here.
     */
    internal fun publishFail() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * A second LoadingDialog, separate from mLoadingDialog, used only for video publishing, so
     * closing one never affects the other.
     */
    private val loadingDialog by lazy { LoadingDialog(this@EditInfoActivity) }

}
