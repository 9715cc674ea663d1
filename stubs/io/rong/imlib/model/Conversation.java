// Stand-in for RongCloud IM (io.rong.imlib.model), not served: one conversation with its latest message, unread count and top flag.
package io.rong.imlib.model;

/**
 * Unlike the SDK's Conversation, which is Parcelable and also carries fields such as the draft and
 * conversation title, this stub is a plain holder. Each of its fields stays null, zero or false
 * until it is set.
 */
public class Conversation {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);
        private final int value;
        ConversationType(int value) { this.value = value; }
        public int getValue() { return value; }
        public static ConversationType setValue(int code) {
            for (ConversationType t : values()) if (t.value == code) return t;
            // The SDK's enum has more types, such as the public-service and push-service ones.
            // Their codes are missing here, so setValue turns them into PRIVATE, where the SDK
            // returns the matching type.
            return PRIVATE;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private boolean top;
    private long receivedTime;
    private long sentTime;
    private MessageContent latestMessage;
    private int latestMessageId;
    private String objectName;
    private String senderUserId;
    private Message.SentStatus sentStatus;
    private Message.ReceivedStatus receivedStatus;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType conversationType) { this.conversationType = conversationType; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public long getSentTime() { return sentTime; }
    /** Time of the last change to the conversation (its latest message sent or received). */
    public long getOperationTime() { return Math.max(sentTime, receivedTime); }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent latestMessage) { this.latestMessage = latestMessage; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int latestMessageId) { this.latestMessageId = latestMessageId; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public Message.SentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(Message.SentStatus sentStatus) { this.sentStatus = sentStatus; }
    public Message.ReceivedStatus getReceivedStatus() { return receivedStatus; }
    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) { this.receivedStatus = receivedStatus; }

    /** Copies the conversation's latest-message fields from m. */
    void takeLatest(Message m) {
        latestMessage = m.getContent();
        latestMessageId = m.getMessageId();
        objectName = m.getObjectName();
        senderUserId = m.getSenderUserId();
        sentStatus = m.getSentStatus();
        receivedStatus = m.getReceivedStatus();
        sentTime = m.getSentTime();
        receivedTime = m.getReceivedTime();
    }

    Conversation copy() {
        Conversation c = new Conversation();
        c.conversationType = conversationType;
        c.targetId = targetId;
        c.unreadMessageCount = unreadMessageCount;
        c.top = top;
        c.receivedTime = receivedTime;
        c.sentTime = sentTime;
        c.latestMessage = latestMessage;
        c.latestMessageId = latestMessageId;
        c.objectName = objectName;
        c.senderUserId = senderUserId;
        c.sentStatus = sentStatus;
        c.receivedStatus = receivedStatus;
        return c;
    }
}
