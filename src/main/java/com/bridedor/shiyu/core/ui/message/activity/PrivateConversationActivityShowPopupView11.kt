/*
 * Copy-dialog callback: on "copy" it puts the shared content on the clipboard, while "recall" and
 * any other action do nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.core.ui.message.fragment.CopyDialogFragment
import com.bridedor.shiyu.utils.GlobalUtils
import kotlin.jvm.internal.Ref

class PrivateConversationActivityShowPopupView11(
  private val fragment: CopyDialogFragment,
  private val content: Ref.ObjectRef<String>
) : CopyDialogFragment.Callback {

  override fun click(action: String) {
    if (action == "copy") {
      // Reads content.element at click time, so any later change to the Ref is what gets copied.
      GlobalUtils.copyToSharePlate(fragment.requireActivity(), content.element, "")
    } else if (action == "recall") {
    }
  }
}
