/*
 * Shows how many voice greeting replies have been added against their limit, plus a header tip, by
 * observing greetVoiceData on the GreetViewModel shared with the host activity. initViews first
 * registers a media listener that only logs player errors, buffering and seek events, then
 * subscribes the observers. Delete and edit success flags are observed without acting on them yet.
 * When the fragment is destroyed, it calls destroy on AudioRecordManager.
 */
package com.bridedor.shiyu.core.ui.greet

import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.manager.audio.AudioPlayerManager
import com.bridedor.shiyu.manager.audio.MediaPlayInfoListener
import com.bridedor.shiyu.manager.audio_record.AudioRecordManager

class GreetVoiceFragment : BaseLazyFragment() {

    /**
     * Scoped to the host activity, so this fragment and its sibling greet fragments read and write
     * the same view model instance.
     */
    private val mViewModel: GreetViewModel by activityViewModels()

    /**
     * Lazy, so requireContext runs only on first access in initViews, after the fragment is
     * attached. Touching it earlier would throw.
     */
    private val audioPlayerManager: AudioPlayerManager by lazy {
        AudioPlayerManager(requireContext())
    }

    companion object {
        fun newInstance(): GreetVoiceFragment {
            val args = Bundle()
            val fragment = GreetVoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_greet_voice

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        audioPlayerManager.setMediaPlayInfoListener(object : MediaPlayInfoListener {
            override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                // A null player is logged as hash 0 rather than failing.
                logger.info("onError mediaPlayer=${mediaPlayer?.hashCode() ?: 0} what=$what extra=$extra")
            }

            override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, i: Int) {
                logger.info("onBufferingUpdate mediaPlayer=${mediaPlayer?.hashCode() ?: 0} i=$i")
            }

            override fun onSeekComplete(mediaPlayer: MediaPlayer?) {
                logger.info("onSeekComplete mediaPlayer=${mediaPlayer?.hashCode() ?: 0} ")
            }

            override fun onCompletion(mediaPlayer: MediaPlayer?) {
            }

            override fun onSeekBarProgress(currentTime: Int) {
            }

        })
        initViewModel()
    }

    private fun initViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops with the view and requireView is
        // valid inside it.
        mViewModel.greetVoiceData.observe(viewLifecycleOwner) {
            it?.run {
                // The label ends with have/total, so have=2 and total=3 gives "2/3".
                requireView().findViewById<TextView>(R.id.tv_greet_limit).text = "添加语音回复$have/$total"
                requireView().findViewById<TextView>(R.id.tv_header_tips).visibility = if (this.list.isNotEmpty()) View.VISIBLE else View.GONE
                // The add entry is disabled once have reaches total; at 3/3 it can't be tapped.
                requireView().findViewById<TextView>(R.id.tv_greet_limit).isEnabled = (have < total)
                // If any non-null item has status "Pass", the first tip is shown. Otherwise the
                // review-pending tip is shown, which also covers an empty list (the tip is hidden
                // then).
                if (list.find { it?.status == "Pass" } != null) {
                    requireView().findViewById<TextView>(R.id.tv_header_tips).text = "使用快捷回复能有效提高聊天效率"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_header_tips).text = "消息审核通过后才可以使用"
                }
            }
        }
        mViewModel.delSuccessFlag.observe(viewLifecycleOwner) { flag ->
            flag?.run {

            }
        }
        mViewModel.editSuccessFlag.observe(viewLifecycleOwner) { flag ->
            flag?.run {

            }
        }
    }

    private fun showConfirmDialog(position: Int) {
        // The dialog is attached to the topmost activity from ActivityUtils, not necessarily this
        // fragment's host.
        MyAlertDialog(ActivityUtils.getTopActivity()).showAlertCustomWithSpannable(
            Html.fromHtml(getString(R.string.str_greet_confirm_tips, "语音回复")) as Spannable,
            MyAlertDialog.MyDialogCallback({
            }, {

            }), false, "修改", false, "删除", "温馨提示", true, false, true, false
        )
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioRecordManager.destroy()
    }

    override fun lazyLoadData() {

    }
}
