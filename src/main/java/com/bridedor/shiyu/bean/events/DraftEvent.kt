/*
 * Wraps a required read-only Long userId that is fixed at construction time.
 */
package com.bridedor.shiyu.bean.events

class DraftEvent(val userId: Long)
