/*
 * Int codes from 0 to 3 for how far streams are stopped, with Nothing as 0.
 */
package com.bridedor.shiyu.constant

object StopAllStreamState {
    const val Nothing = 0
    const val StopNormal = 1 //正常的断开mic，播放流等状态
    const val StopAll = 2 //关闭所有的mic，播放流等状态

    //用于B方接通后，或非featrues模式,退房或者某些情况，客户端主动掉线
    const val StopAllWithDisConnect = 3
}
