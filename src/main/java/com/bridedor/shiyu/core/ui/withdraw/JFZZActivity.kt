/*
 * Runs a points-transfer form. When the recipient field loses focus with text in it, that text is
 * looked up through WithDrawModel, and the observed result shows or hides a preview row with
 * nickname and avatar. The commit button is enabled only while both fields are non-empty. A tap
 * sends both trimmed values to checkZzResult, but only when the amount parses above zero. When
 * checkResult emits, the screen routes to the phone-code page with the returned mobile fields and
 * the entered values. It closes itself when a zzSuccessfulEvent arrives.
 */
package com.bridedor.shiyu.core.ui.withdraw

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.events.zzSuccessfulEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 积分转账
 */
@Route(path = "/core/activity/JFZZActivity")
class JFZZActivity : BaseActivity() {


    /**
     * Obtained through the androidx viewModels delegate, so it is scoped to this activity and its
     * LiveData observers below are tied to its lifecycle.
     */
    private val mViewModel: WithDrawModel by viewModels()

    override fun getLayoutId(): Int=R.layout.act_jfzz
    /**
     * receiveresult below is the subscriber that depends on this opt-in to EventBus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text="积分转账"
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew {
            finish()
        }
        initViewModel()
    }

    override fun initEvents(rootView: View) {
       // A missing extra falls back to "0". The value is shown as text only and is never parsed
       // here.
       var finalcash= intent.getStringExtra("finalcash")?:"0"

        findViewById<TextView>(R.id.tv_tips_content).text=finalcash
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew {
            finish()
        }


        // The lookup fires only on focus loss, for example when the user moves from the recipient
        // field to the amount field after typing.
        findViewById<EditText>(R.id.phone_num).setOnFocusChangeListener(object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    //失去焦点
                    if(findViewById<EditText>(R.id.phone_num).text.toString().length>0){
                        mViewModel.queryUserResult(findViewById<EditText>(R.id.phone_num).text.toString())

                    }
                }

                // Runs on both gaining and losing focus, so an emptied recipient field always
                // hides the preview row.
                if(findViewById<EditText>(R.id.phone_num).text.toString().isEmpty()){
                    findViewById<LinearLayout>(R.id.ll_serch_result).hide()
                }
            }

        })

        findViewById<EditText>(R.id.phone_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(it: Editable?) {


                // Only lengths are checked here, so recipient "123" with amount "abc" still
                // enables the button. The numeric check happens on tap.
                if(findViewById<EditText>(R.id.phone_num).text.toString().length>0&&findViewById<EditText>(R.id.phone_je).text.toString().length>0){
                    findViewById<Button>(R.id.btnCommit_zz).isEnabled=true
                }else{
                    findViewById<Button>(R.id.btnCommit_zz).isEnabled=false
                }
            }
        })
        // Mirrors the recipient watcher so that editing either field re-evaluates the same
        // both-non-empty rule.
        findViewById<EditText>(R.id.phone_je).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(it: Editable?) {

                if(findViewById<EditText>(R.id.phone_num).text.toString().length>0&&findViewById<EditText>(R.id.phone_je).text.toString().length>0){
                    findViewById<Button>(R.id.btnCommit_zz).isEnabled=true
                }else{
                    findViewById<Button>(R.id.btnCommit_zz).isEnabled=false
                }
            }
        })


    }


    private fun initViewModel() {


        // Hides the preview row without clearing its name and avatar. A later success overwrites
        // them.
        mViewModel.userResultError.observe(this, Observer {
            findViewById<LinearLayout>(R.id.ll_serch_result).hide()


        })

        mViewModel.userResult.observe(this, Observer {

            findViewById<LinearLayout>(R.id.ll_serch_result).show()
            findViewById<TextView>(R.id.tv_serch_name).text=it.nickname



            GlideUtil.loadCircular(this,it.headPic,findViewById<ImageView>(R.id.iv_serch_img));

        })

        // The field values are read when checkResult emits, not when commit was tapped. The
        // recipient text travels under the key "zzuserId".
        mViewModel.checkResult.observe(this, Observer {

            ARouter.getInstance().build("/app/activity/PhonecodeActivity").with(Bundle().apply {
                putString("mobitext",it.anonymityMobile)
                putString("realphone",it.mobile)
                putString("zzuserId",findViewById<EditText>(R.id.phone_num).text.toString().trim())
                putString("jine",findViewById<EditText>(R.id.phone_je).text.toString().trim())


            }).navigation()



                        })


        findViewById<Button>(R.id.btnCommit_zz).onClickNew {

            // an amount that is not a number counts as 0
            if((findViewById<EditText>(R.id.phone_je).text.toString().toDoubleOrNull() ?: 0.0)>0){
                mViewModel.checkZzResult(findViewById<EditText>(R.id.phone_num).text.toString().trim(),findViewById<EditText>(R.id.phone_je).text.toString().trim())

            }else{
                ToastUtils.show("转账金额需要大于0")
            }


        }


    }

    /**
     * Any zzSuccessfulEvent closes the screen. Its contents are not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveresult(listEvent: zzSuccessfulEvent) {

        finish()

    }


}
