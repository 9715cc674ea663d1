/*
 * Serializable wrapper around a SingleAccountMsg list, empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class RelateAccountMsg(var msgList:List<SingleAccountMsg> = ArrayList()):Serializable
