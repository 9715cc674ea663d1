/*
 * ARouter provider with two getters that return nullable strings: an OAID and a channel value.
 */
package com.bridedor.shiyu.interfaces.routerservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IMSAService : IProvider {
    fun getOaid(): String?
    fun getHumeChannel(): String?
}
