/*
 * Declares a class without fields whose instances differ only by identity.
 */
package com.bridedor.shiyu.bean.events

class DynameTabEvent
