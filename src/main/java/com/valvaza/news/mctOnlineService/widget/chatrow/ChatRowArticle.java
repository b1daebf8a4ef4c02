/*
 * Inherits everything from ChatRowText: the direction selects the layout, and a non-text body
 * shows as empty content.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;

/**
 * A text message with an extension (MessageHelper.ExtMsgType) that the chat service would fill in;
 * shown as its text.
 */
public class ChatRowArticle extends ChatRowText {

    public ChatRowArticle(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
