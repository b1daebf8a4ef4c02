/*
 * Base view for one chat message row, built once and then rebound to other messages. The
 * constructor stores the message, position and adapter, makes the inflater, calls onInflateView,
 * looks up the shared views and calls findViews; setUpView later swaps in a message and listener
 * and ends in onSetUpView. Subclasses call updateStatus for sent messages, which hides the
 * progress view and then runs the onViewUpdate hook.
 */
package com.valvaza.news.mctOnlineService.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.valvaza.news.mctOnlineService.widget.MessageList;
import com.valvaza.newslite.R;

/**
 * 聊天消息row的基类: a subclass inflates its layout (onInflateView), finds its own views (findViews)
 * and fills them (onSetUpView); the bubble, the optional progress view and the user name are
 * found here by id.
 */
public abstract class ChatRow extends LinearLayout {

    protected static final String TAG = "ChatRow";

    protected Context context;
    protected LayoutInflater inflater;
    protected BaseAdapter chatAdapter;
    protected Message message;
    protected int position;

    protected View bubbleLayout;
    protected View progressView;
    protected TextView userNameView;
    /**
     * Null until setUpView runs, and replaced on every bind.
     */
    protected MessageList.MessageItemListener itemClickListener;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.chatAdapter = adapter;
        inflater = LayoutInflater.from(context);
        // onInflateView and findViews run inside this constructor, before a subclass's own field
        // initializers and constructor body; overrides can rely only on the fields assigned above,
        // such as inflater and message.
        onInflateView();
        // These three ids are optional: a layout without one leaves its field null, and every use
        // below checks for that.
        bubbleLayout = findViewById(R.id.bubble);
        progressView = findViewById(R.id.progress_bar);
        userNameView = findViewById(R.id.tv_userid);
        findViews();
    }

    /**
     * Binds the row to a message; the list calls it for new and recycled rows alike.
     */
    public void setUpView(Message message, int position, MessageList.MessageItemListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        if (userNameView != null) {
            userNameView.setText(message.from());
        }
        if (bubbleLayout != null) {
            // A new click listener is set on each bind; it reads the row's fields at click time,
            // so a recycled row acts on the message it was bound to last.
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may take the click; otherwise the row handles it itself.
                    if (ChatRow.this.itemClickListener == null
                            || !ChatRow.this.itemClickListener.onBubbleClick(ChatRow.this.message)) {
                        onBubbleClick();
                    }
                }
            });
        }
        onSetUpView();
    }

    /**
     * 更新发送消息的状态: the chat service reports no sending progress, so the progress view is hidden.
     */
    protected void updateStatus() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        onViewUpdate();
    }

    protected void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected void onViewUpdate() {
    }

    protected abstract void onInflateView();

    protected abstract void findViews();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
