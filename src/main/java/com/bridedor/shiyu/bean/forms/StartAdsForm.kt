/*
 * Holds an optional Int startAdsVersion, which is null when not supplied.
 */
package com.bridedor.shiyu.bean.forms

class StartAdsForm(
    var startAdsVersion: Int ?= null
)
