/*
 * Serializable wrapper around a string-to-string map, empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class HeaderInfoExt(var RoomData: HashMap<String, String> = HashMap()):Serializable
