/*
 * Declares an empty class whose instances carry only their own type.
 */
package com.bridedor.shiyu.bean.events

class BindPhoneSuccessEvent
