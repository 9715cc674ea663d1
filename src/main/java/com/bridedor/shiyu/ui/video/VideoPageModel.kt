/*
 * Sends a save request for the teaching video with the given id from a coroutine in
 * viewModelScope, which cancels it if the model is cleared; nothing is returned to the caller.
 */
package com.bridedor.shiyu.ui.video

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.SaveTeachVideoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VideoPageModel : BaseViewModel() {
    /**
     * Built on the first saveTeachVideo call and then reused.
     */
    private val mUserService: UserService by lazy { Requests.create(UserService::class.java) }


    fun saveTeachVideo(videoId: Long) {
        viewModelScope.launch {
            request({ dataConvert(mUserService.saveTeachVideo(SaveTeachVideoForm(videoId))) })
        }
    }
}
