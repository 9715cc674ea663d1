/*
 * Extends ProgramIdForm with a position index, a fromType and a shareUserId, and passes programId
 * up to the base constructor.
 */
package com.bridedor.shiyu.bean.forms

class UserEnterRoomForm : ProgramIdForm {
    var positionIndex: Int?
    var fromType: String?
    var shareUserId: String

    /**
     * Only programId is required, so callers may omit the other three.
     */
    constructor(programId: Long, positionIndex: Int? = null, fromType: String? = null, shareUserId: String = "") : super(programId) {
        this.positionIndex = positionIndex
        this.fromType = fromType
        this.shareUserId = shareUserId
    }
}
