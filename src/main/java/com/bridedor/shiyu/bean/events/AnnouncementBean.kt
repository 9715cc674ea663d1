/*
 * Holds one mutable text field, content, which defaults to an empty string.
 */
package com.bridedor.shiyu.bean.events

class AnnouncementBean(
        var content: String = ""
)
