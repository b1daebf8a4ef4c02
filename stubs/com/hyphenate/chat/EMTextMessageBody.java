// Stand-in for the Easemob/Hyphenate helpdesk SDK's EMTextMessageBody (com.hyphenate.chat), which no registry serves.
package com.hyphenate.chat;

public abstract class EMTextMessageBody extends EMMessageBody {

    public abstract String getMessage();
}
