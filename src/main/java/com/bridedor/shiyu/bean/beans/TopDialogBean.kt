/*
 * Pairs text with an Int drawable; only drawable lacks a default.
 */
package com.bridedor.shiyu.bean.beans

data class TopDialogBean(var content:String = "",var drawable:Int)
