// Stand-in for the Easemob/Hyphenate helpdesk SDK's Conversation (com.hyphenate.chat), which no registry serves: always empty, as no chat service is there.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public List<Message> getAllMessages() {
        return new ArrayList<>();
    }

    public void markAllMessagesAsRead() {
    }
}
