// Stand-in for RongCloud IM (io.rong.imlib.model), not served: the push title, text and data a message was sent with.
package io.rong.imlib.model;

public class MessagePushConfig {
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;

    public MessagePushConfig(String pushTitle, String pushContent, String pushData) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public String getPushTitle() { return pushTitle; }
    public String getPushContent() { return pushContent; }
    public String getPushData() { return pushData; }

    @Override
    public String toString() {
        return "MessagePushConfig{pushTitle=" + pushTitle + ", pushContent=" + pushContent + ", pushData=" + pushData + "}";
    }
}
