// Stand-in for the Easemob/Hyphenate helpdesk SDK's EMFileMessageBody (com.hyphenate.chat), which no registry serves.
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {

    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    public abstract EMDownloadStatus downloadStatus();

    public abstract String getLocalUrl();
}
