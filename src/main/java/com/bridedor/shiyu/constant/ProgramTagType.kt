/*
 * Prefixes that mark a tag as text or image; each ends in a colon.
 */
package com.bridedor.shiyu.constant

object ProgramTagType {

    val TEXT = "text:"

    val IMG = "img:"
}
