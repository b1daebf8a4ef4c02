// Stand-in for the Easemob/Hyphenate helpdesk SDK's MessageAdapter (com.hyphenate.helpdesk.easeui.adapter), which no registry serves: the chat list's
// adapter, with the fields the voice rows read and write.
package com.hyphenate.helpdesk.easeui.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class MessageAdapter extends BaseAdapter {

    public int mMinItemWidth;
    public int mMaxItemWidth;
    public View animView;
    public View currentPlayView;

    public void refresh() {
        notifyDataSetChanged();
    }
}
