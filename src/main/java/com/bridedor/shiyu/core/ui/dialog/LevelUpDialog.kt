/*
 * Level-up notice built from a UserUpLevelBean passed through the arguments. Its background, title
 * and colours depend on levelType, and the new level is shown as the number. Once populated, it
 * closes itself after three seconds, provided it is still at least started at that point.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.UserUpLevelBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.setSourceKeynoteartHans
import org.jetbrains.anko.setTextColor

class LevelUpDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_level_up

    override fun initViews() {
        // With no bean nothing is filled in and no timer is posted, so the dialog stays open until
        // something else dismisses it.
        arguments?.getParcelable<UserUpLevelBean>(IntentParamKey.BEAN.name)?.let {
            requireView().findViewById<TextView>(R.id.tv_level_num).setSourceKeynoteartHans()
            // "Charm" gets its own background and red colouring. "User" and any other value,
            // including null, fall through to the identical second styling.
            if(it.levelType == "Charm"){
                requireView().findViewById<ImageView>(R.id.bg_holder).setImageResource(R.mipmap.bg_alert_level_up_charm)
                requireView().findViewById<TextView>(R.id.tv_level_title).text = "魅力等级"
                requireView().findViewById<TextView>(R.id.tv_level_num).text = it.newLevel.toString()
                requireView().findViewById<TextView>(R.id.tv_level_title).setTextColor(Color.parseColor("#9F0B0B"))
                requireView().findViewById<TextView>(R.id.tv_level_num).setTextColor(Color.parseColor("#9F0B0B"))
            }else if(it.levelType == "User"){
                requireView().findViewById<ImageView>(R.id.bg_holder).setImageResource(R.mipmap.bg_alert_level_up_user)
                requireView().findViewById<TextView>(R.id.tv_level_title).text = "财富等级"
                requireView().findViewById<TextView>(R.id.tv_level_num).text = it.newLevel.toString()
                requireView().findViewById<TextView>(R.id.tv_level_title).setTextColor(Color.parseColor("#8C4100"))
                requireView().findViewById<TextView>(R.id.tv_level_num).setTextColor(Color.parseColor("#8C4100"))
            }else{
                requireView().findViewById<ImageView>(R.id.bg_holder).setImageResource(R.mipmap.bg_alert_level_up_user)
                requireView().findViewById<TextView>(R.id.tv_level_title).text = "财富等级"
                requireView().findViewById<TextView>(R.id.tv_level_num).text = it.newLevel.toString()
                requireView().findViewById<TextView>(R.id.tv_level_title).setTextColor(Color.parseColor("#8C4100"))
                requireView().findViewById<TextView>(R.id.tv_level_num).setTextColor(Color.parseColor("#8C4100"))
            }
            // The delay is posted on a view of this dialog. The state check skips dismiss once the
            // fragment has dropped below STARTED, for example when the app has gone to the
            // background, because a fragment transaction after state is saved can throw. In that
            // case the dialog stays open.
            requireView().findViewById<ImageView>(R.id.bg_holder)?.postDelayed({
                if(this@LevelUpDialog.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
                    dismiss()
                }
            }, 3000L)
        }
    }

    companion object{
        fun newInstance(data: UserUpLevelBean):LevelUpDialog{
            val bundle = Bundle()
            bundle.putParcelable(IntentParamKey.BEAN.name,data)
            return LevelUpDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun configDialog() {
        setDialogSize(17, 218,174)
    }

    /**
     * Overrides the base class's ordering hook with 6. How that value is used is up to
     * BaseDialogFragment.
     */
    override fun order(): Int {
        return 6
    }
}
