package com.bridedor.shiyu.interfaces

/**
 * 播放状态监听
 * */
interface PlayStateListener {
   //播放状态
   fun playState(code :Int)
   //首帧渲染完成
   fun onFirstRenderListener()
}
