/*
 * Adds nothing to ChatRowFile, so its body must be a file body and the row shows that file's local
 * name and size.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;

/**
 * 聊天视频row: shown as its file (name and size).
 */
public class ChatRowVideo extends ChatRowFile {

    public ChatRowVideo(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
