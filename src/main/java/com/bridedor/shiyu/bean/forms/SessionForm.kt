/*
 * Serializable base class whose sessionId defaults to SessionUtils.getSessionId() at construction.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.utils.SessionUtils
import java.io.Serializable

open class SessionForm() : Serializable {
    var sessionId: String = SessionUtils.getSessionId()

    /**
     * Calls this() first, so getSessionId() still runs before the passed value replaces it.
     */
    constructor(sessionId: String) : this() {
        this.sessionId = sessionId
    }
}
