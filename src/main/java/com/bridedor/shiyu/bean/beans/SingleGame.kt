/*
 * Holds one game's code, picture, URL and optional extra JSON configuration, serializable.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class SingleGame(var gameCode: String = "",var pic:String = "",var gameUrl:String = "",var extJsonCfg: String? = null):Serializable
