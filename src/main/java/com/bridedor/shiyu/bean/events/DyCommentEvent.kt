/*
 * Holds two required mutable strings, showPostBubble and postBubbleContent, in a Serializable
 * class.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class DyCommentEvent(
        var showPostBubble:String,
        var postBubbleContent:String
) : Serializable
