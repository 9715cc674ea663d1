// Stand-in for RongCloud IM (io.rong.message), not served: an image message body (thumbnail, local file, remote URL).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;

/**
 * Unlike the SDK's class, this stub has no encode method or Parcelable support, so the body is
 * never serialized.
 */
@MessageTag(value = "RC:ImgMsg")
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.setLocalPath(localUri);
        m.full = isFull;
        return m;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri thumUri) { this.thumUri = thumUri; }
    public Uri getLocalUri() { return getLocalPath(); }
    public void setLocalUri(Uri localUri) { setLocalPath(localUri); }
    public Uri getRemoteUri() { return getMediaUrl(); }
    public void setRemoteUri(Uri remoteUri) { setMediaUrl(remoteUri); }
    public boolean isFull() { return full; }
    public void setIsFull(boolean full) { this.full = full; }
}
