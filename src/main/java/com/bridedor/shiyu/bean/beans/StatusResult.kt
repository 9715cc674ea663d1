/*
 * Serializable holder of one status string, empty unless passed in.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class StatusResult : Serializable {
    var status = ""
    constructor() {}
    constructor(status: String) {
        this.status = status
    }
}
