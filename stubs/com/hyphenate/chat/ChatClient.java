// Stand-in for the Easemob/Hyphenate helpdesk SDK's ChatClient (com.hyphenate.chat), which no registry serves. The customer-service chat is a remote
// service that is not available here: init fails, nobody is logged in, and every request reports an error.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;

public class ChatClient {

    /** The error code that every request reports. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    static final String NOT_AVAILABLE = "customer-service chat is not available";

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private final LeaveMsgManager leaveMsgManager = new LeaveMsgManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return false;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void loginWithToken(String username, String token, Callback callback) {
        callback.onError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    /**
     * Does nothing and never throws in this stub, whereas the SDK switches to the given app key.
     */
    public void changeAppKey(String appKey) throws HyphenateException {
    }

    public void changeTenantId(String tenantId) throws HyphenateException {
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public LeaveMsgManager leaveMsgManager() {
        return leaveMsgManager;
    }

    public static class Options {

        public void setAppkey(String appKey) {
        }

        public void setTenantId(String tenantId) {
        }

        public void showAgentInputState() {
        }

        public void showVisitorWaitCount() {
        }

        public void showMessagePredict() {
        }
    }

    public static class ChatManager {

        /** No message ever arrives, so every conversation is empty. */
        public Conversation getConversation(String username) {
            return new Conversation();
        }

        /**
         * Null for every id in this stub; the SDK looks the message up in its local store.
         */
        public Message getMessage(String msgId) {
            return null;
        }

        public void setMessageListened(Message message) {
        }

        public void downloadAttachment(Message message) {
        }
    }

    public static class LeaveMsgManager {

        public void createLeaveMsg(String json, String appId, String imNumber, ValueCallBack<String> callback) {
            callback.onError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }
}
