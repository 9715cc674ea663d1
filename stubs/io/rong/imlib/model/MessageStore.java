// Stand-in for RongCloud IM (io.rong.imlib), not served: one user's messages and conversations, kept in memory.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.MessageTag;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

/** Used by RongIMClient; every read hands out copies, as a database would. */
public final class MessageStore {
    /**
     * Everything lives in these in-memory collections. All messages, all conversations and the id
     * counter are lost when the process ends, whereas the SDK keeps them in a local database
     * across restarts.
     */
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private int lastId;

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation();
            c.setConversationType(type);
            c.setTargetId(targetId);
            conversations.put(key(type, targetId), c);
        }
        return c;
    }

    private Message stored(int messageId) {
        for (Message m : messages) if (m.getMessageId() == messageId) return m;
        return null;
    }

    /** Gives m an id and keeps a copy when its type is persisted; its conversation takes it as latest. */
    public synchronized Message insert(Message m) {
        int flag = m.getContent() == null ? MessageTag.ISPERSISTED : m.getContent().flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) return m;
        m.setMessageId(++lastId);
        messages.add(m.copy());
        Conversation c = conversation(m.getConversationType(), m.getTargetId(), true);
        c.takeLatest(m);
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && (flag & MessageTag.ISCOUNTED) != 0
                && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return m;
    }

    public synchronized Message get(int messageId) {
        Message m = stored(messageId);
        return m == null ? null : m.copy();
    }

    /** Copies status, times, body and extra of m onto the stored message of the same id. */
    public synchronized boolean update(Message m) {
        Message s = stored(m.getMessageId());
        if (s == null) return false;
        s.setSentStatus(m.getSentStatus());
        s.setReceivedStatus(new Message.ReceivedStatus(m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag()));
        s.setSentTime(m.getSentTime());
        s.setUId(m.getUId());
        s.setContent(m.getContent());
        s.setExtra(m.getExtra());
        Conversation c = conversation(s.getConversationType(), s.getTargetId(), false);
        if (c != null && c.getLatestMessageId() == s.getMessageId()) c.takeLatest(s);
        return true;
    }

    public synchronized boolean setExtra(int messageId, String extra) {
        Message s = stored(messageId);
        if (s == null) return false;
        s.setExtra(extra);
        return true;
    }

    public synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus status) {
        Message s = stored(messageId);
        if (s == null) return false;
        s.setReceivedStatus(new Message.ReceivedStatus(status.getFlag()));
        return true;
    }

    /** Newest first: the messages of a conversation older than oldestMessageId (-1 or 0: from the newest). */
    public synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = messages.get(i);
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                    && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                out.add(m.copy());
            }
        }
        return out;
    }

    /** Newest first: text messages of a conversation containing keyword, sent before beginTime (0: any time). */
    public synchronized List<Message> search(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime) {
        List<Message> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = messages.get(i);
            // Only TextMessage bodies can match here. The SDK also searches other body types
            // through the words each body declares searchable.
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                    && (beginTime <= 0 || m.getSentTime() < beginTime)
                    && m.getContent() instanceof TextMessage
                    && String.valueOf(((TextMessage) m.getContent()).getContent()).contains(keyword)) {
                out.add(m.copy());
            }
        }
        return out;
    }

    /** Deletes every message of a conversation; the conversation stays, empty. */
    public synchronized void clear(Conversation.ConversationType type, String targetId) {
        messages.removeIf(m -> m.getConversationType() == type && targetId.equals(m.getTargetId()));
        Conversation c = conversation(type, targetId, false);
        if (c != null) {
            c.setLatestMessage(null);
            c.setLatestMessageId(0);
            c.setUnreadMessageCount(0);
        }
    }

    public synchronized void delete(int[] messageIds) {
        for (int id : messageIds) {
            Message s = stored(id);
            if (s == null) continue;
            messages.remove(s);
            Conversation c = conversation(s.getConversationType(), s.getTargetId(), false);
            if (c != null && c.getLatestMessageId() == id) {
                List<Message> rest = history(s.getConversationType(), s.getTargetId(), -1, 1);
                if (rest.isEmpty()) { c.setLatestMessage(null); c.setLatestMessageId(0); } else c.takeLatest(rest.get(0));
            }
        }
    }

    /** Top ones first, then by latest time; empty types gives every type but chat rooms. */
    public synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (wanted.isEmpty() ? c.getConversationType() != Conversation.ConversationType.CHATROOM
                    : wanted.contains(c.getConversationType())) {
                out.add(c.copy());
            }
        }
        out.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(Math.max(b.getSentTime(), b.getReceivedTime()), Math.max(a.getSentTime(), a.getReceivedTime())));
        return out;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        return c == null ? null : c.copy();
    }

    /** Takes the conversation off the list; its messages stay. */
    public synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        return conversations.remove(key(type, targetId)) != null;
    }

    public synchronized boolean setTop(Conversation.ConversationType type, String targetId, boolean top, boolean needCreate) {
        Conversation c = conversation(type, targetId, needCreate);
        if (c == null) return false;
        c.setTop(top);
        return true;
    }

    public synchronized int unread(Conversation.ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        return c == null ? 0 : c.getUnreadMessageCount();
    }

    public synchronized int totalUnread() {
        int n = 0;
        for (Conversation c : conversations.values()) n += c.getUnreadMessageCount();
        return n;
    }

    /** Marks received messages sent up to time (Long.MAX_VALUE: all) as read and recounts the unread ones. */
    public synchronized void markRead(Conversation.ConversationType type, String targetId, long time) {
        int unread = 0;
        for (Message m : messages) {
            if (m.getConversationType() != type || !targetId.equals(m.getTargetId())
                    || m.getMessageDirection() != Message.MessageDirection.RECEIVE) continue;
            if (m.getSentTime() <= time) m.getReceivedStatus().setRead();
            else if (m.getContent() == null || (m.getContent().flag() & MessageTag.ISCOUNTED) != 0) unread++;
        }
        Conversation c = conversation(type, targetId, false);
        if (c != null) c.setUnreadMessageCount(unread);
    }

    /** Replaces the body of the message with this uId by a recall notice; returns the message as it was, or null. */
    public synchronized Message recall(String uId, String operatorId, long time) {
        // Only the stored copy changes here; the SDK's recall also goes through its server, so the
        // other side receives the notice too.
        for (Message s : messages) {
            if (uId.equals(s.getUId())) {
                Message before = s.copy();
                Message after = s.copy();
                after.setContent(new RecallNotificationMessage(operatorId, time, s.getObjectName()));
                update(after);
                return before;
            }
        }
        return null;
    }
}
