/*
 * Declares a class with no fields, so instances carry only their type.
 */
package com.bridedor.shiyu.bean.events

class AnimatorEvent
