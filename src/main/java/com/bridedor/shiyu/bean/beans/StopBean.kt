/*
 * Holds two integer counts, both zero unless the two-argument constructor sets them.
 */
package com.bridedor.shiyu.bean.beans

class StopBean {
    var liveMinutes = 0
    var presentBeans = 0

    constructor() {}
    constructor(liveMinutes: Int, presentBeans: Int) {
        this.liveMinutes = liveMinutes
        this.presentBeans = presentBeans
    }
}
