/*
 * Shows a privacy screen with two parts: a list of device permission rows and a set of account
 * privacy switches. The list is re-set from the fixed key list on each resume. Each row reads the
 * current grant state and, on tap, opens a vendor or system settings screen for this app. The
 * switches are filled from MessageSettingViewModel.settingResult. Most switch taps send the
 * inverted value through PrivacyViewModel, and its successData triggers a fresh queryInfo, so
 * those switches are redrawn from reloaded settings rather than flipped locally. The fate-match
 * switch is updated through MessageSettingViewModel instead, and the gxhcommand switch is kept
 * only in local MMKV storage.
 */
package com.bridedor.shiyu.ui.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.MessageSettingBean
import com.bridedor.shiyu.bean.forms.SettingForm
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageSettingViewModel
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onAdapterClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NotificationUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.device.PhoneUtils
import com.bridedor.shiyu.viewmodel.PrivacyViewModel
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_privacy.*

class PrivacyActivity : BaseActivity() {


    // Sends single-field privacy updates; its successData is the signal to reload the settings.
    private val mPrivacyViewModel by viewModels<PrivacyViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    // Row keys in display order. Both convert and the click handler switch on these exact strings,
    // so a new key needs a branch in each or it falls into the else cases.
    private val list = arrayListOf("address", "notification", "camera", "file", "mike")


    private val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_privacy_list
    ) {
        // Binds one row by key: sets its label, then checks the matching runtime permission
        // against the application context. When the permission is not granted, the row shows the
        // prompt text in #FF142B; when it is granted, it shows the enabled text in #999999. For
        // example, with CAMERA denied, the camera row shows the prompt in #FF142B. The result
        // reflects the state at bind time only, which is why onResume re-sets the list.
        override fun convert(helper: BaseViewHolder, item: String) {
            when (item) {
                "address" -> {
                    helper.setText(R.id.tvPriName, "访问位置")
                    if (ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        helper.setText(R.id.tvPriState, "去设置")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#FF142B"))
                    } else {
                        helper.setText(R.id.tvPriState, "已开启")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#999999"))
                    }
                }
                "notification" -> {
                    helper.setText(R.id.tvPriName, "通知权限")
                    // The notification row asks NotificationUtils rather than checkSelfPermission,
                    // and its branches run in the opposite order, enabled first.
                    if (NotificationUtils.areNotificationsEnabled(this@PrivacyActivity)) {
                        helper.setText(R.id.tvPriState, "已开启")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#999999"))
                    } else {
                        helper.setText(R.id.tvPriState, "去设置")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#FF142B"))
                    }
                }
                "camera" -> {
                    helper.setText(R.id.tvPriName, "相机权限")
                    if (ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.CAMERA
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        helper.setText(R.id.tvPriState, "去设置")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#FF142B"))
                    } else {
                        helper.setText(R.id.tvPriState, "已开启")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#999999"))
                    }
                }
                "file" -> {
                    helper.setText(R.id.tvPriName, "文件存储和访问")
                    // The file row checks only WRITE_EXTERNAL_STORAGE.
                    if (ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        helper.setText(R.id.tvPriState, "去设置")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#FF142B"))
                    } else {
                        helper.setText(R.id.tvPriState, "已开启")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#999999"))
                    }
                }
                "mike" -> {
                    helper.setText(R.id.tvPriName, "麦克风权限")
                    if (ContextCompat.checkSelfPermission(
                            application,
                            Manifest.permission.RECORD_AUDIO
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        helper.setText(R.id.tvPriState, "去设置")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#FF142B"))
                    } else {
                        helper.setText(R.id.tvPriState, "已开启")
                        helper.setTextColor(R.id.tvPriState, Color.parseColor("#999999"))
                    }
                }
                else -> {
                    helper.setText(R.id.tvPriName,"其他")
                }
            }
            // Runs after the label switch for every row. Rows are recycled, so each branch sets
            // the arrow, the state text and iv_status together; dropping one would leave a view
            // from a previously bound row showing.
            if ("Personalise" == item) {
                helper.setText(R.id.tvPriName, "定向推送内容")
                helper.setText(R.id.tvPriState, "")
                helper.setVisible(R.id.iv_status, true).setGone(R.id.arrow, true)
                    .setGone(R.id.tvPriState, true)
                // For a Personalise row, the switch starts selected on every bind, and a tap only
                // flips the view. Nothing is stored or sent, so the state resets on the next bind.
                val status = helper.getView<ImageView>(R.id.iv_status)
                status.isSelected = true
                status.onClickNew {
                    status.isSelected = !status.isSelected
                }
            } else {
                helper.setVisible(R.id.arrow, true).setGone(R.id.iv_status, true)
                    .setVisible(R.id.tvPriState, true)
            }

        }
    }

    // Registers the settings observer, attaches the list, then loads the settings. Each successful
    // privacy update from mPrivacyViewModel re-runs queryInfo so the switches follow the saved
    // values.
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_page.textTitle.text = "隐私设置"
        initViewModel()
        rvList?.adapter = adapter
        rvList?.layoutManager = LinearLayoutManager(this)
        mViewModel.queryInfo()
        mPrivacyViewModel.successData.observe(this){
            mViewModel.queryInfo()
        }
    }

    override fun initEvents(rootView: View) {

        header_page.imageViewBack.onClickNew {
            finish()
        }
        // Row taps open the settings screen for the tapped key; a null item or one that is not a
        // String is ignored.
        adapter.onAdapterClickNew { quickAdapter, _, position ->
            val item = quickAdapter?.getItem(position) ?: return@onAdapterClickNew
            if (item !is String) {
                return@onAdapterClickNew
            }
            when (item) {
                "address" -> {
                    val packageName = packageName
                    // The permission rows share one path. When getPermissionSetting returns null,
                    // nothing happens. When ForceUtils.activityMatch accepts the intent, it is
                    // started and any failure goes to reportCrash. Otherwise the system
                    // application details screen for this package is opened.
                    val setting = PhoneUtils.getPermissionSetting(packageName)
                    if (setting != null) {
                        if (ForceUtils.activityMatch(setting)) {
                            try {
                                startActivity(setting);
                            } catch (e: Exception) {
                                reportCrash("跳转权限或者默认设置页失败", e)
                            }

                        } else {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName");
                            startActivity(intent);
                        }
                    }

                }
                "file" -> {//文件存储相关
                    val packageName = packageName
                    val setting = PhoneUtils.getPermissionSetting(packageName)
                    if (setting != null) {
                        if (ForceUtils.activityMatch(setting)) {
                            try {
                                startActivity(setting);
                            } catch (e: Exception) {
                                reportCrash("跳转权限或者默认设置页失败", e)
                            }

                        } else {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName");
                            startActivity(intent);
                        }
                    }
                }
                "notification" -> {
                    val gotoNotificationSetting =
                        NotificationUtils.gotoNotificationSetting(this)
                    // Falls back to the application details screen when the notification intent
                    // has no action or activityMatch rejects it, so an intent with an empty action
                    // is never started.
                    if (!TextUtils.isEmpty(gotoNotificationSetting.action) && ForceUtils.activityMatch(
                            gotoNotificationSetting
                        )
                    ) {
                        try {
                            startActivity(gotoNotificationSetting)

                        } catch (e: Exception) {
                            reportCrash("权限设置入口跳转通知页失败", e)

                        }
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:$packageName");
                        startActivity(intent);
                    }
                }
                "camera" -> {
                    val packageName = packageName
                    val setting = PhoneUtils.getPermissionSetting(packageName)
                    if (setting != null) {
                        if (ForceUtils.activityMatch(setting)) {
                            try {
                                startActivity(setting);
                            } catch (e: Exception) {
                                reportCrash("跳转权限或者默认设置页失败", e)
                            }

                        } else {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName");
                            startActivity(intent);
                        }
                    }
                }
                "mike" -> {
                    val packageName = packageName
                    val setting = PhoneUtils.getPermissionSetting(packageName)
                    if (setting != null) {
                        if (ForceUtils.activityMatch(setting)) {
                            try {
                                startActivity(setting);
                            } catch (e: Exception) {
                                reportCrash("跳转权限或者默认设置页失败", e)
                            }

                        } else {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName");
                            startActivity(intent);
                        }
                    }

                }
                "Personalise" -> {
                    // toggled by its own switch in the item
                }
                else -> {
                    val packageName = packageName
                    val setting = PhoneUtils.getPermissionSetting(packageName)
                    if (setting != null) {
                        if (ForceUtils.activityMatch(setting)) {
                            try {
                                startActivity(setting);
                            } catch (e: Exception) {
                                reportCrash("跳转权限或者默认设置页失败", e)
                            }

                        } else {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:$packageName");
                            startActivity(intent);
                        }
                    }
                }


            }
        }
        // These privacy switches do not toggle themselves. Each sends the opposite of its current
        // selection: a selected switch sends False and an unselected one sends True. The switch is
        // redrawn only through the settings reload that successData triggers.
        iv_hide_level.onClickNew {
            mPrivacyViewModel.updatePrivacySetting(SettingForm().apply {
                hideLevel = if (it.isSelected) "False" else "True"
            })
        }
        // notSelected is the target state. Turning the switch off (currently selected, target
        // false) first shows a confirmation dialog, and only its callback sends the update.
        // Turning it on sends True at once. Inside the dialog callback notSelected is always
        // false, so that call always sends fateMatch False.
        view_fate_match.onClickNew {
            val notSelected = !btn_fate_match.isSelected

            if (!notSelected) {
                //关闭需要二次弹窗
                MyAlertDialog(this).showAlertWithOKAndCancel(
                    "关闭后将不再为你匹配有缘人，确认关闭吗？",
                    MyAlertDialog.MyDialogCallback(null, {
                        mViewModel.updateSetting2(
                            fateMatch = if (notSelected) "True" else "False"

                        )
                    }),
                    "提示",
                    isCancelable = true
                )
            } else {
                mViewModel.updateSetting2(
                    fateMatch = if (notSelected) "True" else "False"

                )
            }

        }
        iv_hide_location.onClickNew {
            mPrivacyViewModel.updatePrivacySetting(SettingForm().apply {
                hideLocation = if (it.isSelected) "False" else "True"
            })
        }
        // This switch flips at once and is saved only to the default MMKV store under gxhcommand,
        // with no request made; showViewByData reads it back with a default of false.
        iv_gxh_command.onClickNew {
            iv_gxh_command.isSelected = !iv_gxh_command.isSelected
            MMKV.defaultMMKV().encode("gxhcommand", iv_gxh_command.isSelected)
        }
        iv_hide_mine.onClickNew {
            mPrivacyViewModel.updatePrivacySetting(SettingForm().apply {
                hideHomepageTrace = if (it.isSelected) "False" else "True"
            })
        }
        btn_tjlike_match.onClickNew {
            mPrivacyViewModel.updatePrivacySetting(SettingForm().apply {
                recomLike = if (it.isSelected) "False" else "True"
            })
        }
        iv_ip_mine.onClickNew {
            mPrivacyViewModel.updatePrivacySetting(SettingForm().apply {
                showIpLocation = if (it.isSelected) "False" else "True"
            })
        }


    }

    // Loads the full settings through queryInfo and handles the fate-match update; its
    // settingResult feeds every switch on the screen.
    internal val mViewModel by viewModels<MessageSettingViewModel>()


    private fun initViewModel() {
        // Null results are skipped. The fate-match flag is set on the button here and also
        // committed to SPUtils under fate_match_flag, apart from showViewByData.
        mViewModel.settingResult.observe(this@PrivacyActivity) {
            if (null == it) return@observe
            btn_fate_match.isSelected = it.fateMatch
            SPUtils.commitBoolean("fate_match_flag", it.fateMatch)
            showViewByData(it)
        }
    }

    // Re-sets the list on every resume so the rows re-check their permission states after the user
    // returns from a settings screen.
    override fun onResume() {
        super.onResume()
        adapter.setList(list)
    }

    // Maps the string flags to switch states. Only the exact string True selects a switch, so
    // False, null or any other value leaves it off. Example: hideLevel True with hideLocation
    // False gives iv_hide_level selected and iv_hide_location not.
    private fun showViewByData(dataBean: MessageSettingBean) {
        iv_hide_level.isSelected = dataBean.hideLevel == "True"
        iv_hide_location.isSelected = dataBean.hideLocation == "True"
        iv_ip_mine.isSelected = dataBean.showIpLocation == "True"
        iv_gxh_command.isSelected = MMKV.defaultMMKV().decodeBool("gxhcommand", false)
        iv_hide_mine.isSelected = dataBean.hideHomepageTrace == "True"
        btn_tjlike_match.isSelected = dataBean.recomLike == "True"

        // showRecomLike True shows the recommend-like row and any other value hides it;
        // hideIpButton works the other way round, so True hides the IP row.
        if (dataBean.showRecomLike == "True") {
            view_tjlike_match.show()
        } else {
            view_tjlike_match.hide()
        }
        if (dataBean.hideIpButton == "True") {
            view_ip_mine.hide()
        } else {
            view_ip_mine.show()
        }
    }
}
