/*
 * Declares an empty class with no fields, so it carries only its type.
 */
package com.bridedor.shiyu.bean.events

class FoldStrangerMessageEvent
