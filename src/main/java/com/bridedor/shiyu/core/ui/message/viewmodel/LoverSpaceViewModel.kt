/*
 * Fetches data for one target user and exposes it to the screen through LiveData. Each fetch
 * method starts a coroutine in viewModelScope, calls SocialService with targetId, and posts the
 * result into its own LiveData field; failures are handed to the second lambda, which only prints
 * them. targetId must be set before any fetch, because every call reads it at the moment it runs.
 * The class also builds a text line with an inline gift image, and runs a one-shot RxJava timer
 * whose Disposable is held in mDisposable. That timer is replaced on each new start and disposed
 * in onCleared.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.AnniversaryBean
import com.bridedor.shiyu.bean.beans.ClockInfoBean
import com.bridedor.shiyu.bean.beans.CpGuideInfo
import com.bridedor.shiyu.bean.beans.CpInfoBean
import com.bridedor.shiyu.bean.beans.CpMoments
import com.bridedor.shiyu.bean.beans.CpTaskBean
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.bean.beans.SingleAnniversary
import com.bridedor.shiyu.bean.beans.SingleCpTask
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.drawee.span.SimpleDraweeSpanTextView
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class LoverSpaceViewModel : BaseViewModel() {
    /**
     * Stays 0 until a caller assigns it, and every SocialService call below sends whatever value
     * it holds at that moment.
     */
    var targetId = 0L
    /**
     * Each LiveData is created on first access, so an observer and a fetch method touching the
     * same field share one instance.
     */
    val cpInfoData by lazy { MutableLiveData<CpInfoBean>() }
    /**
     * Both cpInvite and accept post their response msg here, so an observer cannot tell which call
     * produced a value.
     */
    val cpStatusData by lazy { MutableLiveData<String>() }
    val actionFlag by lazy { MutableLiveData<Boolean>() }
    val dismissFlag by lazy { MutableLiveData<Boolean>() }
    val cpTaskBeanData by lazy { MutableLiveData<CpTaskBean>() }
    val momentsData by lazy { MutableLiveData<RootListData<CpMoments>>() }
    val anniversaryData by lazy { MutableLiveData<AnniversaryBean>() }
    val cpGuideInfoBean by lazy { MutableLiveData<CpGuideInfo>() }
    val clockInfoData by lazy { MutableLiveData<ClockInfoBean>() }
    val showAnniversaryTaskBean by lazy { MutableLiveData<SingleAnniversary>() }
    val taskBean by lazy { MutableLiveData<SingleCpTask>() }
    val taskDismissFlag by lazy { MutableLiveData<Boolean>() }

    internal val socialService by lazy { SocialService.create() }
    internal val clockMap = mutableMapOf<String, ClockInfoBean>()
    private var mDisposable: Disposable? = null

    var currentType = ""

    fun getCpInfo() {
        viewModelScope.launch {
            request(
                {
                    // A null data field is replaced with an empty CpInfoBean, so observers never
                    // receive null here.
                    cpInfoData.postValue(socialService.relationCpInfo(targetId).data ?: CpInfoBean())
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun cpInvite() {
        viewModelScope.launch {
            request(
                {
                    cpStatusData.postValue(socialService.cpInvite(targetId).msg)
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun accept() {
        viewModelScope.launch {
            request(
                {
                    cpStatusData.postValue(socialService.cpAccept(targetId).msg)
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun cpTasks() {
        viewModelScope.launch {
            request(
                {
                    // Same null fallback as getCpInfo: a missing body becomes an empty CpTaskBean.
                    cpTaskBeanData.postValue(socialService.cpTasks(targetId).data ?: CpTaskBean())
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * lastId defaults to null and is forwarded unchanged along with targetId.
     */
    fun cpMoments(lastId : Int? = null) {
        viewModelScope.launch {
            request(
                {
                    // A null body becomes an empty RootListData, so observers always get a list
                    // object.
                    momentsData.postValue(socialService.cpMoments(targetId, lastId).data ?: RootListData())
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun cpAnniversary() {
        viewModelScope.launch {
            request(
                {
                    // Unlike the fetches above, data is posted as-is, so observers of
                    // anniversaryData may receive null.
                    anniversaryData.postValue(socialService.cpAnniversary(targetId).data)
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun cpGuideInfo() {
        viewModelScope.launch {
            request(
                {
                    // Also posted without a fallback, so cpGuideInfoBean may receive null.
                    cpGuideInfoBean.postValue(socialService.cpGuideInfo(targetId).data)
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * month defaults to null and is passed before targetId in the service call.
     */
    fun cpClockInfo(month: String? = null) {
        viewModelScope.launch {
            request(
                {
                    clockInfoData.postValue(socialService.clockInfo(month, targetId).data)
                },
                {
                    it.printStackTrace()
                }
            )
        }
    }

    fun showGiftContent(sdtv: SimpleDraweeSpanTextView, gift: LiveGiftDto) {
        // With no context the method returns and sdtv is left untouched.
        val context = CommonInit.getInstance().context ?: return
        // The "#" marks where the image goes. For example, with giftName "Rose" the string starts
        // "赠送Rose#", so indexOf("#") is 6. If giftName itself contains "#", the first one is used
        // instead.
        val nameContent = "赠送${gift.giftName}#*1才能开通情侣空间哦"
        val builder = DraweeSpanStringBuilder(nameContent)
        val hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build()
        val draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(StringHelper.getOssImgUrl(gift.pic))
                .setAutoPlayAnimations(true)
                .build()

        // Replaces the "#" placeholder with the gift image, vertically centred
        with(builder) {
            // Replaces the single character at that index with an image span 15dp wide and 17dp
            // tall.
            setImageSpan(
                    context,
                    hierarchy,
                    draweeController,
                    nameContent.indexOf("#"),
                    15.dp2px(),
                    17.dp2px(),
                    false,
                    2
            )
        }

        // Assigning the builder to the view attaches the drawee spans, so the gift image can load
        // and animate inside the text.
        sdtv.draweeSpanStringBuilder = builder

    }

    fun getMDisposable(): Disposable? {
        return mDisposable
    }

    /**
     * Lets a caller swap in its own Disposable. Whatever is stored here is what taskTimer and
     * onCleared will dispose.
     */
    fun setMDisposable(mDisposable: Disposable?) {
        this.mDisposable = mDisposable
    }

    fun taskTimer(duration : Long) {
        // Disposing the previous timer keeps only one pending at a time. Otherwise an older timer
        // could set taskDismissFlag before the new duration ends.
        mDisposable?.dispose()
        // Observable.timer emits once after duration seconds on RxJava's computation scheduler,
        // which is why postValue is used rather than setValue.
        mDisposable = Observable.timer(duration, TimeUnit.SECONDS)
            .subscribe({
                taskDismissFlag.postValue(true)
            }, {
                it.printStackTrace()
            })
    }

    companion object {
        /**
         * Shows the flag view only when privilegeIcon is non-empty. The header picture is loaded
         * in both cases.
         */
        fun showHeaderAndFlag(userInfo: ChatUser, header: SimpleDraweeView, flag: SimpleDraweeView) {
            val hat = userInfo.privilegeIcon
            if (hat.isEmpty()) {
                flag.hide()
            } else {
                flag.show()
                flag.loadImageNoResize(hat)
            }
            header.loadImageNoResize(userInfo.headPic)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops a pending timer from posting taskDismissFlag after the ViewModel is
        // cleared.
        mDisposable?.dispose()
    }
}
