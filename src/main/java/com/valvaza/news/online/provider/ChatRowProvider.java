/*
 * Lets callers supply custom chat rows: how many extra row types exist, the type for a given
 * message, and the row to display.
 */
package com.valvaza.news.online.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRow;

public interface ChatRowProvider {
    int getCustomChatRowTypeCount();
    int getCustomChatRowType(Message message);
    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
