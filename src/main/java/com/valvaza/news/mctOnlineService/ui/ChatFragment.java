/*
 * Builds its whole view in code: a MessageList created in onCreateView, bound to the IM number
 * from the fragment arguments, with no custom row provider.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvaza.news.mctOnlineService.widget.MessageList;

/**
 * 客服聊天页: the message list of the conversation with the customer-service IM number that the
 * chat Intent carries (extra "im_number").
 */
public class ChatFragment extends Fragment {

    /**
     * Null until onCreateView runs, and set anew each time the view is created.
     */
    public MessageList messageList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        messageList = new MessageList(inflater.getContext());
        // Missing arguments give a null number instead of an exception, and MessageList.init then
        // receives null.
        String imNumber = getArguments() == null ? null : getArguments().getString("im_number");
        messageList.init(imNumber, null);
        return messageList;
    }
}
