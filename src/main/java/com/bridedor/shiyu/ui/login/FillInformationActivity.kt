/*
 * Runs the profile step of registration: the user picks a sex, a nickname, an avatar and a
 * birthday, with an optional invite code, before entering MainActivity. Views write the user's
 * choices into FillInformationViewModel's LiveData, and the observers set up in initViewModel push
 * those values back into the views, so the view model holds the form state. Submitting from tv_go
 * checks the form and may ask the user to confirm the sex. It then either checks the invite code
 * through InviteViewModel or calls apply directly, and the invite check's observer also ends in
 * apply. A successful update finishes all activities and starts MainActivity.
 */
package com.bridedor.shiyu.ui.login

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.events.FinishToLoginEvent
import com.bridedor.shiyu.constant.Sex
import com.bridedor.shiyu.core.ui.dialog.BirthdayDatePicker
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.FillInformationViewModel
import com.bridedor.shiyu.viewmodel.InviteViewModel
import com.tencent.mmkv.MMKV
import java.util.Calendar
import kotlinx.android.synthetic.main.act_fill_information.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk23.listeners.textChangedListener
import org.jetbrains.anko.textColor

class FillInformationActivity : BaseActivity() {

    /**
     * Kept so that a new spin of the random-nickname icon can cancel one that is still running
     * before it starts again.
     */
    private var mRotateAnimator: ObjectAnimator? = null

    var mViewModel: FillInformationViewModel? = null
    /**
     * Read from the ConfirmSex extra in initViews; when true, submitting first shows a dialog
     * saying the chosen sex cannot be changed after registering.
     */
    private var needConfirmSex: Boolean = false

    /**
     * Lazy, so the dialog is built on first use; avatar upload and profile update both show it,
     * and their observers dismiss it.
     */
    private val mLoadingDialog by lazy { LoadingDialog(this) }

    private val mInvitteViewModel: InviteViewModel by viewModels()

    /**
     * Invite code actually sent with the profile. It is set from tv_yb_code only after the server
     * accepts the code, and cleared if the user continues past a rejected one; apply sends null
     * whenever it is empty.
     */
    var realInviteCode = ""

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        this.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        StatusBarUtil.setTransparent(this, false)
        initViewModel()
        // Runs before needConfirmSex is read, so the form always opens on the male layout and the
        // male default avatar.
        selSex(true)
        needConfirmSex = intent?.getBooleanExtra(ConfirmSex, false) ?: false
        reportClick("ArriveRegisterPage")
        // Posted so it runs after the view is attached. With no saved nickname, clicking the
        // random button fetches one for the current sex; otherwise the saved nickname is reused.
        iv_random.post {
            if (SessionUtils.nickName.isNullOrEmpty()) {
                iv_random.performClick()
            } else {
                et_nickname.setText(SessionUtils.nickName)
            }
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(FillInformationViewModel::class.java).apply {
            // Only a true value closes the page; false or null leaves it open.
            loginStatus.observe(this@FillInformationActivity) {
                if (it == true) {
                    finish()
                }
            }
            // setText runs the text watcher from initEvents first, so resetting nicknameManual
            // afterwards keeps a generated or re-emitted name from counting as typed by hand.
            nicknameData.observe(this@FillInformationActivity) {
                it?.let {
                    et_nickname.setText(it)
                    nicknameManual = false
                }
            }
            birthdayData.observe(this@FillInformationActivity) {
                it?.let {
                    tv_birthday.text = TimeUtils.formatTime(it.time,TimeUtils.TIME_FORMAT_YEAR_2)
                    // Selected state and dark text mark the birthday field as filled once a date
                    // arrives.
                    tv_birthday.isSelected = true
                    tv_birthday.textColor = GlobalUtils.getColor(R.color.black_333)
                }
            }

            // Any non-null value finishes every activity and opens MainActivity. The dialog is
            // dismissed for null as well.
            uploadHeadState.observe(this@FillInformationActivity) {
                it?.let {
                    ActivityUtils.finishAllActivities()
                    // The same string is stored under the same key on the updateSuccess path
                    // below.
                    SPUtils.commitString(GlobalUtils.getKey("RegisterVersion"), "3.0.0")
                    startActivity(Intent(this@FillInformationActivity, MainActivity::class.java))
                }
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
            nicknameEnable.observe(this@FillInformationActivity) { it1 ->
                if (it1 == true) {
                    judgeNextEnable()
                }
            }
            // A non-null sex confirmation moves currentStatus to "SECOND".
            certainSexData.observe(this@FillInformationActivity) { it1 ->
                it1?.let { currentStatus.value = "SECOND" }
            }
            headerPicData.observe(this@FillInformationActivity) { it1 ->
                it1?.let {
                    mLoadingDialog.dismiss()
                    judgeNextEnable()
                    // A picture equal to the session avatar is shown unresized in iv_auth_award.
                    // Any other picture, such as a fresh upload, is loaded as a circle in
                    // iv_default_header. Each branch shows one of the two views and hides the
                    // other.
                    if (it1 == SessionUtils.headerPic) {
                        iv_default_header.hide()
                        iv_auth_award.show()
                        iv_auth_award.loadImageNoResize(SessionUtils.headerPic)
                    } else {
                        GlideUtil.loadCircular(
                            this@FillInformationActivity,
                            it1,
                            iv_default_header
                        )
                        iv_default_header.show()
                        iv_auth_award.hide()
                    }
                }
            }

            updateSuccess.observe(this@FillInformationActivity) {
                if(it == true){
                    ActivityUtils.finishAllActivities()
                    SPUtils.commitString(GlobalUtils.getKey("RegisterVersion"), "3.0.0")
                    startActivity(Intent(this@FillInformationActivity, MainActivity::class.java))
                    // A blank session avatar is reported to the conversion SDK as a phone
                    // registration, and a non-blank one as a WeChat registration.
                    if(SessionUtils.headerPic.isBlank()){
                        ConvertReportHelper.onEventRegister("phone", true)
                    }else{
                        ConvertReportHelper.onEventRegister("wechat",true)
                    }
                }
                // Dismissed for false or null too, so a failed update still takes the loading
                // dialog down.
                mLoadingDialog.dismiss()
            }
        }

        // Result of checkInviteCode. Code 200 accepts the text in tv_yb_code and submits with it;
        // any other code asks whether to register without it.
        mInvitteViewModel.mCheckBasicBean.observe(this) {

            if (it.code == 200) {
                realInviteCode = tv_yb_code.text.toString()
                apply(
                    mViewModel?.headerPicData?.value,
                    if (iv_male.isSelected) "Male" else "Female",
                    et_nickname.text.toString().trim(),
                    mViewModel?.birthdayData?.value?.let {
                        TimeUtils.formatTime(it.time, TimeUtils.TIME_FORMAT_YEAR_2)
                    }
                )
            } else {
                // Hosted on the top activity. The first callback is empty, so that choice submits
                // nothing; the second clears the code and submits the current form.
                MyAlertDialog(ActivityUtils.getTopActivity())
                    .showAlertWithOKAndCancel(
                        "无效的邀请码，是否继续注册？",
                        MyAlertDialog.MyDialogCallback({}, {
                            val headerPic = mViewModel?.headerPicData?.value
                            val nickname = et_nickname.text.toString().trim()
                            val birStr = mViewModel?.birthdayData?.value?.let {
                                TimeUtils.formatTime(it.time, TimeUtils.TIME_FORMAT_YEAR_2)
                            }
                            val sex = if (iv_male.isSelected) "Male" else "Female"
                            // Continue registering without the rejected invite code
                            realInviteCode = ""
                            apply(headerPic, sex, nickname, birStr)
                        }),
                        "温馨提示", "继续注册", "取消"
                    )
            }
        }
    }

    override fun initEvents(rootView: View) {
        iv_back?.onClickNew { onBackPressed() }
        // Prefills the invite box from the MMKV key "erCode", with an empty string as the default
        // when nothing is stored.
        tv_yb_code.setText(
            MMKV.defaultMMKV().decodeString("erCode", "").toString()
        )
        // Decides whether the nickname counts as typed by hand. For male, it counts when the name
        // is non-empty and differs from the last generated one; for female, any non-empty name
        // counts. Example: generated "A" edited to "AB" gives true, and clearing the field gives
        // false.
        et_nickname.textChangedListener {
            afterTextChanged {
                val newName = et_nickname.text?.trim().toString()
                if (iv_male.isSelected) {
                    val oldName = mViewModel?.nicknameData?.value ?: ""
                    mViewModel?.nicknameManual = newName.isNotEmpty() && newName != oldName
                } else {
                    mViewModel?.nicknameManual = newName.isNotEmpty()
                }
                // Reported on every text change while the flag is true, so one editing session can
                // report several times.
                if (mViewModel?.nicknameManual == true) reportClick("SelfEditNickname")
            }
        }

        // Checks run in this order: a female user without an avatar, then an empty nickname, then
        // a missing birthday, which opens the date picker instead of a toast. A male user can
        // submit without an avatar.
        tv_go.onClickNew {
            val headerPic = mViewModel?.headerPicData?.value
            val nickname = et_nickname.text.toString().trim()
            val sex = if (iv_male.isSelected) "Male" else "Female"

            if (sex == "Female" && headerPic.isNullOrEmpty()) {
                ToastUtils.show("请上传头像")
                return@onClickNew
            }
            if (nickname.isEmpty()) {
                ToastUtils.show("请输入昵称")
                return@onClickNew
            }
            val birStr =
                mViewModel?.birthdayData?.value?.let {
                    TimeUtils.formatTime(it.time, TimeUtils.TIME_FORMAT_YEAR_2)
                }
            if (birStr == null) {
                tv_birthday.performClick()
                return@onClickNew
            }

            // The sex warning only wraps the same submit logic. A non-empty invite box goes to the
            // server check first, so apply then runs from the InviteViewModel observer rather than
            // from here.
            if(needConfirmSex){
                MyAlertDialog(this@FillInformationActivity)
                    .showAlertWithOKAndCancel(
                        "当前选择性别${Sex.getSexText(sex)}，注册后不可更改",
                        MyAlertDialog.MyDialogCallback(onOk = {
                            if(tv_yb_code.text.isNotEmpty()){
                                mInvitteViewModel.checkInviteCode(tv_yb_code.text.toString())
                            }else{
                                apply(headerPic,sex,nickname,birStr)
                            }
                        }), okStr = "确定", cancelStr = "取消"
                    )
            }else{
                if(tv_yb_code.text.isNotEmpty()){
                    mInvitteViewModel.checkInviteCode(tv_yb_code.text.toString())
                }else{
                    apply(headerPic,sex,nickname,birStr)
                }
            }
        }
        con_root.onClickNew { closeKeyBoard() }
        // Both avatar views open the picker; its result arrives in onActivityResult.
        iv_default_header.onClickNew { PhotoPickerUtils.pickerAvatarMode(this) }
        iv_auth_award.onClickNew { PhotoPickerUtils.pickerAvatarMode(this) }
        // Switching sex reloads the nickname: the session nickname if one exists, otherwise a new
        // random one for the new sex.
        iv_male.onClickNew {
            selSex(true)
            if (SessionUtils.nickName.isBlank()) {
                iv_random.performClick()
            } else {
                et_nickname.setText(SessionUtils.nickName)
            }
            reportClick("ChooseMaleSex")
        }
        iv_female.onClickNew {
            selSex(false)
            if (SessionUtils.nickName.isBlank()) {
                iv_random.performClick()
            } else {
                et_nickname.setText(SessionUtils.nickName)
            }
            reportClick("ChooseFemaleSex")

        }
        // Reads the selection at click time, so it follows whatever selSex last set on iv_male.
        iv_random.onClickNew {

            if (iv_male.isSelected) {
                mViewModel?.getRandomNickname("Male")
            } else {
                mViewModel?.getRandomNickname("Female")
            }
            rotatePic()
            reportClick("ClickGetRandomNickname")
        }
        tv_birthday.onClickNew {
            initTimePicker()
            ScreenUtils.hideSoftInput(this)
        }
    }

    fun closeKeyBoard() {
        ScreenUtils.hideSoftInput(this@FillInformationActivity)
    }

    /**
     * Shared submit step. The loading dialog stays up until the updateSuccess observer dismisses
     * it, and an empty realInviteCode is sent as null.
     */
    private fun apply(
        headerPic:String?,
        sex:String?,
        nickname:String,
        birStr:String?
    ){
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.showDialog()
        }
        mViewModel?.updateInformation(headerPic, sex, nickname,realInviteCode.ifEmpty { null }, birStr)
    }

    /**
     * 选择性别
     */
    private fun selSex(male: Boolean) {
        // True only when the view model already holds a non-blank picture; a null or blank value
        // lets the default or session avatar be applied.
        val hasHeader = mViewModel?.headerPicData?.value?.isBlank() == false
        if (male) {
            iv_outer.setImageResource(R.mipmap.fill_touxiang_outer)
            iv_male.isSelected = true
            iv_female.isSelected = false
            iv_random.show()
            // Reassigning the current value makes nicknameData notify its observer again, which
            // puts the generated name back into the field when the user has not typed one.
            if (mViewModel?.nicknameManual == false) {
                mViewModel?.nicknameData?.run { value = value }
            }
            if (!hasHeader) {
                // With no session avatar, the default image for the chosen sex is loaded.
                // Otherwise the session avatar goes into headerPicData, whose observer shows it in
                // iv_auth_award.
                if (SessionUtils.headerPic.isBlank()) {
                    GlideUtil.load(
                        this,
                        R.mipmap.ic_default_avatar_male,
                        iv_default_header
                    )
                } else {
                    mViewModel?.headerPicData?.value = SessionUtils.headerPic
                }
            }
        } else {
            iv_outer.setImageResource(R.mipmap.fill_touxiang_outer_female)
            iv_male.isSelected = false
            iv_female.isSelected = true
            if (mViewModel?.nicknameManual == false) {
                mViewModel?.nicknameData?.run { value = value }
            }
            iv_random.show()
            if (!hasHeader) {
                if (SessionUtils.headerPic.isBlank()) {
                    GlideUtil.load(
                        this,
                        R.mipmap.ic_default_avatar_female,
                        iv_default_header
                    )
                } else {
                    mViewModel?.headerPicData?.value = SessionUtils.headerPic
                }
            }
        }
    }

    /**
     * 随机按钮点击-属性动画
     */
    private fun rotatePic() {
        // Cancelling first means rapid clicks restart the 0 to 360 degree spin, 500 ms long, from
        // zero.
        mRotateAnimator?.cancel()
        mRotateAnimator = ObjectAnimator.ofFloat(iv_random, "rotation", 0f, 360f).apply {
            duration = 500
        }
        mRotateAnimator?.start()
    }

    private fun judgeNextEnable(): Boolean {
        return false
    }

    /**
     * 选择靓照 Activity 回来的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected image is uploaded. The loading dialog shown here is dismissed by
        // the view model observers for the upload.
        if (requestCode == PhotoPickerUtils.REQUEST_SELECT_IMAGE) {
            try {
                if (PhotoPickerUtils.getSelectedList(data).size > 0) {
                    if (!mLoadingDialog.isShowing) {
                        mLoadingDialog.showDialog()
                    }
                    mViewModel?.let {
                        it.uploadHead(PhotoPickerUtils.getSelectedList(data)[0])
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.act_fill_information


    private fun initTimePicker() {
        // A date for which isTimestampOverEighteen returns true is rejected with a toast. Any
        // other date is posted to birthdayData, whose observer fills tv_birthday.
        BirthdayDatePicker(this, { date, v ->
            if (isTimestampOverEighteen(date.time)) {
                ToastUtils.show("平台禁止18岁以下用户注册")
            } else {
                mViewModel?.birthdayData?.postValue(date)
            }
        }).show()
    }

    /**
     * Returns true when the timestamp is later than this moment 18 years ago, that is, when the
     * person is under 18. Example: a birthday 10 years back falls after that cutoff and returns
     * true; one 20 years back returns false.
     */
    fun isTimestampOverEighteen(timestamp: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -18)
        val date18YearsAgo = calendar.timeInMillis
        return timestamp > date18YearsAgo
    }

    /**
     * Back never leaves directly; both the system back and iv_back go through the give-up
     * confirmation.
     */
    override fun onBackPressed() {
        showFillInformationCancelConfirm()
    }

    /**
     * Delivered on the main thread; a FinishToLoginEvent finishes the whole app through
     * ActivitiesManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: FinishToLoginEvent) {
        ActivitiesManager.INSTANCE.finishApp()
    }


    private fun showFillInformationCancelConfirm() {
        // The message is an HTML string resource filled with the formatted
        // GlobalDataPool.loginNum. The first callback finishes the page and reports
        // GiveUpRegister; the second does nothing.
        MyAlertDialog(this).showAlertCustomWithSpannable(
            content = Html.fromHtml(getString(R.string.str_register_quite_tips, StringHelper.formatNumber(GlobalDataPool.loginNum))) as Spannable,
            callback = MyAlertDialog.MyDialogCallback({ finish() ; reportClick("GiveUpRegister") }, {}),
            okTxt = "继续注册",
            cancelTxt = "放弃注册",
            alertTitle = "确定放弃注册",
            htmlFormat = true,
            cancelBold = false
        )
    }

    override fun isRegisterEventBus(): Boolean = true

    companion object {
        const val ConfirmSex = "ConfirmSex"
        const val NeedInviteCode = "needInviteCode"
        const val InviteCode = "inviteCode"
        /**
         * Extras are added and the activity is started only when ForceUtils.activityMatch accepts
         * the intent; otherwise the call does nothing.
         */
        fun newInstance(activity: Activity,needCode:Boolean,code:String,confirmSex:Boolean) {
            val intent = Intent(activity, FillInformationActivity::class.java)

            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra(NeedInviteCode,needCode)
                intent.putExtra(InviteCode,code)
                intent.putExtra(ConfirmSex,confirmSex)
                activity.startActivity(intent)
            }
        }
    }
}
