/*
 * Zero-argument factory returning a new MessageParentFragment from newInstance per call.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.core.ui.message.fragment.MessageParentFragment

class MessageParentFactory : () -> MessageParentFragment {

    override fun invoke() = MessageParentFragment.newInstance()
}
