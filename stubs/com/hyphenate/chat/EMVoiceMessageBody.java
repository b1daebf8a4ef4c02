// Stand-in for the Easemob/Hyphenate helpdesk SDK's EMVoiceMessageBody (com.hyphenate.chat), which no registry serves.
package com.hyphenate.chat;

public abstract class EMVoiceMessageBody extends EMFileMessageBody {

    public abstract int getLength();
}
