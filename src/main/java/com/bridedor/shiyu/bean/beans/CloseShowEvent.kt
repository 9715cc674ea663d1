package com.bridedor.shiyu.bean.beans

/**
 * Unlike the beans beside it, this event is not Serializable.
 */
class CloseShowEvent (var programId: Long = 0, // int32	true	false	节目id
                      var stopType: String = "") //String	false	false	opening：开播,stop:停止语音直播,talking：通话中，close_show：封麦停播
