/*
 * Pairs a required Long userId with a required mutable Boolean like.
 */
package com.bridedor.shiyu.bean.events

class LikeEvent(var userId: Long, var like: Boolean)
