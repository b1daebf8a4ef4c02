// Stand-in for the Easemob/Hyphenate helpdesk SDK's ValueCallBack (com.hyphenate.helpdesk.callback), which no registry serves.
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
