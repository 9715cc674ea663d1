/*
 * Serializable event that wraps a TplBean with a mutable used flag, initially false.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean
import java.io.Serializable

class SlideEvent(var used: Boolean =false, val tplBean: TplBean): Serializable
