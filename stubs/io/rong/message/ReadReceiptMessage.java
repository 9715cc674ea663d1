// Stand-in for RongCloud IM (io.rong.message), not served: the receipt saying a conversation was read up to a send time.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    private final long lastMessageSendTime;

    public ReadReceiptMessage(long lastMessageSendTime) { this.lastMessageSendTime = lastMessageSendTime; }

    public long getLastMessageSendTime() { return lastMessageSendTime; }
}
