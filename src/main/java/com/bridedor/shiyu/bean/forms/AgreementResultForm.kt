/*
 * Holds a result as a string defaulting to the text "True", not a Boolean, and an agreementCode
 * defaulting to empty.
 */
package com.bridedor.shiyu.bean.forms

class AgreementResultForm(var result: String = "True", var agreementCode: String = "")
