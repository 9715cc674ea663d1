/*
 * Turns server-sent touchType/touchValue pairs and H5 action requests into page navigation, mostly
 * through ARouter paths and, for the web page, through an intent that names the class. openTouch
 * does the dispatching. doWebAction, showBalanceNotEnoughFragment and showAuthDialog all end in
 * it. It picks its launch context from the given activity, then ActivitiesManager's top activity,
 * then the application. The other members are separate helpers for link spans, H5 and image URL
 * completion, MD5 hex, process and package info, and badge rows.
 */
package com.bridedor.shiyu.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.constant.EnvironmentAddress
import com.bridedor.shiyu.constant.ErrorCodes
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.ActionBean
import com.facebook.drawee.view.SimpleDraweeView
import java.security.MessageDigest

/**
 * 应用级工具：服务端下发的跳转（touchType / touchValue）、H5 动作、余额不足等。
 */
object AppHelper {

    /**
     * The application comes from SharedPreferencesUtils, so each member that uses it needs that
     * set up before its first call.
     */
    private val app: Application get() = SharedPreferencesUtils.app

    /** 本包的渠道版本（CommonInit.appFlavor 的默认值） */
    val appFlavor: String @JvmName("appFlavorValue") get() = "SY"

    /**
     * The JvmName gives the property getter the Java name appFlavorValue, which leaves
     * getAppFlavor free for this function; without the rename both would have the same JVM
     * signature.
     */
    fun getAppFlavor(): String = appFlavor

    /**
     * 服务端下发的跳转：[touchType] 为目标页面，[touchValue] 为参数（用户 id、网址等）。
     * 页面按 ARouter 路径打开（运行时解析），[goHome] 为从该页返回时是否回首页。
     */
    fun openTouch(
        touchType: String,
        touchValue: String? = null,
        activity: Activity? = null,
        goHome: Boolean = false,
        postType: String? = null,
        biciSchemeUrl: String? = null,
    ) {
        // Falls back from the passed activity to the topmost non-finishing activity, then to the
        // application; only openWeb itself handles the case where the context is not an Activity.
        val context: Context = activity ?: ActivitiesManager.INSTANCE.currentActivity() ?: app
        // A null touchValue becomes empty, so numeric parses fail and openWeb returns without
        // starting anything.
        val value = touchValue.orEmpty()
        // Known touchTypes are matched exactly and case-sensitively; "main_page" and "Home" are
        // two spellings for the same page.
        when (touchType) {
            "main_page", "Home" -> ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context)
            "login" -> ARouter.getInstance().build("/app/activity/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context)
            "Url" -> openWeb(context, value, goHome)
            "Toast" -> ToastUtils.show(value)
            "RealName" -> ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation(context)
            "RealHead" -> ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation(context)
            "OtherHomePage" -> value.toLongOrNull()?.let {
                // A touchValue that is not a whole number, such as "" or "12a", opens nothing for
                // OtherHomePage.
                ARouter.getInstance().build("/core/activity/HomePageActivity")
                    .withLong("UserId", it).navigation(context)
            }
            "PrivateChat" -> ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
                .withString("TargetUserId", value)
                .withBoolean("EXTRA_FLAG_GO_HOME", goHome)
                .navigation(context)
            "Recharge" -> ARouter.getInstance().build("/core/activity/RechargeCenterActivity").navigation(context)
            "OpenVip" -> ARouter.getInstance().build("/app/activity/VipActivity").navigation(context)
            "InviteFriend" -> ARouter.getInstance().build("/core/activity/InviteShareActivity").navigation(context)
            else -> when {
                // 动态类消息带 postType，touchValue 为动态 id
                !postType.isNullOrEmpty() && value.toLongOrNull() != null ->
                    ARouter.getInstance().build("/core/activity/DynamicDetailActivity")
                        .withLong("POST_ID", value.toLong()).navigation(context)
                // Checked only after the postType case. For an unknown touchType, postType "2"
                // with value "345" opens dynamic detail 345. A value that begins with "http"
                // (https included) opens the web page. Anything else is ignored.
                value.startsWith("http") -> openWeb(context, value, goHome)
            }
        }
    }

    /** 网页页没有路由路径，按类名打开 */
    private fun openWeb(context: Context, url: String, goHome: Boolean) {
        // An empty url starts nothing, so a missing touchValue never opens a blank web page.
        if (url.isEmpty()) return
        // The target class is looked up by name when the intent is resolved; Title is always sent
        // empty.
        val intent = Intent().setClassName(context, "com.bridedor.shiyu.ui.web.WebActivity")
            .putExtra("web_url", url)
            .putExtra("Title", "")
            .putExtra("EXTRA_FLAG_GO_HOME", goHome)
        // Starting an activity from a non-Activity context requires NEW_TASK; this happens when
        // openTouch fell back to the application.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** H5 页面请求的、页面自己没处理的动作 */
    fun doWebAction(actionBean: ActionBean, activity: Activity) {
        // param is optional, so each branch below reads it with null-safe calls.
        val param = actionBean.param
        when (actionBean.action) {
            "closeWebView" -> activity.finish()
            "jumpToRecharge" -> openTouch("Recharge", null, activity)
            "openUserHomepage" -> openTouch("OtherHomePage", param?.get("userId")?.toString(), activity)
            else -> {
                // Unknown actions without a touchType parameter are dropped without notice;
                // parameter values of any type are turned into strings with toString before
                // routing.
                val touchType = param?.get("touchType")?.toString() ?: return
                openTouch(touchType, param["touchValue"]?.toString(), activity)
            }
        }
    }

    /** 余额不足（1001 / 1011）时弹快速充值，缺少的金币数在 busiMessage 中；需开会员（1010）时打开会员页 */
    fun showBalanceNotEnoughFragment(error: Throwable) {
        // Only ResponseError carries busiCode; any other throwable is ignored.
        if (error !is ResponseError) return
        // Both cases need a FragmentActivity on top; without one nothing happens, not even the VIP
        // page.
        val activity = ActivitiesManager.INSTANCE.currentActivity() as? FragmentActivity ?: return
        when (error.busiCode) {
            ErrorCodes.BALANCE_NOT_ENOUGH, ErrorCodes.BALANCE_NOT_ENOUGH_RECHARGE -> {
                val bundle = Bundle()
                // The missing coin amount is parsed from busiMessage; "120" gives 120, while null
                // or "abc" gives 0.
                bundle.putLong("Missing_Amount", error.busiMessage?.toLongOrNull() ?: 0L)
                // ARouter builds the dialog from its fragment route with the bundle as arguments;
                // if the route does not yield a DialogFragment nothing is shown.
                val dialog = ARouter.getInstance().build("/core/fragment/RechargeFastDialogFragment")
                    .with(bundle).navigation() as? DialogFragment ?: return
                // show commits a fragment transaction, which would throw after
                // onSaveInstanceState, so in that window the prompt is dropped, not queued.
                if (!activity.supportFragmentManager.isStateSaved) {
                    dialog.show(activity.supportFragmentManager, "RechargeFastDialogFragment")
                }
            }
            // The VIP page uses the same top activity as its launch context.
            ErrorCodes.GUIDE_OPEN_VIP -> openTouch("OpenVip", null, activity)
        }
    }

    /** 把 [text] 中的 [content] 标成可点的链接色，点击打开 [url] */
    fun updateTextColorAndClick(
        builder: SpannableStringBuilder, text: String, content: String, url: String, activity: Activity,
    ) {
        // Only the first occurrence is marked, and the offsets come from text, so builder must
        // hold text at the same positions.
        val start = text.indexOf(content)
        if (start < 0) return
        // The span covers [start, start + content.length) and is exclusive at both ends, so text
        // typed at its edges is not linked; for text "Read the Terms" and content "Terms", start
        // is 9 and end 14.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens through openWeb with goHome false, so an empty url does nothing on click.
                openWeb(activity, url, false)
            }

            // Replacing the default draw state without calling super drops the usual underline and
            // uses click_blue as the link color.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = GlobalUtils.getColor(com.bridedor.shiyu.R.color.click_blue)
                ds.isUnderlineText = false
            }
        }, start, start + content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** 相对路径的 H5 补全域名 */
    fun getDomainName(url: String): String =
        if (url.startsWith("http") || url.startsWith("file:")) url
        else EnvironmentAddress.H5_PRODUCT_NAME + "/" + url.trimStart('/')

    /**
     * Hashes the string's UTF-8 bytes and prints each of the 16 digest bytes as two lowercase hex
     * digits, 32 characters in all; a negative byte prints unsigned, so -1 becomes "ff".
     */
    fun getMD5(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Compares the name of the process with the current pid against the package name.
     */
    fun isMainProcess(application: Application): Boolean {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null and may not contain this pid; both cases give a null
        // name.
        val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        // An unknown name counts as the main process, so setup meant for the main process still
        // runs when the lookup fails.
        return name == null || name == application.packageName
    }

    /**
     * A null versionName becomes an empty string.
     */
    fun getAppVersionName(): String =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""

    /**
     * Reads a manifest meta-data value; numbers and booleans come back through toString, and a
     * missing key or absent meta-data gives null.
     */
    fun getAppMetaData(key: String): String? =
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()

    /**
     * Lets callers pass a Bundle of extras to any route path.
     */
    fun startActivityByARouter(context: Context, path: String, bundle: Bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context)
    }

    /** 资料需审核通过后才能使用时的提示，可去认证 */
    fun showAuthDialog() {
        // The prompt is skipped when no live activity is on top.
        val activity = ActivitiesManager.INSTANCE.currentActivity() ?: return
        // The positive button goes through openTouch("RealHead") with the same activity as its
        // context.
        AlertDialog.Builder(activity)
            .setMessage("完成真人认证后才能使用该功能")
            .setNegativeButton("取消", null)
            .setPositiveButton("去认证") { _, _ -> openTouch("RealHead", null, activity) }
            .show()
    }

    /** 在 [layout] 中依次显示徽章图片（高 16dp） */
    fun showUserBadge(layout: LinearLayout, badges: List<String>) {
        // Removes earlier badges first, so calling this again on a reused row replaces them
        // instead of adding more; an empty list leaves the layout empty.
        layout.removeAllViews()
        // Each badge is a 16dp square with a 4dp end margin.
        val size = DensityHelper.dp2px(16)
        badges.forEach { url ->
            val view = SimpleDraweeView(layout.context)
            layout.addView(view, LinearLayout.LayoutParams(size, size).apply { marginEnd = DensityHelper.dp2px(4) })
            // Relative badge paths are completed with the OSS domain.
            view.setImageURI(StringHelper.getOssImgUrl(url))
        }
    }
}
