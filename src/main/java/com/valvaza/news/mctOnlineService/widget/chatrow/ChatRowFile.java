/*
 * Row for a file message: the layout is chosen by direction, then filled with the name and size of
 * the body's local file; sent rows also hide their progress view.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.Message;
import com.valvaza.newslite.R;

import java.io.File;

/**
 * 聊天文件row: the file name and size of the attachment.
 */
public class ChatRowFile extends ChatRow {

    protected TextView fileNameView;
    protected TextView fileSizeView;

    public ChatRowFile(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_file : R.layout.hd_row_sent_file, this);
    }

    @Override
    protected void findViews() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
    }

    @Override
    protected void onSetUpView() {
        // Expects a file body; the cast fails for any other body type. File.length returns 0 for a
        // missing file, so an absent local copy shows as zero size.
        File file = new File(((EMFileMessageBody) message.body()).getLocalUrl());
        fileNameView.setText(file.getName());
        fileSizeView.setText(Formatter.formatFileSize(context, file.length()));
        // Only sent messages go through updateStatus; received rows leave the progress view as
        // their layout declares it.
        if (message.direct() == Message.Direct.SEND) {
            updateStatus();
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
