/*
 * Row for a text message: the direction picks the received or sent layout, onSetUpView shows the
 * text of a text body, and a sent row hides its progress view. Its subclasses reuse all of this
 * unchanged.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.valvaza.newslite.R;

/**
 * 聊天文字row
 */
public class ChatRowText extends ChatRow {

    protected TextView contentView;

    public ChatRowText(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_message : R.layout.hd_row_sent_message, this);
    }

    @Override
    protected void findViews() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        EMMessageBody body = message.body();
        // Any other body type shows an empty string rather than throwing, unlike the cast in the
        // file rows.
        contentView.setText(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
        if (message.direct() == Message.Direct.SEND) {
            updateStatus();
        }
    }

    @Override
    protected void onBubbleClick() {
    }
}
