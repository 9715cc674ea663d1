/*
 * Loads the user's own gift data from the user service and shows it in a dialog fragment on the
 * current activity, instead of posting it to LiveData. Failures are reported through resultBool.
 */
package com.bridedor.shiyu.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.GiftMineBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.ui.dialog.MineGiftFragment
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

class GiftMineModel :BaseViewModel(){
    /**
     * Created through Requests on first access, so the service is only built once a request is
     * made.
     */
    private val userService: UserService by lazy { Requests.create(UserService::class.java) }
    val resultData: UnPeekLiveData<GiftMineBean> by lazy { UnPeekLiveData<GiftMineBean>() }
    /**
     * Set to true only from the request's error branch.
     */
    val resultBool: UnPeekLiveData<Boolean> by lazy { UnPeekLiveData<Boolean>() }
    fun searchInfo(){
        // Runs in viewModelScope, so the request is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            request(
                block = {
                    val resultResp = userService.searchMineGift(EmptyForm())
                    val data = resultResp.dataConvert<GiftMineBean>()
                    val mMineGiftFragment =
                        MineGiftFragment.newInstance(data)
                    // Only shown when the current activity can host a dialog fragment
                    (CommonInit.instance.getCurrentActivity() as? AppCompatActivity)?.supportFragmentManager?.let {
                        // The dialog is registered under this tag in the activity's fragment
                        // manager.
                        mMineGiftFragment.show(it,"mMineGiftFragment")
                    }
                },
                error = {
                    resultBool.value = true
                }
            )

        }
    }
}
