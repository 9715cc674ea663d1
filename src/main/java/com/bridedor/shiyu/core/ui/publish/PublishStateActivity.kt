/*
 * Runs the screen where a user writes a post of text plus up to a set number of images or one
 * video, with an optional location, circle group and real-person flag, then publishes it. The
 * picked media live in selectList, which the thumbnail adapter, the picker, draft saving and
 * publishing all read; a picker result replaces that list. Publishing first uploads the media
 * through OssUpLoadManager, then sends a PublishStateForm through PublishViewModel, whose result
 * LiveData calls publishSuccess. Location fixes come from LocationService through
 * mLocationListener, which starts on a permission grant or in onStart and stops in onStop or on
 * the first good fix. Drafts are stored by StorageHelper and restored in initViews.
 */
package com.bridedor.shiyu.core.ui.publish

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.PermissionUtils as BlankjPermissionUtils
import com.bridedor.maplib.LocationService
import com.bridedor.shiyu.adapter.AdBannerAdapter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.CustomDialogFragment
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.CircleGroup
import com.bridedor.shiyu.bean.beans.PublishDynamicCache
import com.bridedor.shiyu.bean.beans.PublishDynamicResult
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.AddPictureAdapter
import com.bridedor.shiyu.core.adapter.DynamicGroupListAdapter
import com.bridedor.shiyu.core.ui.dialog.ChooseLocationFragment
import com.bridedor.shiyu.core.ui.dialog.ChoosePublishTypeFragment
import com.bridedor.shiyu.core.viewmodel.GroupListViewModel
import com.bridedor.shiyu.helper.StorageHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.video.VideoActivity
import com.bridedor.shiyu.utils.ExplainUtils
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.bitmap.BitmapUtil
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.bridedor.shiyu.widgets.emotion.Emotion
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import java.io.File
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_publish_state.*
import org.jetbrains.anko.dip

/**
 * Registered under this ARouter path so other modules can open the screen by path; the screen
 * returns RESULT_OK only after a publish that the server reports as successful.
 */
@Route(path = "/core/activity/PublishStateActivity")
class PublishStateActivity : BaseActivity() {

    /**
     * Created on first use. startPublish shows it while uploading. publishSuccess, publishFail or
     * the failure branch of the publish observer dismisses it.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Posts the publish form and the real-name result query; its LiveData results are observed in
     * initViewModel.
     */
    private val viewModel: PublishViewModel by viewModels()
    private val mGroupListViewModel: GroupListViewModel by viewModels()


    /**
     * Stays 0 unless a draft is restored, which sets 2 when the first saved item is a video and 1
     * otherwise. checkWritePermissions reopens the picker directly with this type when it is
     * non-zero and media are already picked.
     */
    var publishType by Delegates.observable(0) { _, oldValue, newValue ->

    }

    companion object {

        /**
         * Character cap for the post text, shown in the counter as e.g. "12/1000" and enforced in
         * afterTextChanged.
         */
        const val maxTextSize = 1000

        /**
         * saveDraft copies compressed images into this cache subfolder and points their
         * compressPath at the copy, so a restored draft does not depend on the picker's own cache
         * files, which clearPictureCache deletes.
         */
        val DRAFT_PATH =
            FileUtils.getCachePath(CommonInit.getInstance().context) + "/pubDraft"

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_state
    }

    /**
     * Asks for coarse and fine location together. On a grant it flips the switch and starts
     * locating. When the request can still be shown again, it records state 1 and shows the grey
     * prompt. Otherwise it records state 2 and offers the app settings page.
     */
    private fun checkLocationPermission() {
        PermissionUtils.requestPermissionsAny(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (it.granted) {
                logger.info("获取权限成功")
                // From the switch click handler this runs only while the switch is off, so the
                // flip turns it on.
                iv_open_location.isSelected = !iv_open_location.isSelected
                logger.info("获取权限成功")
                startLocation()
            } else if (it.shouldShowRequestPermissionRationale) {
                logger.info("获取定位被拒绝")
                locationState = 1
                showLocationUi()
            } else {
                logger.info("获取定位被永久拒绝")
                locationState = 2
                // State 2 also makes later taps on the switch show this same dialog instead of
                // asking again, until onResume resets it.
                MyAlertDialog(this).showAlertWithOKAndCancel(
                        msg = "请在设置-隐私-定位服务中开启定位",
                        callback = MyAlertDialog.MyDialogCallback(null, {
                            BlankjPermissionUtils.launchAppDetailsSettings()
                        }, null, null),
                        title = "需开启定位服务", okStr = "去设置", cancelStr = "取消")
            }
        }
    }

    /**
     * Stops updates and detaches the listener so no fixes arrive while the screen is hidden;
     * onStart restarts them if a fix is still needed.
     */
    override fun onStop() {
        super.onStop()
        stopLocation()
    }

    override fun onStart() {
        super.onStart()
        // Locating resumes when the switch is on and no location was obtained before the stop.
        if (iv_open_location.isSelected && currentLocation == null) {
            startLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears a recorded permanent denial, for example after returning from the settings page,
        // so the next tap on the switch asks for permission again.
        locationState = -1
    }

    /**
     * 更新定位显示
     */
    fun showLocationUi(location: String? = null) {
        // A null location (the default) stands for denial or failure and shows the grey prompt.
        // Any other value, such as a city from a fix or a chosen POI title, is shown in the darker
        // colour.
        if (location == null) {
            tv_location.show()
            tv_location.setTextColor(GlobalUtils.getColor(R.color.black_999))
            tv_location.text = "开启定位"
        } else {
            tv_location.show()
            tv_location.setTextColor(GlobalUtils.getColor(R.color.black_333))
            tv_location.text = location
        }
    }

    private fun startLocation() {
        //开始定位
        tv_location.text = "开启定位"
        // The listener is registered before start so the first result is not missed; stopLocation
        // undoes both in reverse order.
        mLocationService.registerListener(mLocationListener)
        mLocationService.start()
    }

    private fun stopLocation() {
        mLocationService.stop()
        mLocationService.unregisterListener(mLocationListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Created on first use in onAddPicClick or checkWritePermissions and reused afterwards, with
     * the listener reassigned before each show.
     */
    private var mChoosePublishTypeFragment: ChoosePublishTypeFragment? = null

    private val mChooseTypeListener by lazy {
        object : ChoosePublishTypeFragment.ChooseListener {
            /**
             * Type 1 opens the multi-image picker capped at maxCount; any other value opens the
             * video picker limited to one item.
             */
            override fun choose(type: Int) = if (type == 1) {
                goToPictureSelectPager(maxCount, 1)
            } else {
                goToPictureSelectPager(1, 2)
            }
        }
    }

    private val mChooseLocationListener by lazy {
        object : ChooseLocationFragment.ChooseListener {
            /**
             * A chosen POI replaces any fix-based location, and its title becomes the label text.
             */
            override fun choose(poiItem: PoiItem) {
                currentLocation = poiItem
                showLocationUi(currentLocation?.title)
            }

            fun onResult(location: String) {

            }

            fun onFail() {
                ToastUtils.show2("位置获取失败")
            }
        }
    }

    /**
     * Set only from a restored draft. Its id is sent with the form, and its id and name are
     * written back by saveDraft.
     */
    private var currentGroup: CircleGroup? = null

    /**
     * Holds either a fix-based PoiItem carrying only coordinates and city, or a chosen POI. It is
     * set to null when the switch is turned off. onStart uses null to decide whether to locate
     * again, and startPublish copies city, title and coordinates from it.
     */
    var currentLocation: PoiItem? = null

    private var checkLocationCount = 0

    /**
     * -1 初始状态
     * 0 定位成功
     * 1 获取权限被拒绝
     * 2 获取权限被永久拒绝
     * 3 定位失败
     */
    private var locationState = -1

    private var mChooseLocationFragment: ChooseLocationFragment? = null

    //是否需要重新检查定位权限
    var needReCheckLocationPermission = true

    /**
     * Assigned in initViews. startLocation and stopLocation use it, so they must not run before
     * that assignment, or the lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var mLocationService: LocationService

    /**
     * Error code 0 is a good fix. Locating stops after that one result, the point is wrapped in a
     * PoiItem with the fix's city, and the point is handed to
     * mLocationQueryViewModel.queryLocationPre. Any other code records state 3 without stopping
     * the service, so a later good callback can still update the screen.
     */
    private val mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation) {
            //解析定位结果
            if (location.errorCode == 0) {
                logger.info("location=${location.address}")
                stopLocation()
                val originLocation = LatLonPoint(location.latitude, location.longitude)
                originLatLng = originLocation
                // The POI title is empty here, so a fix-only location is published with an empty
                // location title next to its city and coordinates.
                val poiItem = PoiItem("", originLocation, "", "")
                poiItem.cityName = location.city
                currentLocation = poiItem
                mLocationQueryViewModel.queryLocationPre(poiItem.latLonPoint)
                locationState = 0
                showLocationUi(location.city)
            } else {
                showLocationUi()
                locationState = 3
            }
        }


    }



    private val mLocationQueryViewModel: LocationQueryViewModel by viewModels()

    private var originLatLng: LatLonPoint? = null

    /**
     * Picked media in picker order. initViews hands this same list to the adapter, a restored
     * draft appends to it, and onActivityResult replaces the reference. Upload results are matched
     * back to it by index.
     */
    private var selectList: MutableList<LocalMedia> = mutableListOf()
    /**
     * Lazy initialisation matters here because onAddPicClickListener is declared further down; an
     * eager initializer would read that property while it is still null.
     */
    val adapter: AddPictureAdapter by lazy {
        val mAdapter = AddPictureAdapter(this, onAddPicClickListener)
        // 设置模式 用户和工作模式
        mAdapter.setUserType(1)
        mAdapter
    }
    /**
     * The two-button prompt used by onBackPressed to save or discard the draft.
     */
    private val dialog by lazy { MyAlertDialog(this, true) }
    /**
     * Upper bound passed to the multi-image picker; one image is the minimum there.
     */
    var maxCount = 4

    /**
     * Stored in both the draft and the form as the strings "True" or "False"; restore treats any
     * other string as false.
     */
    private var headRealPeople = false
    var mDraft: PublishDynamicCache? = null

    /**
     * Hides the keyboard and shows the publish-type chooser, creating the fragment once and
     * reusing it on later taps.
     */
    private val onAddPicClickListener = object : AddPictureAdapter.OnAddPicClickListener {
        override fun onAddPicClick() {
            hideSoftInput()
            mChoosePublishTypeFragment = mChoosePublishTypeFragment ?: ChoosePublishTypeFragment()
            mChoosePublishTypeFragment?.mChooseListener = mChooseTypeListener
            mChoosePublishTypeFragment?.show(supportFragmentManager, "ChoosePublishTypeFragment")
        }
    }


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Observers are attached first so that publish and real-name results are delivered from
        // the start.
        initViewModel()
        header_page.imageViewBack.show()
        header_page.imageViewBack.onClickNew {
            onBackPressed()
        }
        header_page.background = null
        header_page.textTitle.text = "发布动态"
        // Thumbnails scroll horizontally. Nested scrolling is off, so the row does not feed
        // scrolls to an enclosing scrolling parent.
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        addPicListView.layoutManager = layoutManager
        adapter.setList(selectList)
        addPicListView.adapter = adapter
        addPicListView.setHasFixedSize(true)
        addPicListView.isNestedScrollingEnabled = false
        mLocationService = LocationService(applicationContext)

        input_text.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
                // Updated on every edit, for example "999/1000" after the 999th character.
                tv_input_limit.text = "${input_text.text.length}/$maxTextSize"
            }

            override fun afterTextChanged(s: Editable) {
                selectionStart = input_text.selectionStart
                selectionEnd = input_text.selectionEnd
                // Example: with 1000 characters, typing one more leaves the cursor at 1001. The
                // length 1001 exceeds 1000, so the range 1000..1001 is deleted and the cursor is
                // put back at 1000.
                if ((temp?.length ?: 0) > maxTextSize) {
                    ToastUtils.show2(getString(R.string.state_out_of_range2))
                    s.delete(selectionStart - 1, selectionEnd)
                    // setText resets the cursor, so the position of the removed character is
                    // stored first and restored afterwards.
                    val tempSelection = selectionStart - 1
                    input_text.setText(s)
                    input_text.setSelection(tempSelection)
                }
                // Re-evaluated after every edit, including the trimming above.
                checkoutPublishEnable()
            }
        })
        //恢复草稿
        mDraft = StorageHelper.getPubStateCache()
        mDraft?.let {
            if (it.groupId != null && it.groupName != null) {
                currentGroup = CircleGroup(groupId = it.groupId!!, groupName = it.groupName!!)
                setCircleStatus()
            }
            headRealPeople = it.realHead == "True"
            iv_mark_real.isSelected = headRealPeople
            input_text.setText(it.content)
            input_text.setSelection(it.content.count())
            // Example: a draft whose first item is a video gives 2. An image or an empty list
            // gives 1, because getOrNull yields null and the comparison with true fails.
            publishType = if (it.selectList.getOrNull(0)?.let { media -> PictureMimeType.isPictureType(media.pictureType) == PictureConfig.TYPE_VIDEO } == true) 2 else 1
            selectList.addAll(it.selectList)
            adapter.notifyDataSetChanged()
            checkoutPublishEnable()
        }
        iv_question.setOnClickListener {
            showRealBs()
        }
    }

    private fun checkoutPublishEnable() {
    }

    private fun initViewModel() {
        // A successful response is handed to publishSuccess, which checks the server's own result
        // flag. A failed request only closes the loading dialog; this observer shows no toast.
        viewModel.publisStateResult.observe(this, Observer { reactiveData ->
            if (reactiveData.isSuccess()) {
                publishSuccess(reactiveData.requireT() as PublishDynamicResult)
            } else {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        })

        // On success, marks the real-person toggle as selected.
        viewModel.realAuthZrInfoDataResult.observe(this, Observer {
            if (it.result) {
                ToastUtils.show("实名认证成功")
                iv_bj_realperson.isSelected = true
            } else {
                ToastUtils.show("实名认证失败")
            }
        })
    }

    /**
     * Wraps the cid in an AliRealResultForm; the outcome arrives through the
     * realAuthZrInfoDataResult observer set up in initViewModel.
     */
    private fun getrealNameResult(cid: String) {
        val rlform = AliRealResultForm(cid)
        viewModel.getZRAutoResult(rlform)
    }


    private fun setCircleStatus() {

    }

    override fun onBackPressed() {
        hideSoftInput()
        // With no media and no text there is nothing to keep, so any stored draft is cleared and
        // the screen closes without a prompt. Whitespace-only text counts as content.
        if (selectList.size <= 0 && input_text.text.toString().length <= 0) {
            clearDraft()
            finish()
            return
        }

        // The second callback saves the draft and the first clears it; both close the screen.
        dialog.showAlertWithOKAndCancel("是否保存草稿？", callback = MyAlertDialog.MyDialogCallback({
            clearDraft()
            finish()
        }, {
            saveDraft()
            finish()
        }), title = "温馨提示", okStr = "保存", cancelStr = "不保存", tag = true)
    }


    /**
     * Only one emoji preview is shown at a time; showEmojiSuspend returns early while this popup
     * is visible.
     */
    private var mEmojiPopupWindow: PopupWindow? = null


    private val bannerAdapter by lazy {
        AdBannerAdapter()
    }

    private val bannerItemClick by lazy {
        BGABanner.Delegate<View, AdInfoBean> { banner, itemView, model, position ->

        }
    }

    /**
     * 选择的圈子的列表
     */
    private val mDynamicGroupListAdapter by lazy { DynamicGroupListAdapter() }

    /**
     * Pages sit 10dp apart, and autoplay is on only for more than one ad, e.g. two ads rotate
     * while a single ad stays still.
     */
    private fun convertAdBanner(banner: BGABanner, ads: List<AdInfoBean>) {
        with(banner) {
            setAdapter(bannerAdapter)
            setDelegate(bannerItemClick)
            setData(ads, null)
            viewPager?.pageMargin = dp2px(10)
            setAutoPlayAble(ads.size > 1)
        }
    }

    /**
     * Writes text, group and real-person flag into a new cache object. Media are attached only
     * when something is picked. If the draft folder cannot be created, the method returns before
     * anything is stored.
     */
    private fun saveDraft() {
        val mPublish = PublishDynamicCache()
        mPublish.apply {
            content = input_text.text.toString()
            groupName = currentGroup?.groupName
            groupId = currentGroup?.groupId
            realHead = if (headRealPeople) "True" else "False"
        }

        if (selectList.isNotEmpty()) {
            (FileUtils.createFileDir(DRAFT_PATH) ?: return).apply {
                selectList.forEach {
                    if (it.isCompressed) {
                        val file = File(it.compressPath)
                        // The parent check skips files already in the draft folder, so saving a
                        // restored draft again does not copy a file onto itself. compressPath is
                        // rewritten on the LocalMedia objects in selectList.
                        if (file.exists() && file.parent != DRAFT_PATH) {
                            FileUtils.copyFileToDirectory(file, this)
                            it.compressPath = "$DRAFT_PATH/${file.name}"
                        }
                    }
                }
            }

            mPublish.selectList = selectList
        }

        StorageHelper.setPubStateCache(mPublish)
    }

    private fun clearDraft() {
        StorageHelper.removePubStateCache()
    }

    override fun initEvents(rootView: View) {
        header_page.imageViewBack.onClickNew {
            onBackPressed()
        }

        // A tap on the picture row or the content area hides the keyboard. Returning false leaves
        // the normal touch handling in place.
        val touchListener = View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                logger.info("触摸隐藏")
                hideSoftInput()
            }
            return@OnTouchListener false
        }

        addPicListView.setOnTouchListener(touchListener)
        content_view.setOnTouchListener(touchListener)

        iv_publish.onClickNew {
            // Without a connection nothing is uploaded or sent; the user only sees the no-network
            // toast.
            if (!NetUtils.isNetConnected()) {
                ToastUtils.show(resources.getString(R.string.upload_no_network))
            } else {
                startPublish()
            }
        }

        adapter.setOnItemClickListener(object : AddPictureAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                if (selectList.size > 0) {
                    hideSoftInput()
                    val media = selectList[position]
                    val pictureType = media.pictureType
                    // The media type is mapped to image or video. Images open the library's
                    // full-screen preview at the tapped position across all picked items, and a
                    // video opens VideoActivity with its local path.
                    when (PictureMimeType.pictureToVideo(pictureType)) {
                        PictureConfig.TYPE_IMAGE -> {
                            // 预览图片
                            PictureSelector.create(this@PublishStateActivity)
                                .themeStyle(R.style.picture_me_style_multi)
                                .openExternalPreview(position, selectList)
                        }
                        PictureConfig.TYPE_VIDEO -> {
                            VideoActivity.start(this@PublishStateActivity, media.path)
                        }
                    }
                }
            }

            // Hides the keyboard and re-evaluates the publish button after a thumbnail's delete
            // control is tapped.
            override fun onItemDeleteClick(position: Int) {
                hideSoftInput()
                checkoutPublishEnable()
            }
        })

        // After a permanent denial only the settings dialog is offered. An active switch is turned
        // off, updates stop and the location is dropped, so nothing is published with it. An
        // inactive switch goes through the permission request, which turns it on when permission
        // is granted.
        iv_open_location.onClickNew {
            if (locationState == 2) {
                MyAlertDialog(this).showAlertWithOKAndCancel(
                    msg = "请在设置-隐私-定位服务中开启定位",
                    callback = MyAlertDialog.MyDialogCallback(null, {
                        BlankjPermissionUtils.launchAppDetailsSettings()
                    }, null, null),
                    title = "需开启定位服务", okStr = "去设置", cancelStr = "取消"
                )
                return@onClickNew
            }
            if (iv_open_location.isSelected) {
                iv_open_location.isSelected = !iv_open_location.isSelected
                stopLocation()
                currentLocation = null
                tv_location.text = "开启定位"
            } else {
                checkLocationPermission()
            }
        }

        // Flips the real-person mark; the new state goes into the form and the draft as "True" or
        // "False".
        iv_bj_realperson.onClickNew {
            iv_bj_realperson.isSelected = !iv_bj_realperson.isSelected
            headRealPeople = iv_bj_realperson.isSelected
            if (headRealPeople) {
                ToastUtils.show("开启成功，请确保已完成真人认证")
            }
        }

        // While a finger is on the text box, the parent may not intercept, so drags scroll the
        // text instead of the page. The lock is released on ACTION_UP, and false lets the EditText
        // handle the touch itself.
        input_text.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Shows the real-person tips layout with no extra binding.
     */
    private fun showRealBs() {
        CustomDialogFragment.newInstance(CustomDialogFragment.FDBuilder({
            R.layout.dialog_publish_real_tips
        }, { }, { _, _ -> })).show(this, "dialog_publish_real_tips")
    }

    /**
     * Shows a preview of an emoji above the view v that was touched, ignoring the call while one
     * is already visible.
     */
    private fun showEmojiSuspend(type: String, v: View, emotion: Emotion) {
        if (mEmojiPopupWindow != null && mEmojiPopupWindow!!.isShowing) {
            return
        }

        val location = IntArray(2)
        v.getLocationOnScreen(location)

        var view: View? = null
        var x = location[0]
        var y = location[1]
        val text = emotion.text
        when (type) {
            EMOJI_TYPE.NORMAL -> {
                view = LayoutInflater.from(this).inflate(R.layout.fragment_normal_emoji_suspend, null)
                mEmojiPopupWindow = PopupWindow(view, dip(50), dip(76))
                val drawable = GlobalUtils.getDrawable(R.drawable.bg_emoji_suspend)
                mEmojiPopupWindow?.setBackgroundDrawable(drawable)
                // The 50dp-wide popup is centred over v, e.g. a 40dp-wide view shifts x by -5dp.
                // The two y steps leave the popup top 53dp above v's top.
                x += (v.width - dip(50)) / 2
                y -= dip(66)
                y += dip(13)
                view.findViewById<ImageView>(R.id.iv_emoji)?.setImageResource(emotion.drawableRes)
            }
        }
        // Only the NORMAL type builds a view; any other type returns without showing anything.
        if (view == null) {
            return
        }
        // The label is the text between the first "[" and the first "]", e.g. "[smile]" gives
        // "smile". The emotion text must contain both in that order, or substring throws.
        val start = text.indexOf("[")
        val end = text.indexOf("]")
        val describe = text.substring(start + 1, end)
        view.findViewById<TextView>(R.id.tv_emoji)?.text = describe
        mEmojiPopupWindow?.isOutsideTouchable = false
        mEmojiPopupWindow?.showAtLocation(v, Gravity.LEFT or Gravity.TOP, x, y)
    }

    private fun deleteInputEmoji() {
        // Sends a delete key down/up pair to the input, so removal goes through the same key
        // handling as pressing the delete key.
        val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val keyUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        input_text.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown)
        input_text.onKeyUp(KeyEvent.KEYCODE_DEL, keyUp)
    }

    private fun hideSoftInput() {
        ScreenUtils.hideSoftInput(input_text)
    }

    /**
     * Collects one path per picked item. GIFs and videos use the original path; other images use
     * the compressed file when one exists. A single video item marks the post as video. With no
     * media, the form is sent at once without an upload.
     */
    private fun startPublish() {
        val paths = mutableListOf<String>()
        var isVideo = false
        selectList.forEach {
            val needOriginalImage = PictureMimeType.isGif(it.pictureType) || PictureMimeType.isPictureType(it.pictureType) == PictureConfig.TYPE_VIDEO
            if (needOriginalImage) {
                paths.add(it.path)
            } else {
                paths.add(if (!TextUtils.isEmpty(it.compressPath)) it.compressPath else it.path)
            }
            if (PictureMimeType.isPictureType(it.pictureType) == PictureConfig.TYPE_VIDEO) isVideo = true
        }

        val mPublishStateForm = PublishStateForm()
        mPublishStateForm.content = input_text.text.toString()
        mPublishStateForm.realPerson = if (headRealPeople) "True" else "False"
        currentLocation?.let {
            mPublishStateForm.city = it.cityName
            mPublishStateForm.location = it.title
            mPublishStateForm.lat = it.latLonPoint?.latitude
            mPublishStateForm.lng = it.latLonPoint?.longitude
        }
        mPublishStateForm.groupId = currentGroup?.groupId
        if (paths.isNotEmpty()) {
            if (!loadingDialog.isShowing) loadingDialog.showDialog(false)
            if (isVideo) {
                // Only the first path is uploaded; duration is turned from milliseconds into whole
                // seconds, e.g. 15500 becomes 15.
                val pickPath = paths.first()
                OssUpLoadManager.uploadVideo(pickPath, "usr/video", "usr/video", object : OssUpLoadManager.VideoUploadCallback {
                    override fun onProgress(currentSize: Long, totalSize: Long) {
                    }

                    override fun onResult(success: Int, videoPath: String, imgPath: String, width: Int, height: Int) {
                        if (success == 1) {
                            val localMedia = selectList[0]
                            mPublishStateForm.run {
                                this.videoUrl = videoPath
                                this.videoCover = imgPath
                                this.picSize = "$width,$height"
                                this.videoLength = localMedia.duration / 1000
                            }
                            viewModel.publishState(mPublishStateForm)
                        } else {
                            publishFail()
                        }
                    }

                })
            } else {
                // On a reported success with a non-empty URL list, each picked item gets the URL
                // at its index as ossUrl. publishSuccess later uses those URLs to flag rejected
                // images.
                OssUpLoadManager.uploadFiles(paths, "usr/soc/post") { i, pics ->
                    if (i == 1) {
                        logger.info("结果的：$pics")
                        if (pics.isNullOrEmpty()) {
                            publishFail()
                        } else {
                            var count = 0
                            selectList.forEach { medium ->
                                medium.ossUrl = pics.getOrNull(count++)
                            }
                            // Joins the URLs with commas and no trailing comma, e.g. ["a","b","c"]
                            // becomes "a,b,c".
                            var picStr = StringBuilder()
                            var count2 = 0
                            pics?.forEach {
                                if (count2++ != pics.size - 1)
                                    picStr.append(it).append(",")
                                else picStr.append(it)
                            }
                            //拿到media.width和height 或者取原图宽高
                            val picSize = if (pics?.size == 1) {
                                selectList[0].let { media ->
                                    if (media.width != 0 && media.height != 0) {
                                        "${media.width},${media.height}"
                                    } else {
                                        BitmapUtil.getImageWH(paths[0])?.let {
                                            if (it.size >= 2) "${it[0]},${it[1]}" else ""
                                        } ?: ""
                                    }
                                }
                            } else ""
                            logger.info("表单：$picStr  宽高$picSize")

                            mPublishStateForm.pics = picStr.toString()
                            if (picSize.isNotBlank()) {
                                mPublishStateForm.picSize = picSize
                            }
                            viewModel.publishState(mPublishStateForm)
                        }
                    } else {
                        publishFail()
                    }
                }
            }
        } else {
            viewModel.publishState(mPublishStateForm)
        }
    }

    /**
     * A true result returns RESULT_OK, closes the screen, deletes cached picker files and the
     * draft, then shows a toast. Otherwise the server message is shown, rejected images are
     * flagged through their ossUrl, and rejected phrases in the text are marked.
     */
    private fun publishSuccess(result: PublishDynamicResult) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (result.result) {
            setResult(Activity.RESULT_OK)
            hideSoftInput()
            finish()
            clearPictureCache()
            ToastUtils.show(getString(R.string.publish_success))
        } else {
            ToastUtils.show2(result.message)
            result.failPicList
            selectList.forEach {
                if (result.failPicList.contains(it.ossUrl)) {
                    it.isFail = true
                }
            }
            adapter.notifyDataSetChanged()
            renderFailTextSpan(result.failText)
        }
    }


    /**
     * Rebuilds the emoji spans for the current text and colours the first case-insensitive match
     * of each rejected phrase. Example: in "Hello world", the phrase "WORLD" matches at 6 and is
     * coloured through 11. Phrases that are not found are skipped.
     */
    fun renderFailTextSpan(failText: List<String>) {
        var text = input_text.text.toString()
        val spn =
            EmojiSpanBuilder.buildEmotionSpannable(this, text)
        // 将每段未通过的文字标红
        failText.forEach { s ->
            val startIndex = text.indexOf(s, 0, true)
            val endIndex = s.length + startIndex
            if (startIndex != -1) {
                spn.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF3F3F")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        input_text.setText(spn)
    }

    private fun publishFail() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        ToastUtils.show(getString(R.string.publish_state_fail))
    }

    /**
     * The picker's cache folders are deleted only while write-storage permission is held; the
     * stored draft is cleared in every case.
     */
    private fun clearPictureCache() {
        if (PermissionUtils.checkSinglePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteCacheDirFile(this)
            PictureFileUtils.deleteExternalCacheDirFile(this)
        }
        clearDraft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 888 re-runs the location permission check whatever result code comes back.
        if (888 == requestCode) {
            checkLocationPermission()
        }

        when (resultCode) {
            RESULT_OK ->
                when (requestCode) {
                    // The picker received selectList as its preselection, so its result is the
                    // full new set; it replaces the list and is handed to the adapter.
                    PictureConfig.CHOOSE_REQUEST -> {
                        // 图片、视频、音频选择结果回调
                        val tempList = PictureSelector.obtainMultipleResult(data)
                        selectList = tempList
                        tempList.forEach {
                            Log.i("图片-----》", it.path)
                        }
                        adapter.setList(tempList)
                        adapter.notifyDataSetChanged()
                        checkoutPublishEnable()
                    }
                }
        }
    }

    /**
     * Names the popup styles accepted by showEmojiSuspend; NORMAL is the only one.
     */
    object EMOJI_TYPE {
        const val NORMAL = "NORMAL"
    }

    /**
     * Shows an explanation before asking when storage is not yet granted. On a grant with a known
     * type and existing media, the picker reopens directly with that type; otherwise the type
     * chooser is shown. A denial shows a toast and hides the explanation.
     */
    private fun checkWritePermissions() {
        if (!BlankjPermissionUtils.isGranted("STORAGE")) {
            ExplainUtils.showExplainPermission(
                "照片权限使用说明\n" +
                        "用于读取照片，进行上传头像，发布图片以及客服聊天时发送图片的功能\n" +
                        "存储权限使用说明\n" +
                        "用于存储照片，进行分享时保存图片功能"
            )
        }
        BlankjPermissionUtils.permission("STORAGE")
            .callback(object : BlankjPermissionUtils.SimpleCallback {
                override fun onGranted() {
                    logger.info("获取权限成功")
                    if (publishType != 0 && selectList.isNotEmpty()) {
                        goToPictureSelectPager(maxCount, publishType)
                    } else {
                        mChoosePublishTypeFragment = mChoosePublishTypeFragment ?: ChoosePublishTypeFragment()
                        mChoosePublishTypeFragment?.mChooseListener = mChooseTypeListener
                        mChoosePublishTypeFragment?.show(supportFragmentManager, "ChoosePublishTypeFragment")
                    }
                }

                override fun onDenied() {
                    ToastUtils.show("无法获取到相机/存储权限，请手动到设置中开启")
                    ExplainUtils.hideExplainPermission()
                }
            }).request()
    }


    /**
     * Type 1 opens images: single mode when max is 1, otherwise between 1 and max items. Type 2
     * opens one video, with 15-second recording and a 5 to 60 second length filter. Both preselect
     * selectList and return through CHOOSE_REQUEST to onActivityResult. Any other type does
     * nothing.
     */
    fun goToPictureSelectPager(max: Int, type: Int) {
        when (type) {
            1 -> {
                val pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                if (max == 1) {
                    pictureSelectionModel.theme(R.style.picture_me_style_single)
                    pictureSelectionModel.selectionMode(PictureConfig.SINGLE)
                } else {
                    pictureSelectionModel.minSelectNum(1)
                    pictureSelectionModel.maxSelectNum(max)
                    pictureSelectionModel.theme(R.style.picture_me_style_multi)
                    pictureSelectionModel.selectionMode(PictureConfig.MULTIPLE)
                }

                // Shared image options: four per row, a camera entry, PNG output, compression for
                // files of 100KB or more, and GIFs hidden.
                pictureSelectionModel
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(".png")
                    .compress(true)
                    .synOrAsy(true)
                    .isGif(false)
                    .previewEggs(true)
                    .minimumCompressSize(100)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            2 -> {
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_me_style_single) // 主题样式设置
                    .maxSelectNum(1)// 最大选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .previewVideo(true)// 是否可预览视频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .previewEggs(true) //para：boolean true or false 预览页更新底部圆点
                    .minimumCompressSize(100)// 小于100kb的不压缩
                    .recordVideoSecond(15)//录制视频秒数
                    .videoMinSecond(5)
                    .videoMaxSecond(60)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }

        }
    }
}
