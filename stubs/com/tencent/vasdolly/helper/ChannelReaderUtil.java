// Stand-in for VasDolly's ChannelReaderUtil: this build carries no channel, so the reader answers null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    public static String getChannel(Context context) { return null; }
}
