/*
 * Bottom-sheet dialog for choosing an age range with a RangeSeekBar, loading the saved range from
 * NearbyFilterModel and saving the chosen one back through it. On creation, initViewModel attaches
 * observers and asks the model for the stored config, and a successful result positions the slider
 * and its two labels. User drags update the minAge and maxAge fields and the labels, and the apply
 * button hands those fields to saveConfig. A successful save dismisses the sheet and sets
 * saveFilterResult on the activity-scoped MainConnectViewModel, and each dismissal also calls the
 * optional setOndissmissBack callback.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.HomeFilterData
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.MainConnectViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class NearbyFilterDialog : BaseBottomSheetFragment() {
    companion object {
        /**
         * MAX_AGE is one past 50; a maximum at or above it is labelled "50岁+" instead of a number.
         */
        const val MIN_AGE = 18
        const val MAX_AGE = 51
        /**
         * Stores the given Int under the "height" key, which initViews reads to size the tv_temp
         * view for male sessions.
         */
        fun newInstance(bean:Int): NearbyFilterDialog {
            val args = Bundle()
            args.putInt("height",bean)
            val fragment = NearbyFilterDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: NearbyFilterModel by viewModels()
    private val mMainConnectViewModel: MainConnectViewModel by activityViewModels()
    /**
     * Optional listener called from onDismiss after the base class has handled the dismissal; set
     * it directly or through setDissmissCall.
     */
    var msetOndissmissBack: setOndissmissBack? = null
    /**
     * Smaller of the screen's two dimensions, filled in initViews; the label-offset code only
     * checks whether it equals exactly 1440.
     */
    var widthPx = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_search_filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    fun setDissmissCall(msetOndissmissBack: setOndissmissBack) {
        this.msetOndissmissBack = msetOndissmissBack
    }

    override fun initViews() {
        widthPx = ScreenUtils.screenHeight.coerceAtMost(ScreenUtils.screenWidth)
        // Only male sessions can show tv_temp. With a height argument between 1 and 500 its height
        // becomes 500 minus that argument, so 200 gives 300. A zero argument shows it at its
        // existing height, a value above 500 hides it, and with no arguments bundle the view is
        // left untouched.
        if (SessionUtils.isMale()){
            val layoutParams = requireView().findViewById<TextView>(R.id.tv_temp)
                .layoutParams
            val arguments = arguments
            if (arguments!=null){
                val height = arguments.getInt("height")
                if (height==0){
                    requireView().findViewById<TextView>(R.id.tv_temp).show()

                }else if (height>500){
                    requireView().findViewById<TextView>(R.id.tv_temp).hide()
                }else{
                    requireView().findViewById<TextView>(R.id.tv_temp).show()
                    layoutParams.height = 500-height
                    requireView().findViewById<TextView>(R.id.tv_temp)
                        .layoutParams = layoutParams
                }
            }
        }else{
            requireView().findViewById<TextView>(R.id.tv_temp).hide()

        }

        requireView().findViewById<ImageView>(R.id.iv_sx_cancel).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_apply).onClickNew {
            // Sends the current field values, which are still 0 if neither a load nor a drag has
            // set them; the sheet closes only when saveResult reports success.
            val data = HomeFilterData(maxAge, minAge)
            mViewModel.saveConfig(data)
        }
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_age)
            .setOnRangeChangedListener(object :
                OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    min: Float,
                    max: Float,
                    isFromUser: Boolean
                ) {
                    // Only user drags update state; other progress changes leave the fields and
                    // labels as they are.
                    if (!isFromUser) return
                    var tempMin = min.toInt()
                    // The lower value is capped at 50 while the upper value is not, so a top thumb
                    // at 51 keeps 51 in maxAge and is shown as "50岁+".
                    if (tempMin > 50) {
                        tempMin = 50
                    }
                    var tempMax = max.toInt()
                    minAge = tempMin
                    maxAge = tempMax
                    if (tempMax >= MAX_AGE) {
                        requireView().findViewById<TextView>(R.id.tv_start).text = "${tempMin}岁"
                        requireView().findViewById<TextView>(R.id.tv_end).text = "50岁+"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_start).text = "${tempMin}岁"
                        requireView().findViewById<TextView>(R.id.tv_end).text = "${tempMax}岁"
                    }
                    // Labels slide right by (age - 18) times a per-year step. The lower label uses
                    // 10 or 9 dp and the upper label 9 or 8 dp when widthPx is 1440, otherwise 9
                    // or 8 and 8 or 7; the smaller step applies once the age exceeds 40. For
                    // example, with widthPx 1080 a minimum of 30 gives 12 * dp2px(9) and a maximum
                    // of 45 gives 27 * dp2px(7).
                    if (widthPx == 1440) {
                        if (tempMin - MIN_AGE > 22) {
                            requireView().findViewById<TextView>(R.id.tv_start).translationX =
                                (tempMin - MIN_AGE).toFloat() * dp2px(
                                    9
                                )
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_start).translationX =
                                (tempMin - MIN_AGE).toFloat() * dp2px(
                                    10
                                )
                        }
                        if (tempMax - MIN_AGE > 22) {
                            requireView().findViewById<TextView>(R.id.tv_end).translationX =
                                (tempMax - MIN_AGE).toFloat() * dp2px(
                                    8
                                )
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_end).translationX =
                                (tempMax - MIN_AGE).toFloat() * dp2px(
                                    9
                                )
                        }
                    } else {
                        if (tempMin - MIN_AGE > 22) {
                            requireView().findViewById<TextView>(R.id.tv_start).translationX =
                                (tempMin - MIN_AGE).toFloat() * dp2px(
                                    8
                                )
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_start).translationX =
                                (tempMin - MIN_AGE).toFloat() * dp2px(
                                    9
                                )
                        }
                        if (tempMax - MIN_AGE > 22) {
                            requireView().findViewById<TextView>(R.id.tv_end).translationX =
                                (tempMax - MIN_AGE).toFloat() * dp2px(
                                    7
                                )
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_end).translationX =
                                (tempMax - MIN_AGE).toFloat() * dp2px(
                                    8
                                )
                        }
                    }

                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

            })
    }

    override fun getHeight(): Int {
        return dp2px(216)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        msetOndissmissBack?.dismiss()
    }

    private fun initViewModel() {
        // Observers use the fragment itself as lifecycle owner; a failed load is ignored, so the
        // slider and labels stay as initViews left them.
        mViewModel.infoData.observe(this) {
            if (it.isSuccess) {
                loadDataSuccess(it.requireT())
            }
        }
        mViewModel.saveResult.observe(this) {
            if (it.isSuccess) {
                // After a successful save the sheet closes and the activity-scoped
                // saveFilterResult is set to true for other observers of MainConnectViewModel.
                dismiss()
                mMainConnectViewModel.saveFilterResult.value = true
            }
        }
        mViewModel.loadState.observe(this) {
            it?.let {
                showLoadState(it)
            }
        }
        // The initial query is issued only after all three observers are attached.
        mViewModel.searchConfig(QueryType.INIT)
    }

    /**
     * Stores the loaded range in the fields, then clamps only the slider positions to 18..51, so a
     * stored 16 to 60 places the thumbs at 18 and 51. The labels and offsets use the unclamped
     * values, so 16 produces a negative offset and 60 is shown as "60岁".
     */
    private fun loadDataSuccess(info: HomeFilterData) {
        minAge = info.minAge
        maxAge = info.maxAge
        var min = minAge.toFloat()
        var max = maxAge.toFloat()
        if (minAge <= MIN_AGE) {
            min = MIN_AGE.toFloat()
        }
        if (maxAge >= MAX_AGE) {
            max = MAX_AGE.toFloat()
        }
        if (maxAge <= MIN_AGE) {
            max = MIN_AGE.toFloat()
        }
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_age).setProgress(min, max)
        // Unlike onRangeChanged, only a maximum of exactly 51 is shown as "50岁+".
        if (maxAge == MAX_AGE) {
            requireView().findViewById<TextView>(R.id.tv_start).text = "${minAge}岁"
            requireView().findViewById<TextView>(R.id.tv_end).text = "50岁+"
        } else {
            requireView().findViewById<TextView>(R.id.tv_start).text = "${minAge}岁"
            requireView().findViewById<TextView>(R.id.tv_end).text = "${maxAge}岁"
        }
        // Same offset rule as in onRangeChanged, applied to the loaded values.
        if (widthPx == 1440) {
            if (minAge - MIN_AGE > 22) {
                requireView().findViewById<TextView>(R.id.tv_start).translationX =
                    (minAge - MIN_AGE).toFloat() * dp2px(
                        9
                    )
            } else {
                requireView().findViewById<TextView>(R.id.tv_start).translationX =
                    (minAge - MIN_AGE).toFloat() * dp2px(
                        10
                    )
            }
            if (maxAge - MIN_AGE > 22) {
                requireView().findViewById<TextView>(R.id.tv_end).translationX =
                    (maxAge - MIN_AGE).toFloat() * dp2px(
                        8
                    )
            } else {
                requireView().findViewById<TextView>(R.id.tv_end).translationX =
                    (maxAge - MIN_AGE).toFloat() * dp2px(
                        9
                    )
            }
        } else {
            if (minAge - MIN_AGE > 22) {
                requireView().findViewById<TextView>(R.id.tv_start).translationX =
                    (minAge - MIN_AGE).toFloat() * dp2px(
                        8
                    )
            } else {
                requireView().findViewById<TextView>(R.id.tv_start).translationX =
                    (minAge - MIN_AGE).toFloat() * dp2px(
                        9
                    )
            }
            if (maxAge - MIN_AGE > 22) {
                requireView().findViewById<TextView>(R.id.tv_end).translationX =
                    (maxAge - MIN_AGE).toFloat() * dp2px(
                        7
                    )
            } else {
                requireView().findViewById<TextView>(R.id.tv_end).translationX =
                    (maxAge - MIN_AGE).toFloat() * dp2px(
                        8
                    )
            }
        }

    }

    /**
     * Current range, written by loadDataSuccess and by user drags and read by the apply button;
     * both start at 0.
     */
    private var minAge = 0
    private var maxAge = 0
    fun showLoadState(state: NetState) {
        when (state.state) {
            NetStateType.SUCCESS -> {

            }
            else -> {

            }

        }
    }

    /**
     * Single-method callback that the host supplies to learn when the sheet has been dismissed,
     * whatever the cause.
     */
    interface setOndissmissBack {
        fun dismiss()
    }
}
