/*
 * Shows an editable one-line dialog for a greeting text, seeded from the arguments that
 * newInstance packs. The fragment tag picks the mode. With the tag "HelloTextInputFragment" the
 * labels are swapped and Save only hands the text to the registered Call. Otherwise Save goes to
 * the activity-scoped GreetViewModel: it updates the entry when an id above zero was supplied and
 * adds a "Words" entry when none was. In tag mode the Call must be set before Save is tapped, or
 * the text is dropped while the dialog still closes.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.onClickNew

class GreetTextInputFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so screens in the same activity that observe it share this
     * instance and its results.
     */
    private val mViewModel: GreetViewModel by activityViewModels()
    private var mCfgValue: String? = null
    /**
     * Zero means there is no existing entry, which sends Save down the add path.
     */
    private var mCfgId :Int = 0
    private var callback: Call? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_greet_text_input
    }

    override fun initViews() {
        // Compares the tag given when the fragment was shown. Only this exact string switches to
        // callback mode.
        if(tag =="HelloTextInputFragment"){
            requireView().findViewById<TextView>(R.id.tv_title_use).text = "添加打招呼"
            requireView().findViewById<TextView>(R.id.tv_save).text = "添加"
        }
        mCfgValue = arguments?.getString(IntentParamKey.CONTENT.name) ?: ""
        // getInt yields 0 when the key is absent, so a missing id also means add.
        mCfgId = arguments?.getInt(IntentParamKey.ID.name) ?: 0
        // Registered before the setText below, so seeded text updates the counter and Save state.
        // For example, "hello" shows "5/30" and enables Save.
        requireView().findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextView>(R.id.tv_input_limit).text =
                    s.toString().length.toString() + "/" + "30"
                // An empty field disables Save, so the button cannot submit blank text.
                requireView().findViewById<TextView>(R.id.tv_save).isEnabled = s.toString().isNotEmpty()
            }
        })
        requireView().findViewById<EditText>(R.id.et).setText(mCfgValue)
        iniViewModel()

        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_save).onClickNew {
            val value = requireView().findViewById<EditText>(R.id.et).text.toString()
            // Callback mode returns early and never reaches the view model.
            if(tag=="HelloTextInputFragment"){

                callback?.callUp(value)
                dismiss()
                return@onClickNew
            }
            // For example, newInstance(12, "hi") updates entry 12, while newInstance() adds a new
            // "Words" entry.
            if(mCfgId > 0){
                mViewModel.greetUpdate(mCfgId,value)
            }else{
                mViewModel.greetAdd("Words",value)
            }
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17,35,-2)
    }

    override fun onStart() {
        super.onStart()
        // Touches outside the dialog do not close it. The cancel, close and save controls do.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun iniViewModel() {
    }

    interface Call {
        fun callUp(code: String)
    }

    fun getCallback(): Call? {
        return callback
    }

    /**
     * Accepts null to clear the listener. setCall assigns the same field but requires a non-null
     * Call.
     */
    fun setCallback(callback: Call?) {
        this.callback = callback
    }

    fun setCall(call: Call) {
        this.callback = call
    }

    companion object {

        fun newInstance(cfgId: Int = 0, content:String? = null): GreetTextInputFragment {
            val args = Bundle().apply {
                putInt(IntentParamKey.ID.name, cfgId)
                putString(IntentParamKey.CONTENT.name,content)
            }
            val fragment = GreetTextInputFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
