/*
 * Shows a web page from the URL given to newInstance in a bottom sheet 527dp tall, with no dim
 * behind it and a transparent web view. The URL is read in onCreate and loaded in every onResume,
 * so the page loads again each time the sheet resumes. The close button dismisses the sheet, and
 * onDestroyView reloads the web view, removes its child views and destroys it.
 */
package com.bridedor.shiyu.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.BaseWebView

class LoveSpaceH5Fragment : BaseBottomSheetFragment() {

    companion object {
        fun newInstance(url: String): LoveSpaceH5Fragment {
            val fragment = LoveSpaceH5Fragment()
            val bundle = Bundle()
            bundle.putString("web_url",url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In a DialogFragment the dialog is usually not created yet at onCreate, so this call may
        // do nothing; onStart clears the flag again once the window exists.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Falls back to an empty string when the argument is missing or null.
        mUrl = arguments?.getString("web_url", "")?:""
    }

    private var mUrl: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_love_space_h5
    }

    override fun getHeight(): Int {
        // Converts 527dp to pixels for the sheet height.
        return dp2px(527)
    }

    override fun initViews() {
        //沉浸式
        requireView().findViewById<BaseWebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)
        // The safe call skips this step when the web view has no background drawable.
        requireView().findViewById<BaseWebView>(R.id.webView).background?.alpha = 0
        requireView().findViewById<BaseWebView>(R.id.webView).isScrollContainer = false;
        requireView().findViewById<BaseWebView>(R.id.webView).isVerticalScrollBarEnabled = false;
        requireView().findViewById<BaseWebView>(R.id.webView).isHorizontalScrollBarEnabled = false;


        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initViews restarts the page on every resume.
        loadUrl(mUrl)
    }

    private fun loadUrl(url: String) {
        requireView().findViewById<BaseWebView>(R.id.webView).loadUrl(url)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.dialog_bottom_bottom_style)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<BaseWebView>(R.id.webView).reload()
        requireView().findViewById<BaseWebView>(R.id.webView).removeAllViews()
        // Destroy comes last because the web view must not be used after it is destroyed.
        requireView().findViewById<BaseWebView>(R.id.webView).destroy()
    }
}
