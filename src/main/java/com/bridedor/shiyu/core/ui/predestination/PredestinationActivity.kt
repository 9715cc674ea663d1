/*
 * Lets the user pick three options (zodiac, liked type and ideal relationship) from drop-down
 * lists, then runs a match calculation against the user given by the "targetId" extra. Setup asks
 * the view model for basic info. The predesInfoData observer fills in the fee and both avatars and
 * binds the three selectors to showOpreation. Tapping the begin area checks that every choice is
 * filled, then starts the calculation. When calulateData emits, an animation dialog plays; when it
 * ends, this screen closes and PredestinationResultActivity opens with the result.
 */
package com.bridedor.shiyu.core.ui.predestination

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.bean.forms.Favor
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.FateCalculationFragment
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import org.libpag.PAGImageView

class PredestinationActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.act_predestination

    /**
     * Non-null only while a popup exists, because the dismiss listener resets it to null and the
     * next showOpreation builds a new window.
     */
    var mpopWindow: PopupWindow? = null

    val mPredestinationViewModel by lazy { PredestinationViewModel() }

    /**
     * One adapter serves all three drop-downs; each opening replaces its list and click listener,
     * so picks go to the text view of the latest selector.
     */
    val calAdapter by lazy { CalulaterAdapter() }

    val list = mutableListOf<String>()


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.header_page).textTitle.hide()
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
        // The selectors get their click handlers only here, so they do nothing until the info
        // arrives; each new emission rebinds them with fresh option lists.
        mPredestinationViewModel.predesInfoData.observe(this) {
            // For example, a fee of 10 shows as "（10金币/次）".
            findViewById<TextView>(R.id.tv_coin).text = "（" + it.fee + "金币/次）"
            it.friendInfo?.headPic?.let { GlideUtil.loadCircular(this, it, findViewById(R.id.headImage_right)) }
            it.myInfo?.headPic?.let { GlideUtil.loadCircular(this, it, findViewById(R.id.headImage_left)) }
            findViewById<LinearLayout>(R.id.ll_sx).onClickNew { v ->
                showOpreation(v, findViewById<TextView>(R.id.tv_sx), it.zodiacs)
            }
            findViewById<LinearLayout>(R.id.ll_licklx).onClickNew { v ->
                showOpreation(v, findViewById<TextView>(R.id.tv_type), it.favor)
            }
            findViewById<LinearLayout>(R.id.ll_heartlove).onClickNew { v ->
                showOpreation(v, findViewById<TextView>(R.id.tv_love), it.love)
            }
        }
        // The emitted value `it` is captured by onAnimationEnd and passed on as the "data" extra.
        mPredestinationViewModel.calulateData.observe(this) {
            var fragment = FateCalculationFragment.newInstance()
            fragment.setCall(object : FateCalculationFragment.AnimationCall {
                override fun onAnimationStart(pagImageView: PAGImageView?) {
                }

                override fun onAnimationEnd(pagImageView: PAGImageView?) {
                    finish()
                    startActivity(Intent(this@PredestinationActivity, PredestinationResultActivity::class.java).apply {
                        putExtra("data", it)
                    })
                }

                override fun onAnimationCancel(pagImageView: PAGImageView?) {
                }
            })
            fragment.show(
                supportFragmentManager,
                "mFateCalculationFragment"
            )

        }
    }

    override fun initEvents(rootView: View) {
        findViewById<ConstraintLayout>(R.id.cl_begin).onClickNew {
            // Choices are read back from the text views, so empty text means that selector was
            // never picked.
            if (findViewById<TextView>(R.id.tv_sx).text.isNullOrEmpty()) {
                ToastUtils.show("请选择生肖")
                return@onClickNew
            }
            if (findViewById<TextView>(R.id.tv_type).text.isNullOrEmpty()) {
                ToastUtils.show("请选择喜欢的类型")
                return@onClickNew
            }
            if (findViewById<TextView>(R.id.tv_love).text.isNullOrEmpty()) {
                ToastUtils.show("请选择理想的关系")
                return@onClickNew
            }
            // Both calls fall back to target id 0 when the intent carries no "targetId" extra.
            mPredestinationViewModel.beginCalculate(intent.getLongExtra("targetId", 0))
        }
        // Runs once during setup; its reply reaches the predesInfoData observer above.
        mPredestinationViewModel.QueryBasicInfo(intent.getLongExtra("targetId", 0))
    }


    // Shows the options in a drop-down under the anchor view; the picked value is written into textView.
    private fun showOpreation(view: View, textView: TextView, list: MutableList<Favor>?) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_pre_yfcs, null, false)
        contentView.findViewById<RecyclerView>(R.id.rv_item).apply {
            layoutManager = LinearLayoutManager(this@PredestinationActivity, RecyclerView.VERTICAL, false)
            adapter = calAdapter
            calAdapter.setList(list)
        }
        // When a window already exists, the newly inflated contentView is not used. The old
        // window's list still shows the new options, because it is bound to the same calAdapter.
        if (null == mpopWindow) {
            mpopWindow = PopupWindow(
                contentView,
                dp2px(240),
                dp2px(200),
                true
            )
            mpopWindow?.isFocusable = true
            mpopWindow?.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
            mpopWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            mpopWindow?.isTouchable = true
            // Returning false lets every touch pass on to normal handling, including outside-touch
            // dismissal.
            mpopWindow?.setTouchInterceptor(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
            mpopWindow?.isOutsideTouchable = true
            mpopWindow?.setOnDismissListener {
                mpopWindow = null
            }
            // ColorDrawable(0) gives the popup a fully transparent background.
            mpopWindow?.setBackgroundDrawable(ColorDrawable(0))
        }
        calAdapter.setOnItemClickListener { adapter, view, position ->
            textView.text = calAdapter.getItemOrNull(position)?.value.toString()
            mpopWindow?.dismiss()
        }
        // The non-null assertion holds because the window was either kept or just created above;
        // the popup drops 10 px below the anchor, aligned to its start.
        PopupWindowCompat.showAsDropDown(mpopWindow!!, view, 0, 10, Gravity.START)
    }
}
