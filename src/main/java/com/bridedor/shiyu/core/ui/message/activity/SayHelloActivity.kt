/*
 * Shows the user's greeting texts in a vertical list and lets them add new ones, delete ones and
 * pick one, with all data going through a GreetViewModel. initViews wires the RecyclerView and the
 * greetTextData observer, then requests the first load. initEvents wires the input dialog, the
 * delete and click callbacks, and the edit and delete success flags that trigger a reload.
 * Observers must be registered before the fetch so that its result reaches the adapter.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.GreetingTextAdapter
import com.bridedor.shiyu.core.ui.dialog.GreetTextInputFragment
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils

class SayHelloActivity : BaseActivity() {
    companion object {

        /**
         * 跳转到招呼语页面
         */
        fun newInstance(act: Activity) {
            val intent = Intent(act, SayHelloActivity::class.java)
            // The activity is started only when ForceUtils.activityMatch returns true for this
            // intent; otherwise the call does nothing.
            if (ForceUtils.activityMatch(intent)) {
                act.startActivity(intent)
            }
        }
    }

    /**
     * Created on first access, which happens in initViews when the observer is attached.
     */
    val mViewModel by lazy {
        GreetViewModel()
    }

    val mAdapter = GreetingTextAdapter()

    override fun getLayoutId() = R.layout.act_say_hello

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "招呼语设置"

        findViewById<ImageView>(R.id.ivback).onClickNew {
            finish()
        }

        val layoutManager = LinearLayoutManager(this);
        layoutManager.orientation = LinearLayoutManager.VERTICAL;
        findViewById<RecyclerView>(R.id.rv_hello_list).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.rv_hello_list).adapter = mAdapter


        // Each emission replaces the whole adapter list; an empty list shows group_empty and hides
        // group_content_hello, and one item or more does the opposite.
        mViewModel.greetTextData.observe(this) {
            mAdapter.setList(it.list)

            if (mAdapter.data.isEmpty()){
                findViewById<Group>(R.id.group_empty).show()
                findViewById<Group>(R.id.group_content_hello).hide()
            }else{
                findViewById<Group>(R.id.group_empty).hide()
                findViewById<Group>(R.id.group_content_hello).show()
            }

        }

        // Runs after the observer is attached so the loaded list updates the adapter.
        mViewModel.getGreetTextList()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        findViewById<TextView>(R.id.tv_add_user).onClickNew {
            GreetTextInputFragment.newInstance().run {
                setCall(object : GreetTextInputFragment.Call {
                    override fun callUp(code: String) {
                        // The text entered in the dialog is sent with the fixed first argument
                        // "Words".
                        mViewModel.greetAdd("Words", code)
                    }
                })
                show(this@SayHelloActivity.supportFragmentManager, "HelloTextInputFragment")
            }
        }

        // A true value re-fetches the whole list rather than patching the adapter, so the list
        // reflects the reloaded data.
        mViewModel.editSuccessFlag.observe(this) {
            if (it) {
                mViewModel.getGreetTextList()
            }
        }

        mViewModel.delSuccessFlag.observe(this) {
            if (it) {
                mViewModel.getGreetTextList()
            }
        }

        // The Int from the adapter is passed to delGreet unchanged; a later delSuccessFlag of true
        // reloads the list.
        mAdapter.setDeleteLisetner(object : GreetingTextAdapter.OnDelete {
            override fun delete(i: Int) {
                mViewModel.delGreet(i)
            }
        })


        mAdapter.setOnItemClickListener { adapter, view, i ->
            val greetTextInfo = mAdapter.getItemOrNull(i) ?: return@setOnItemClickListener
            mViewModel.fastReplyTxtData.value = greetTextInfo
            // Publishes the chosen text and raises editDismissFlag on this view model; this screen
            // sets these values but does not observe them itself.
            mViewModel.editDismissFlag.value = true
        }
    }


}
