// Stand-in for the Easemob/Hyphenate helpdesk SDK's EMMessageBody (com.hyphenate.chat), which no registry serves.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
