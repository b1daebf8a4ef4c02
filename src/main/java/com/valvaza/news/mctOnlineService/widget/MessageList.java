/*
 * Wraps one full-size ListView; init creates the ChatMessageAdapter for a user name, attaches it
 * and schedules a refresh with a scroll to the last message. Until init runs, refresh,
 * refreshSelectLast and setItemClickListener do nothing, so a listener set before init is dropped.
 * Calling init again replaces the adapter and any listener it held.
 */
package com.valvaza.news.mctOnlineService.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.Message;
import com.valvaza.news.chat.ChatMessageAdapter;
import com.valvaza.news.online.provider.ChatRowProvider;

/**
 * 聊天消息列表: a ListView over one conversation's messages (ChatMessageAdapter).
 */
public class MessageList extends LinearLayout {

    /**
     * Clicks on a message row. onBubbleClick returns true when it handled the click.
     */
    public interface MessageItemListener {
        /**
         * Returning false lets the row fall back to its own onBubbleClick.
         */
        boolean onBubbleClick(Message message);
    }

    protected ListView listView;
    protected ChatMessageAdapter messageAdapter;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, ChatRowProvider chatRowProvider) {
        // The provider is set before the adapter is attached, so it is in place before the list
        // first asks for rows.
        messageAdapter = new ChatMessageAdapter(getContext(), toChatUsername, listView);
        messageAdapter.setChatRowProvider(chatRowProvider);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.requestRefresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.scheduleRefreshAndScroll();
        }
    }

    public void setItemClickListener(MessageItemListener listener) {
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    public ListView getListView() {
        return listView;
    }
}
