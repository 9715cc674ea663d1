// Stand-in for BDConvert's ConvertReportHelper: conversion events go nowhere on this host.
package com.bytedance.ads.convert.event

object ConvertReportHelper {
    @JvmStatic
    fun onEventRegister(method: String?, isSuccess: Boolean) {}

    @JvmStatic
    fun onEventPurchase(
        type: String?, name: String?, id: String?, num: Int,
        channel: String?, currency: String?, isSuccess: Boolean, amount: Int
    ) {}
}
