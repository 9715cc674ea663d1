// Stand-in for RongCloud IM (io.rong.imlib.model), not served: base of every message body (with an extra string); its type name comes from @MessageTag.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public abstract class MessageContent {
    private String extra;

    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? getClass().getSimpleName() : tag.value();
    }

    int flag() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED | MessageTag.ISCOUNTED : tag.flag();
    }
}
