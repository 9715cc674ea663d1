// Stand-in for RongCloud IM (io.rong.imlib), not served: an in-process IM client; messages from other users come from the backend stand-in through deliverMessage.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.MessageStore;
import io.rong.message.MediaMessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallNotificationMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps each user's messages and conversations in memory. Result callbacks run on the caller's
 * thread before the call returns, except downloadMediaMessage, which downloads on a worker thread
 * and answers on the main thread.
 *
 * The backend stand-in plays the IM server through the static entry points: registerToken (the
 * IM token it issues, with its user id), deliverMessage (a message another user sends),
 * deliverRecall, and setSentMessageListener (what this client sends).
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        APP_NOT_CONNECT(33001, "not connected"),
        RC_MSG_NOT_FOUND(26002, "message not found"),
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() { return value; }
        public String getMessage() { return message; }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1), RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            UNCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SIGN_OUT(12, "user sign out");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() { return value; }
            public String getMessage() { return message; }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private final Map<String, MessageStore> stores = new HashMap<>();
    private final Map<String, ArrayDeque<Message>> offline = new HashMap<>();
    private Context context;
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private OnRecallMessageListener recallListener;
    private Consumer<Message> sentListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The appKey is ignored and nothing is checked against it: connect accepts any token given to
     * registerToken, whereas the SDK binds the client to that app key.
     */
    public static void init(Context context, String appKey) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        INSTANCE.recallListener = listener;
    }

    // ---- server side (backend stand-in) ----

    /** The IM token the backend issued to userId; connect accepts only registered tokens. */
    public static void registerToken(String token, String userId) {
        TOKENS.put(token, userId);
    }

    /** A new IM server (the backend stand-in starts one): no tokens, stored messages or session yet. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.stores.clear();
            INSTANCE.offline.clear();
            INSTANCE.currentUserId = null;
            INSTANCE.status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
        }
        TOKENS.clear();
    }

    /** Hears every message this client sends successfully (the server's side of sendMessage). */
    public static void setSentMessageListener(Consumer<Message> listener) {
        INSTANCE.sentListener = listener;
    }

    /**
     * Delivers a message that senderUserId sends to toUserId, as the IM server would: it is stored
     * for toUserId (in the conversation targetId: the sender for private chats, the group or room
     * otherwise) and handed to the receive listener now if toUserId is connected, or when it
     * connects. Returns the message as stored.
     */
    public static Message deliverMessage(String toUserId, Conversation.ConversationType type, String targetId,
                                         String senderUserId, MessageContent content, long sentTime) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderUserId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setReceivedStatus(new Message.ReceivedStatus(0));
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        m.setUId(UUID.randomUUID().toString());
        OnReceiveMessageListener listener;
        synchronized (INSTANCE) {
            INSTANCE.store(toUserId).insert(m);
            listener = INSTANCE.receiveListener;
            if (!toUserId.equals(INSTANCE.currentUserId) || INSTANCE.status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                INSTANCE.offline.computeIfAbsent(toUserId, k -> new ArrayDeque<>()).add(m);
                return m;
            }
        }
        if (listener != null) listener.onReceived(m, 0);
        return m;
    }

    /** Recalls, for toUserId, the message with this uId: its body becomes a recall notice. */
    public static boolean deliverRecall(String toUserId, String uId, String operatorId) {
        RecallNotificationMessage notice = new RecallNotificationMessage(operatorId, System.currentTimeMillis(), null);
        Message before;
        synchronized (INSTANCE) {
            before = INSTANCE.store(toUserId).recall(uId, operatorId, notice.getRecallTime());
        }
        if (before == null) return false;
        if (toUserId.equals(INSTANCE.currentUserId) && INSTANCE.recallListener != null) {
            INSTANCE.recallListener.onMessageRecalled(before, new RecallNotificationMessage(operatorId, notice.getRecallTime(), before.getObjectName()));
        }
        return true;
    }

    // ---- connection ----

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        String userId = token == null ? null : TOKENS.get(token);
        if (userId == null) {
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return INSTANCE;
        }
        ArrayDeque<Message> pending;
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
            INSTANCE.store(userId);
            pending = INSTANCE.offline.remove(userId);
        }
        if (callback != null) callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(userId);
        // Messages queued while the user was away are replayed to the receive listener after
        // onSuccess and before connect returns, with left counting down to 0; the SDK connects
        // asynchronously and delivers such messages afterwards.
        OnReceiveMessageListener listener = INSTANCE.receiveListener;
        while (pending != null && !pending.isEmpty()) {
            Message m = pending.poll();
            if (listener != null) listener.onReceived(m, pending.size());
        }
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Disconnects; the user's messages stay for the next connect. */
    public void disconnect() {
        synchronized (this) { currentUserId = null; }
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    /**
     * Here logout does just what disconnect does; in the SDK, logout also stops push notifications
     * to the device, which disconnect keeps.
     */
    public void logout() {
        disconnect();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        ConnectionStatusListener l = statusListener;
        if (l != null) l.onChanged(s);
    }

    private synchronized MessageStore store(String userId) {
        return stores.computeIfAbsent(userId, k -> new MessageStore());
    }

    /** The signed-in user's store, or null when nobody is signed in. */
    private synchronized MessageStore store() {
        return currentUserId == null ? null : store(currentUserId);
    }

    private static <T> void fail(ResultCallback<T> cb, ErrorCode e) {
        if (cb != null) cb.onError(e);
    }

    private static <T> void ok(ResultCallback<T> cb, T value) {
        if (cb != null) cb.onSuccess(value);
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, pushContent, pushData, callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** Media stays where it is: a body without a remote URL gets its local file's URI as URL. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // Nothing is uploaded: the media URL can stay a local file: URI, and send reports
        // onProgress once, at 100, and never calls onCanceled, while the SDK uploads the file and
        // reports progress as it goes.
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) message.getContent();
            if (media.getMediaUrl() == null) media.setMediaUrl(media.getLocalPath());
        }
        send(message, pushContent, pushData, callback);
    }

    private void send(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageStore store = store();
        if (store == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) callback.onError(message, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setMessagePushConfig(new MessagePushConfig(null, pushContent, pushData));
        store.insert(message);
        if (callback != null) callback.onAttached(message);
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            store.update(message);
            if (callback != null) callback.onError(message, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        message.setUId(UUID.randomUUID().toString());
        message.setSentStatus(Message.SentStatus.SENT);
        store.update(message);
        if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
            ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
        }
        if (callback != null) callback.onSuccess(message);
        Consumer<Message> l = sentListener;
        if (l != null) l.accept(message);
    }

    // ---- local messages ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        ok(callback, store.insert(m));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderUserId);
        m.setReceivedStatus(receivedStatus != null ? receivedStatus : new Message.ReceivedStatus(0));
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        ok(callback, store.insert(m));
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        Message m = store.get(messageId);
        if (m == null) fail(callback, ErrorCode.RC_MSG_NOT_FOUND); else ok(callback, m);
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.setExtra(messageId, value));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.setReceivedStatus(messageId, receivedStatus));
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        Message stored = store.get(message.getMessageId());
        if (stored == null) { fail(callback, ErrorCode.RC_MSG_NOT_FOUND); return; }
        stored.setSentStatus(message.getSentStatus());
        ok(callback, store.update(stored));
    }

    /** Newest first, up to count messages older than oldestMessageId (-1: from the newest). */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.history(type, targetId, oldestMessageId, count));
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.search(type, targetId, keyword, count, beginTime));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        store.clear(type, targetId);
        ok(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        store.delete(messageIds);
        ok(callback, true);
    }

    /** Fetches the media of an image or voice message into the cache folder and sets its local path. */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!(message.getContent() instanceof MediaMessageContent)) {
            if (callback != null) callback.onError(message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        MediaMessageContent media = (MediaMessageContent) message.getContent();
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "rong_media");
        new Thread(() -> {
            try {
                Uri url = media.getMediaUrl();
                if (url == null) throw new IllegalArgumentException("no media url");
                File file = new File(dir, (message.getUId() != null ? message.getUId() : String.valueOf(message.getMessageId()))
                        + "_" + url.getLastPathSegment());
                dir.mkdirs();
                if ("file".equals(url.getScheme())) {
                    copy(new java.io.FileInputStream(url.getPath()), file);
                } else {
                    try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build()).execute()) {
                        if (!r.isSuccessful() || r.body() == null) throw new java.io.IOException("HTTP " + r.code());
                        copy(r.body().byteStream(), file);
                    }
                }
                media.setLocalPath(Uri.fromFile(file));
                Message m = message;
                MessageStore store = store();
                if (store != null && store.get(m.getMessageId()) != null) {
                    Message stored = store.get(m.getMessageId());
                    stored.getReceivedStatus().setDownload();
                    stored.setContent(media);
                    store.update(stored);
                }
                main.post(() -> {
                    if (callback != null) {
                        // Progress is reported once, at 100, after the whole file is written, and
                        // onCanceled is never called, where the SDK reports progress during the
                        // download and lets it be cancelled.
                        callback.onProgress(m, 100);
                        callback.onSuccess(m);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                });
            }
        }).start();
    }

    private static void copy(InputStream in, File to) throws java.io.IOException {
        try (InputStream i = in; OutputStream o = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) o.write(buf, 0, n);
        }
    }

    // ---- conversations ----

    /** Top ones first, then newest first; no types: every type but chat rooms. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.conversations(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.getConversation(type, targetId));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.remove(type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.setTop(type, targetId, isTop, needCreate));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.unread(type, targetId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        ok(callback, store.totalUnread());
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore store = store();
        if (store == null) { fail(callback, ErrorCode.APP_NOT_CONNECT); return; }
        store.markRead(type, targetId, Long.MAX_VALUE);
        ok(callback, true);
    }

    /** Marks the conversation read up to timestamp and sends the read receipt (not stored). */
    void sendReadReceipt(Conversation.ConversationType type, String targetId, long timestamp, IRongCallback.ISendMessageCallback callback) {
        MessageStore store = store();
        if (store != null) store.markRead(type, targetId, timestamp);
        send(Message.obtain(targetId, type, new ReadReceiptMessage(timestamp)), null, null, callback);
    }

    // ---- chat rooms ----

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (store() == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) callback.onError(ErrorCode.APP_NOT_CONNECT);
            return;
        }
        store().setTop(Conversation.ConversationType.CHATROOM, chatRoomId, false, true);
        if (callback != null) callback.onSuccess();
    }

    /** Leaving a room drops its messages. */
    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        MessageStore store = store();
        if (store == null) {
            if (callback != null) callback.onError(ErrorCode.APP_NOT_CONNECT);
            return;
        }
        store.clear(Conversation.ConversationType.CHATROOM, chatRoomId);
        store.remove(Conversation.ConversationType.CHATROOM, chatRoomId);
        if (callback != null) callback.onSuccess();
    }
}
