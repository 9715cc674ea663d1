/*
 * Lets the user edit a per-user remark name kept in MMKV. initViews preloads the stored value for
 * the uid passed in the intent. The save action in initEvents either writes the edited text or
 * clears the entry, then posts a RemakeName event on the EventBus carrying that text and closes
 * the activity.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.beans.RemakeName
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ToastUtils
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus

class SettingRemarkActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_setting_remark
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "设置备注名"

        // The key is the uid followed by "remake", e.g. uid 42 reads "42remake"; a missing extra
        // falls back to 0, giving "0remake".
        val remake = MMKV.defaultMMKV().getString(intent.getLongExtra("uid",0)!!.toString() + "remake", "")
        if (!remake.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_remarke).setText(remake)
        }
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        findViewById<ImageView>(R.id.ivback).onClickNew {
            finish()
        }
        findViewById<TextView>(R.id.rightText).onClickNew {
            // Empty input counts as clearing: the branch below stores an empty string under the
            // same key and posts an event with the empty text.
            if (findViewById<EditText>(R.id.et_remarke).text.toString().isNotEmpty()) {
                MMKV.defaultMMKV().encode(intent.getLongExtra("uid",0)!!.toString() + "remake", findViewById<EditText>(R.id.et_remarke).text.toString() ?: "")
                ToastUtils.show("保存成功")
                EventBus.getDefault().post(RemakeName(findViewById<EditText>(R.id.et_remarke).text.toString() ?: ""))
                finish()
            } else {
                MMKV.defaultMMKV().encode(intent.getLongExtra("uid",0)!!.toString() + "remake", "")
                ToastUtils.show("已取消备注")
                EventBus.getDefault().post(RemakeName(findViewById<EditText>(R.id.et_remarke).text.toString() ?: ""))
                finish()
            }
        }
    }
}
