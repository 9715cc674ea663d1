/*
 * Adds red packet, user and program ids on top of the SessionForm base.
 */
package com.bridedor.shiyu.bean.forms

class UserAndProgramForm:SessionForm{
    var redPacketId : Int
    var userId : Long
    var programId : Long
    /**
     * Each id left out of the call defaults to -1.
     */
    constructor(redPacketId:Int=-1,userId:Long=-1,programId:Long=-1):super(){
        this.redPacketId = redPacketId
        this.userId = userId
        this.programId = programId
    }
}
