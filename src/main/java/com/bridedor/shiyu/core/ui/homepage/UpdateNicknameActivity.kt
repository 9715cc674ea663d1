/*
 * A screen for editing the user's nickname. The current value arrives as the NICKNAME extra, is
 * kept in original and is prefilled into the field. A text watcher keeps the header Save button
 * enabled only for a non-blank value that differs from original. Save submits the trimmed text to
 * the user service. On success it shows a toast, posts RefreshEditInfoEvent and closes. On any
 * failure other than cancellation the button is enabled again so the user can retry.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.events.RefreshEditInfoEvent
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.act_update_nickname.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 修改昵称：保存后刷新资料页。
 */
class UpdateNicknameActivity : BaseActivity() {

    companion object {
        /**
         * The screen starts only when ForceUtils.activityMatch accepts the intent; otherwise the
         * call does nothing.
         */
        fun newInstance(act: Activity, nickname: String) {
            val intent = Intent(act, UpdateNicknameActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("NICKNAME", nickname)
                act.startActivity(intent)
            }
        }
    }

    private val userService by lazy { Requests.create(UserService::class.java) }
    private var original = ""

    override fun getLayoutId(): Int = R.layout.act_update_nickname

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so with an empty original any non-blank input
        // counts as changed.
        original = intent?.getStringExtra("NICKNAME") ?: ""
        header_page.textTitle.text = "昵称"
        header_page.textOperation.show()
        header_page.textOperation.text = "保存"
    }

    override fun initEvents(rootView: View) {
        header_page.imageViewBack.onClickNew { finish() }
        header_page.textOperation.onClickNew { save(et_nickname.text.toString().trim()) }
        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw length including spaces; for example "ab " gives 3/10.
                // The comparison below uses the trimmed text instead.
                tv_num_hint.text = "${s?.length ?: 0}/10"
                // 空的或没改过的昵称不能保存
                header_page.textOperation.isEnabled = !(s.isNullOrBlank() || s.toString().trim() == original)
            }
        })
        // The watcher is registered before this setText, so prefilling also runs afterTextChanged.
        // The counter then shows the original's length, and Save starts disabled because the text
        // equals original.
        et_nickname.setText(original)
    }

    private fun save(nickname: String) {
        // The button is disabled before the request, so repeated taps cannot submit a second
        // request while one is in flight.
        header_page.textOperation.isEnabled = false
        lifecycleScope.launch {
            try {
                userService.updateNickname(UpdateUserInfoForm(nickname = nickname)).dataConvert()
                ToastUtils.show("保存成功")
                EventBus.getDefault().post(RefreshEditInfoEvent())
                finish()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                header_page.textOperation.isEnabled = true
            }
        }
    }
}
