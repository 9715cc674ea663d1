// Stand-in for RongCloud IM (io.rong.imlib), not served: the core client's calls, answered by the same in-process store as RongIMClient.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only two codes carry over, and every other error, RC_MSG_NOT_FOUND included, reaches core
     * callbacks as UNKNOWN, whereas the SDK's core client reports its own specific code.
     */
    private static IRongCoreEnum.CoreErrorCode core(RongIMClient.ErrorCode e) {
        return e == RongIMClient.ErrorCode.APP_NOT_CONNECT ? IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE
                : e == RongIMClient.ErrorCode.PARAMETER_ERROR ? IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR
                : IRongCoreEnum.CoreErrorCode.UNKNOWN;
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, IRongCoreCallback.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { if (callback != null) callback.onSuccess(ok); }
            @Override public void onError(RongIMClient.ErrorCode e) { if (callback != null) callback.onError(core(e)); }
        });
    }

    /** Tells the other side the conversation was read up to timestamp; received messages up to then become read. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp,
                                       IRongCoreCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendReadReceipt(type, targetId, timestamp, new IRongCallback.ISendMessageCallback() {
            @Override public void onAttached(Message message) { if (callback != null) callback.onAttached(message); }
            @Override public void onSuccess(Message message) { if (callback != null) callback.onSuccess(message); }
            @Override public void onError(Message message, RongIMClient.ErrorCode e) { if (callback != null) callback.onError(message, core(e)); }
        });
    }
}
