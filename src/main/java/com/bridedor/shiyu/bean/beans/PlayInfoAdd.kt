/*
 * Mutable wrapper around a single PlayInfo, null unless one is passed in.
 */
package com.bridedor.shiyu.bean.beans

class PlayInfoAdd(var playInfo: PlayInfo? = null)
