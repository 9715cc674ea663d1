/*
 * Hosts the like list for one post. The post id from the POST_ID extra is written into the
 * activity-scoped DynamicZanViewModel before the "zan" DynamicZanFragment is added, so the
 * fragment finds it there.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.HeaderPageView

/**
 * 动态的点赞列表
 */
class FabulousActivity : BaseActivity() {

    companion object {
        fun start3(activity: Activity, postId: Long) {
            activity.startActivity(Intent(activity, FabulousActivity::class.java).putExtra(IntentParamKey.POST_ID.name, postId))
        }
    }

    // DynamicZanFragment 从页面的 DynamicZanViewModel 取动态 id
    private val mDialogViewModel by viewModels<DynamicZanViewModel>()

    override fun getLayoutId() = R.layout.act_fabulous

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing extra gives post id 0.
        mDialogViewModel.postId = intent.getLongExtra(IntentParamKey.POST_ID.name, 0)
        val header = findViewById<HeaderPageView>(R.id.header_page)
        header.textTitle.text = "点赞"
        header.imageViewBack.onClickNew { finish() }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, DynamicZanFragment.newInstance("zan"))
                .commit()
        }
    }
}
