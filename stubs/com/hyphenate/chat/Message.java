// Stand-in for the Easemob/Hyphenate helpdesk SDK's Message (com.hyphenate.chat), which no registry serves. No chat
// service is there, so none is made; messages sort by their own order (compareTo).
package com.hyphenate.chat;

public abstract class Message implements Comparable<Message> {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public abstract Direct direct();

    public abstract Type getType();

    public abstract EMMessageBody body();

    public abstract boolean isListened();

    public abstract String from();
}
