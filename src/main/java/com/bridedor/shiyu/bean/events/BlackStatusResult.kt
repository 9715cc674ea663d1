/*
 * Wraps one read-only Boolean, isBlack, which is fixed once at construction.
 */
package com.bridedor.shiyu.bean.events

class BlackStatusResult(val isBlack: Boolean)
