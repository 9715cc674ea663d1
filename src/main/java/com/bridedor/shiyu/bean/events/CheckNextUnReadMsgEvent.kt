/*
 * Declares an empty class, so an instance conveys nothing beyond its type.
 */
package com.bridedor.shiyu.bean.events

class CheckNextUnReadMsgEvent
