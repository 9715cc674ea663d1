/*
 * Shows a dialog that hosts a message fragment, obtained through ARouter with a PLAYER flag, in
 * its frame container. The child is added on onStart and removed on onStop, so it is attached only
 * while the dialog is started.
 */
package com.bridedor.shiyu.core.ui.live.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R

class PrivateFragment : BaseDialogFragment() {
    private var messageFragment: Fragment? = null
    override fun getLayoutId(): Int = R.layout.fragment_private

    override fun initViews() {
        val bundle = Bundle()
        bundle.putBoolean("PLAYER", true)
        // If the route does not yield a Fragment, messageFragment stays null and both later
        // transactions commit with nothing in them.
        messageFragment = ARouter.getInstance().build("/message/fragment/MessageFragment").with(bundle).navigation() as? Fragment

    }

    override fun configDialog() {
        setDialogSize(80, -1, 480)
    }

    override fun onStart() {
        super.onStart()
        showFragment()
    }

    override fun onStop() {
        super.onStop()
        removeFragment()
    }

    private fun removeFragment() {
        val transaction = childFragmentManager.beginTransaction()
        messageFragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        // Running pending transactions here completes the remove before a later onStart adds the
        // same instance again.
        childFragmentManager.executePendingTransactions()
    }

    private fun showFragment() {
        val transaction = childFragmentManager.beginTransaction()
        messageFragment?.let {
            transaction?.add(R.id.frame, it)
        }
        transaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
    }
}
