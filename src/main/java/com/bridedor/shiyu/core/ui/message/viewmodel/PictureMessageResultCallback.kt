/*
 * Handles the result of uploading a picture message. On status 1, it sends the first returned URL
 * to the view model's picture check and clears the quote. On any other status, it shows a failure
 * toast and marks the message failed with source "WEB".
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.utils.ToastUtils

internal class PictureMessageResultCallback(
    private val isFree: Boolean,
    private val viewModel: PrivateConversationViewModel,
    private val newMessage: ChatParseMessage
) : (Int, List<String>?) -> Unit {

    override fun invoke(status: Int, urls: List<String>?) {
        if (status == 1) {
            val imgUrl = urls?.firstOrNull()
            // A success with a null or empty URL list skips the check but still clears the quote
            // below.
            if (imgUrl != null) {
                if (isFree) {
                    viewModel.requestCheckPic(newMessage, imgUrl.toString(), "MarriageResult")
                } else {
                    viewModel.requestCheckPic(newMessage, imgUrl.toString())
                }
            }
            viewModel.mQuoteInfo = null
        } else {
            ToastUtils.show("发送失败了")
            viewModel.sendMessageFail(newMessage, "WEB", isFree)
        }
    }
}
