// Stand-in for RongCloud push (io.rong.push), not served: the conversation types a push notice names.
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);
        private final int value;
        ConversationType(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
