/*
 * Shows a web page in a WebView and connects it to native features. Intent extras read in
 * initViews and initData set the title, the share data, the title-bar style and the URL, and the
 * page is loaded last. The page talks back through two listeners. One passes URL and app actions
 * to takeUrlAction and performAction, and the other asks for an image or video file, which goes
 * through a permission check and PictureSelector and comes back in onActivityResult as an upload.
 * Back navigation walks the WebView history first, and every exit through finish reports
 * RESULT_OK.
 */
package com.bridedor.shiyu.ui.web

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.ShareObject
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.events.TakeOutMoneyBoxSuccessEvent
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.RxUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.widgets.ActionBean
import com.bridedor.shiyu.widgets.WebViewAdapter
import com.bridedor.shiyu.widgets.WebViewFileListener
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class WebActivity : BaseActivity(){
    override fun getLayoutId(): Int  =  R.layout.activity_web

    /**
     * Comes only from the "ROOM_AD" extra; when it is null the share icon stays hidden and the
     * no-argument showShareView does nothing.
     */
    private var shareObj: ShareObject? = null
    private var source: String? = null
    private var url:String? = ""
    private var operate:String? = ""
    private var mTitle = ""

    /**
     * Registration is needed for onTakeOutMoneyBoxSuccessEvent to receive events.
     */
    override fun isRegisterEventBus() = true


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A non-empty title from the caller takes priority, so later page titles in titleChange
        // are ignored.
        mTitle  = intent?.getStringExtra("Title")?:""
        // The listeners are attached before initData calls loadUrl, so early callbacks from the
        // page are not missed.
        initWebView()
        initData()
    }

    private fun initWebView() {
        webView.setWebViewListener(object : WebViewAdapter(){
            override fun onUrlAction(url: String) {
                takeUrlAction(url)
            }

            override fun perFormAppAction(actionBean: ActionBean) {
                performAction(actionBean)
            }

            override fun titleChange(title: String) {
                if(mTitle.isEmpty()){
                    tvTitle?.text = title
                }
            }
        })

        // Accept values that begin with neither "image" nor "video" get no call here, so neither
        // the picker nor clear is invoked.
        webView?.setWebViewFileListener (object : WebViewFileListener {
            override fun openAndCheckFile(accept: String) {
                if (accept.startsWith("image")) {
                    // The explanation dialog is shown only for images and only while storage is
                    // not granted; the video branch goes straight to checkPermission.
                    if (!PermissionUtils.isGranted("STORAGE")) {
                        CommonInit.instance.currentActivity?.let {
                            val alertDialog = MyAlertDialog(it)
                            alertDialog.showAlertWithOKAndCancel(
                                "为了上传头像,发布或保存图片与视频的功能目的,需申请设备存储权限,不授权将无法使用上述功能。",
                                MyAlertDialog.MyDialogCallback ({webView?.clear()}, {
                                    checkPermission()
                                }, null, {
                                    webView?.clear()
                                }),
                                "存储权限申请说明", "授权", "取消"
                            )
                        }
                    } else {
                        checkPermission()
                    }
                } else if (accept.startsWith("video")) {
                    checkPermission(true)
                }
            }
        })
    }

    /**
     * Handles named actions from the page; any name not matched below goes to
     * AppHelper.doWebAction.
     */
    fun performAction(actionBean: ActionBean) {
        try {
            if (actionBean?.action == null) {
                return
            }

            when (actionBean.action) {
                "openShareWithParam" ->{
                    if(actionBean.param != null){
                        val shareObj = ShareObject()
                        shareObj.shareUrl = actionBean?.param?.get("shareUrl") as? String
                        shareObj.shareTitle = actionBean?.param?.get("shareTitle") as? String
                        shareObj.shareContent = actionBean?.param?.get("shareContent") as? String
                        shareObj.sharePic = actionBean?.param?.get("sharePic") as? String
                        shareObj.shareKey = actionBean?.param?.get("shareKey") as? String
                        // shareKeyId and shareId are both read from the same "shareId" key.
                        shareObj.shareKeyId = actionBean?.param?.get("shareId") as? String
                        shareObj.shareId = actionBean?.param?.get("shareId") as? String
                        shareObj.backPic = (actionBean?.param?.get("backPic") as? String) ?: ""
                        shareObj.qrcode = (actionBean?.param?.get("qrcode") as? String) ?: ""
                        shareObj.inviteCode = (actionBean?.param?.get("inviteCode") as? String) ?: ""
                        shareObj.shareType =  "WXWeb"
                        showShareView(shareObj)
                    }
                }
                "openShareLayer" ->{
                    showShareView()
                }
                "showAutoLoadReward" ->{
                }
                "jumpToRecharge" ->{
                    // Request code 1. If the recharge screen returns result code 20000,
                    // onActivityResult reloads the page.
                    ARouter.getInstance().build("/core/activity/RechargeCenterActivity").navigation(this,1);
                }
                "closeWebView" -> {
                    if (actionBean?.param != null) {
                        // If "type" is missing or not a String, the cast throws, and the catch at
                        // the end of this method absorbs it, so nothing further happens.
                        val payType = actionBean?.param!!["type"] as String
                        if ("recharge" == payType) {
                            logger.info("是网页支付完成 有没有充不确定")
                            // Posts IS_PAY with the "WXPayH5" tag and then finishes; the log line
                            // records that the payment outcome is not confirmed at this point.
                            EventBus.getDefault().post(PayResultEvent(PayResult.IS_PAY,"WXPayH5"))
                            finish()
                        }
                    }
                }
                else ->{
                    AppHelper.doWebAction(actionBean, this)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Hands the URL to any app that handles ACTION_VIEW. If startActivity throws, for example
     * because no app matches, the flag stays false and the page stays open; on success this
     * activity closes.
     */
    private fun takeUrlAction(url: String) {
        //处理跳转HTTP跳转到其他应用的操作
        var ishandle = false
        try {
            logger.info("当前的url:$url")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the target app start in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            ishandle = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ishandle) {
            finish()
        }
    }


    private fun initData(){
        url = intent.getStringExtra("web_url")
        source = intent.getStringExtra("SOURCE")
        operate = intent.getStringExtra("OPERATE")
        // Any extra that is not a ShareObject, including a missing one, leaves shareObj null.
        val shareObj = intent.getSerializableExtra("ROOM_AD")
        this.shareObj = if(shareObj is ShareObject) shareObj else null
        val layoutParams = webView.layoutParams
        val newParam = if(layoutParams is RelativeLayout.LayoutParams) layoutParams else null
        // For example, a URL containing nav=n gives an overlay bar: transparent background, white
        // icons, no title text and a transparent status bar. Any other value, or no nav parameter,
        // gives the solid bar placed above the page.
        if(StringHelper.getQueryString(url?:"","nav") == "n"){
            this.rlTitleRootView.backgroundResource = R.color.transparent
            this.ivBack.imageResource = R.mipmap.icon_back_white
            this.ivClose.imageResource = R.mipmap.icon_close_white_03
            this.ivOperation.imageResource = R.mipmap.icon_more_grey_01
            this.tvTitle.hide()
            // Sets the BELOW anchor to -1 instead of the title bar's id, so the page is no longer
            // laid out under the bar and the bar sits on top of it.
            newParam?.addRule(RelativeLayout.BELOW,-1)
            StatusBarUtil.setTransparent(this)
            val titleParams = rlTitleRootView.layoutParams
            if(titleParams is RelativeLayout.LayoutParams){
                // Pushes the bar down by the status-bar height, because the status bar is now
                // transparent and would cover the icons.
                titleParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
            }
        }else{
            this.rlTitleRootView.backgroundResource = R.color.default_bg
            this.ivBack.imageResource = R.mipmap.icon_back_black_01
            this.ivClose.imageResource = R.mipmap.icon_close_black_01
            this.ivOperation.imageResource = R.mipmap.icon_more_black_01
            this.tvTitle.show()
            newParam?.addRule(RelativeLayout.BELOW,R.id.rlTitleRootView)
        }

        // The params are assigned back so the changed rule takes effect.
        if(newParam != null){
            webView.layoutParams = newParam
        }

        if(this.shareObj != null){
            ivOperation.visibility = View.VISIBLE
            ivOperation.onClickNew {
                showShareView()
            }
        }

        // "OPERATE" is not set by startWeb, so pages opened through it never show this button.
        if(!operate.isNullOrEmpty()){
            tvOperation.textColor = Color.parseColor("#333333")
            tvOperation.show()
            tvOperation.text = "操作"
            tvOperation.onClickNew {
                val operate = operate
                //todo 各种操作
            }
        }

        ULog.i("当前的url:$url")

        // Falls back to the app name until the page reports a title through titleChange.
        if(mTitle.isEmpty()){
            tvTitle.text = getString(R.string.app_name)
        }else{
            tvTitle.text = mTitle
        }
        ivBack.onClickNew {
            // Goes through the overridden onBackPressed, which steps back in the WebView history
            // first.
            onBackPressed()
        }
        ivClose.onClickNew {
            // Calls the base implementation directly, so the close icon always leaves the screen,
            // whatever history the page has.
            super.onBackPressed()
        }
        // Without a "web_url" extra the method returns here: the bar is set up but nothing is
        // loaded.
        webView.loadUrl(AppHelper.getDomainName(url ?: return))
    }


    /**
     * Shares the ShareObject that came in with the intent. If the router returns something other
     * than a BaseDialogFragment, no dialog is shown.
     */
    private fun showShareView() {
        shareObj?.let {shareObj ->
            val iShare = ARouter.getInstance()
                .build("/core/activity/ShareCommonFragment")
                .withString("shareObj", GsonUtils.toJson(shareObj))
                .navigation();

            (iShare as? BaseDialogFragment)?.let {share ->
                share.show(supportFragmentManager,"ShareCommonFragment")
            }
        }



    }

    /**
     * Same routing as the method above, but for the object built from page parameters in
     * performAction.
     */
    private fun showShareView(shareObject: ShareObject) {
        val iShare = ARouter.getInstance()
            .build("/core/activity/ShareCommonFragment")
            .withString("shareObj", GsonUtils.toJson(shareObject))
            .navigation();

        (iShare as? BaseDialogFragment)?.let {share ->
            share.show(supportFragmentManager,"ShareCommonFragment")
        }
    }


    override fun onBackPressed() {
        // The !! throws if webView is null.
        if (webView?.canGoBack()!!) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 销毁时把WebView从布局中移除并释放
     */
    override fun onDestroy() {
        // Detaching the view and dropping both listeners before destroy keeps page callbacks from
        // reaching this activity after it is gone.
        web_layout?.removeView(webView)
        webView?.removeAllViews()
        webView?.setWebViewListener(null)
        webView?.setWebViewFileListener(null)
        webView?.destroy()
        super.onDestroy()
    }

    override fun finish() {
        // Runs for every exit that calls finish, including takeUrlAction and closeWebView, so the
        // caller always receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("qqqqqqqqqqqqqqq","onActivityResult")
        // Result code 20000 is checked first and takes priority over the request code: any such
        // result reloads the page, even when it comes back for request 188.
        when {
            resultCode == 20000 -> {
                webView?.reload()
            }
            // Request 188 is the code both picker setups in modelConfig use.
            requestCode == 188 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    // Selection mode is single, so only the first entry matters.
                    val path = selectList[0].path
                    logger.info("文件path = $path")
                    val file = File(path)
                    if (!file.exists()) {
                        logger.info("要上传的图片或视频不存在")
                        ToastUtils.show("没有找到要发送的图片或视频")
                        // clear is called on every path that ends without an upload (missing file,
                        // NullPointerException, empty selection), so the page is not left waiting
                        // for a file.
                        webView?.clear()
                        return
                    }
                    try {
                        webView?.uploadCallback(Uri.fromFile(file))
                    } catch (e1: NullPointerException) {
                        webView?.clear()
                    }

                } else {
                    webView?.clear()
                }
            }
        }
    }

    /**
     * 执行h5里面的动作
     */
    private fun performH5Action(action: ActionBean) {
        // Passes the action to the page by placing its JSON inside a single-quoted JavaScript
        // string argument.
        val actionStr = JsonUtil.serializeAsString(action)
        logger.info("actionStr=$actionStr")
        webView.loadUrl("javascript:perFormH5Action('$actionStr')")
    }

    /**
     * [isVideo] 不传就是图片 传了true就是视频
     */
    private fun checkPermission(isVideo : Boolean = false) {
        Log.e("qqqqqqqqqqqqqqq","checkPermission")
        // A denied permission calls clear instead of opening the picker.
        com.bridedor.shiyu.utils.permission.PermissionUtils.checkPhotoPermission(this) {
            if (it) chooseVideoOrPhoto(isVideo) else webView?.clear()
        }
    }

    private fun chooseVideoOrPhoto(isVideo : Boolean = false) {
        val selector = PictureSelector.create(this)
        // Chooses the video or image gallery; modelConfig then gets the opposite flag as isPhoto.
        val model = when(isVideo){
            true->{
                selector.openGallery(PictureMimeType.ofVideo())
            }
            false ->{
                selector.openGallery(PictureMimeType.ofImage())
            }
        }
        modelConfig(isVideo.not(),model)
    }

    private fun modelConfig(isPhoto : Boolean, model: PictureSelectionModel) {

        Log.e("qqqqqqqqqqqqqqq","modelConfig")
        when(isPhoto){
            true ->{
                // Image mode: one file, camera allowed, no crop and no compression. Because
                // cropping is off, the crop settings below have no effect.
                model.theme(R.style.picture_me_style_single)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(".png")// 拍摄图片保存格式
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false压缩
                    .isGif(false)//是否显示gif
                    .previewEggs(true)//预览图片时 是否增加鬼脸效果
                    .minimumCompressSize(100)// 小于100k的图片不压缩
                    .cropWH(200,200)// 裁剪宽高
                    .withAspectRatio(3,4)// 裁剪比例
                    .hideBottomControls(false)// 裁剪时 是否显示底部控件
                    .freeStyleCropEnabled(false)// 裁剪时 是否开始随意拉拽扩展 true or false
                    .isDragFrame(false)// 裁剪时 是否拉动截图框
                    .circleDimmedLayer(false)// 裁剪时 是否显示圆形图片
                    .showCropFrame(false)// 裁剪时 是否显示矩形虚线框
                    .showCropGrid(false)// 裁剪时 是否显示格子状虚线
                    .rotateEnabled(false) // 裁剪时 是否可以旋转图片 true or false
                    .scaleEnabled(false)// 裁剪时 是否可以缩放图片 true or false
                    .forResult(188)//结果回调onActivityResult code
            }
            false ->{
                // Video mode: one file with compression turned on. Like the image branch, it
                // returns through request code 188.
                model.theme(R.style.picture_me_style_single)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewVideo(true)// 是否可预览视频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false压缩
                    .previewEggs(true)//预览图片时 是否增加鬼脸效果
                    .minimumCompressSize(100)// 小于100k的图片不压缩
                    .forResult(188)//结果回调onActivityResult code
            }
        }
    }

    /**
     * Runs on the main thread; RxUtil.post then calls the page's _onWeChatShareClick_ function
     * through a javascript: URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTakeOutMoneyBoxSuccessEvent(bean : TakeOutMoneyBoxSuccessEvent) {
        RxUtil.post({
            webView.loadUrl("javascript:_onWeChatShareClick_()")
        })
    }

  companion object{
      /**
       * Sets only the "web_url" and "Title" extras that initViews and initData read, plus the
       * go-home flag. It does not set SOURCE, OPERATE or ROOM_AD, so pages opened this way show
       * neither the operation button nor the share icon.
       */
      fun startWeb(mActivity: Activity, url:String, title:String = "", goHome: Boolean = false) {
          val bundle = Bundle()
          bundle.putString("web_url", url)
          bundle.putString("Title", title)
          bundle.putBoolean("EXTRA_FLAG_GO_HOME", goHome)
          val intent = Intent(mActivity, WebActivity::class.java)
          intent.putExtras(bundle)
          mActivity.startActivity(intent)
      }
  }


}
