/*
 * Read-only dialog that explains greeting limits. It shows a marked-up explanation from a string
 * resource and three lines holding the per-type maximum counts from the GreetHomeInfo that
 * newInstance stores in the arguments. The close icon is the only control.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.GreetHomeInfo
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class GreetTipsDialog : BaseDialogFragment(){

    override fun getLayoutId(): Int = R.layout.layout_dialog_greet_tips

    override fun initViews() {
        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }
        // The resource text contains markup, and fromHtml turns it into styled spans.
        requireView().findViewById<TextView>(R.id.tv_first_explain).text = Html.fromHtml(getString(R.string.str_greet_colorful_tips))

        // If no bean was passed, the three limit lines keep whatever text the layout defines.
        val beanGreet = arguments?.getParcelable<GreetHomeInfo>(IntentParamKey.BEAN.name)
        beanGreet?.let {
            requireView().findViewById<TextView>(R.id.tv_words).text = "• 文字搭讪最多创建${it.wordsNum}条"
            requireView().findViewById<TextView>(R.id.tv_voice).text = "• 语音搭讪最多创建${it.voiceNum}条"
            requireView().findViewById<TextView>(R.id.tv_pic).text = "• 图片搭讪最多创建${it.picNum}条"
        }
    }

    override fun configDialog() {
        setDialogSize(17, 35)
    }

    companion object{
        fun newInstance(greetHomeInfo: GreetHomeInfo):GreetTipsDialog{
            val bundle = Bundle()
            val dialog = GreetTipsDialog()
            bundle.putParcelable(IntentParamKey.BEAN.name,greetHomeInfo)
            dialog.arguments = bundle
            return dialog
        }
    }

}
