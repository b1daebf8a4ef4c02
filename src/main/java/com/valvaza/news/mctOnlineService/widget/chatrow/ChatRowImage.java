/*
 * Reuses the file-row base with picture layouts: findViews looks up only the image, and
 * onSetUpView replaces the file version entirely, so the inherited name and size views stay null
 * and unused.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.Message;
import com.valvaza.newslite.R;

import java.io.File;

/**
 * 聊天图片row: the picture from its local file.
 */
public class ChatRowImage extends ChatRowFile {

    protected ImageView imageView;

    public ChatRowImage(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_picture : R.layout.hd_row_sent_picture, this);
    }

    @Override
    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        File file = new File(((EMFileMessageBody) message.body()).getLocalUrl());
        // With no local file the image view is left as it was; it is not cleared.
        if (file.exists()) {
            imageView.setImageURI(Uri.fromFile(file));
        }
        // As in the file row, only sent messages hide the progress view.
        if (message.direct() == Message.Direct.SEND) {
            updateStatus();
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
