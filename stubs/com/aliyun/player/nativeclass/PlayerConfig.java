// Stand-in for the Aliyun player's PlayerConfig (network and buffer settings).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
    public int mMaxDelayTime;
    public int mStartBufferDuration;
}
