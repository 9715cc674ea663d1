// Stand-in for RongCloud IM (io.rong.message), not served: a high-quality voice message body (file uploaded as media).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:HQVCMsg")
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.setLocalPath(localUri);
        m.duration = duration;
        return m;
    }

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
