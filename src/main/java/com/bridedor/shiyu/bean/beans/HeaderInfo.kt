/*
 * Serializable record of a ttl, a result string and extra data.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HeaderInfo(var ttl: Int = 0, var result: String = "", var extData: HeaderInfoExt = HeaderInfoExt()) : Serializable
