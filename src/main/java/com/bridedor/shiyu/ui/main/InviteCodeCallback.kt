/*
 * Passes an invite code from the registration invite-code dialog to the fragment's invite view
 * model, which binds it.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.ui.dialog.RegisterInviteCodeFragment

class InviteCodeCallback(private val fragment: MineFragment2) : RegisterInviteCodeFragment.GetCode {
    override fun getCode(code: String) {
        fragment.mInviteViewModel.bindInviteCode(code)
    }
}
