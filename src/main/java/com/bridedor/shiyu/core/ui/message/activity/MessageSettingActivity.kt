/*
 * Settings screen for message behaviour, made of rows that open other screens and two locally
 * stored on/off switches. Vibration is stored through SPUtils under "Msg_Vibrate" and the in-app
 * popup through MMKV under "INNER_NOTIFY_MESSAGE". initViews reads both with a default of true,
 * and each click handler flips the icon's selected state and writes it back to the same store and
 * key. The overlay permission and the system notification switch belong to system settings.
 * onResume therefore re-reads them every time the screen becomes visible, including on return from
 * the settings pages that this screen opens.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.constant.BusiConstant
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.call.preview.PreviewActivity
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageSettingViewModel
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NotificationUtils
import com.bridedor.shiyu.utils.RomUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.permission.PermissionUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.google.android.flexbox.FlexboxLayout
import com.tencent.mmkv.MMKV

class MessageSettingActivity : BaseVMActivity<MessageSettingViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.act_message_setting
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_page).textTitle.setText("消息设置")
        // The default true applies until the vibration row is first clicked, which writes this key
        // through SPUtils.commitBoolean.
        findViewById<ImageView>(R.id.btn_message_shake_off).isSelected = SPUtils.getBoolean("Msg_Vibrate", true)
        // Read from MMKV rather than SPUtils, so the click handler for the inner popup row must
        // encode to MMKV with this same key.
        findViewById<ImageView>(R.id.btn_inner_message).isSelected = MMKV.defaultMMKV().decodeBool(
            "INNER_NOTIFY_MESSAGE",
            true
        )
        prepareViewModel()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

        //黑名单
        findViewById<FlexboxLayout>(R.id.view_hmd).onClickNew {
            // Navigation goes by route string, so it reaches a screen only if one is registered
            // under exactly this path.
            ARouter.getInstance().build("/app/activity/blacklistActivity").navigation()
        }

        //标价设置
        findViewById<FlexboxLayout>(R.id.view_shfi_price).onClickNew {
            startActivity(Intent(this, ChargeSettingActivity::class.java))
        }

        //悬浮窗弹窗
        findViewById<FlexboxLayout>(R.id.view_message_outer_dialog).onClickNew {
            try {
                RomUtils.isOppo
                val intent =
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // The "package:" URI opens the overlay permission page for this app. The result is
                // not handled in this class; onResume refreshes the switch on return.
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, BusiConstant.NOTIFICATION_REQUEST_CODE)
            } catch (e: Exception) {
                // If no activity handles the overlay settings action, the exception is only
                // printed and the click has no visible effect.
                e.printStackTrace()
            }
        }
        findViewById<FlexboxLayout>(R.id.view_good_face).onClickNew {
            val intent = Intent(this, PreviewActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                startActivity(intent)
            }
        }
        //打招呼设置
        findViewById<FlexboxLayout>(R.id.view_say_hello).onClickNew {
            SayHelloActivity.newInstance(this)
        }
        //信息通知
        findViewById<FlexboxLayout>(R.id.view_message_push_remind).onClickNew {
            val intent = NotificationUtils.gotoNotificationSetting(this@MessageSettingActivity)
            // The helper's intent is started only when it has a non-empty action and activityMatch
            // passes. A launch failure is reported through reportCrash instead of crashing the
            // screen.
            if (!TextUtils.isEmpty(intent.action) && ForceUtils.activityMatch(intent)) {
                try {
                    startActivityForResult(
                        intent,
                        BusiConstant.NOTIFICATION_REQUEST_CODE
                    )
                } catch (e: Exception) {
                    reportCrash("跳转通知页失败", e)
                }
            }
        }

        //震动提醒
        findViewById<FlexboxLayout>(R.id.view_message_shake_remind).onClickNew {
            // The icon's selected state is the value shown to the user. It is flipped first and
            // then the new state is persisted, so the screen and storage agree after each click.
            findViewById<ImageView>(R.id.btn_message_shake_off).isSelected =
                !findViewById<ImageView>(R.id.btn_message_shake_off).isSelected
            SPUtils.commitBoolean(
                "Msg_Vibrate",
                findViewById<ImageView>(R.id.btn_message_shake_off).isSelected
            )
        }

        //内部弹窗
        findViewById<FlexboxLayout>(R.id.view_message_inner_dialog).onClickNew {
            findViewById<ImageView>(R.id.btn_inner_message).isSelected =
                !findViewById<ImageView>(R.id.btn_inner_message).isSelected
            MMKV.defaultMMKV().encode(
                "INNER_NOTIFY_MESSAGE",
                findViewById<ImageView>(R.id.btn_inner_message).isSelected
            )
        }
    }

    private fun prepareViewModel() {

    }

    override fun onResume() {
        super.onResume()
        val checkFloatPermission = PermissionUtils.checkFloatPermission(this)
        // This icon has no click handler, so it only mirrors whether the overlay permission is
        // currently granted.
        findViewById<ImageView>(R.id.btn_outer_message).isSelected = checkFloatPermission
        val areNotificationsEnabled = NotificationUtils.areNotificationsEnabled(this)
        // Shows "已开启" (enabled) or "未开启" (not enabled) according to the system notification switch
        // read just above.
        findViewById<TextView>(R.id.tv_message_push_status).text =
            if (areNotificationsEnabled) "已开启" else "未开启"
    }
}
