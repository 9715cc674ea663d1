/*
 * Starts the MdidSdkHelper identifier SDK with this object as listener and keeps the OAID it
 * reports. init must run first, and getOaid returns an empty string until OnSupport receives a
 * non-null supplier. Whether OAID is supported is stored in shared preferences from init's result
 * code.
 */
package com.bridedor.shiyu.msaservice

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.IMSAService
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.tencent.vasdolly.helper.ChannelReaderUtil

@Route(path = "/msa_service/service/MSAService")
class MSAService : IMSAService, IIdentifierListener {

    private var mOaid = ""

    override fun init(context: Context) {
        try {
            val errCode = MdidSdkHelper.InitSdk(context, true, this)
            // Only this code is recorded as supported; any other result marks the OAID as created
            // at once.
            if (errCode == 1008614) {
                SharedPreferencesUtils.commitBoolean("Support_Oaid", true)
            } else {
                HuanViewModelManager.getAppStartViewModel().setOaidCreated(true);
                SharedPreferencesUtils.commitBoolean("Support_Oaid", false)
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    override fun getOaid(): String {
        return mOaid
    }

    override fun getHumeChannel(): String? {
        return ChannelReaderUtil.getChannel(CommonInit.getInstance().app)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        HuanViewModelManager.getAppStartViewModel().setOaidCreated(true)
        HuanViewModelManager.getAppStartViewModel().setOaid(supplier?.oaid ?: "")
        // The view model is updated before this check, so a null supplier still publishes an empty
        // OAID but leaves mOaid and Oaid_Created untouched.
        if (supplier == null) {
            return
        }
        val oaid = supplier.oaid
        mOaid = oaid
        SharedPreferencesUtils.commitBoolean("Oaid_Created", true)
    }
}
