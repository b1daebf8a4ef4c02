/*
 * Handles taps on the scrolling hot-event headline. It looks up the tapped HotEvent.DataListBean
 * in the shared list and passes its link, page and share fields to JumpUtils.jumpDefault with the
 * fragment's activity.
 */
package com.valvaza.news.mctlife.fragment;

import com.socks.library.KLog;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctlife.widget.AutoScrollTextView;
import com.valvaza.news.mctutils.JumpUtils;

import java.util.List;

class HotEventItemClickListener implements AutoScrollTextView.OnItemClickListener {
    final LifeHomeFragment fragment;
    final List items;

    HotEventItemClickListener(LifeHomeFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public void onItemClick(int position) {
        try {
            if (!items.isEmpty()) {
                HotEvent.DataListBean item = (HotEvent.DataListBean) items.get(position);
                // Items with native_redirect 0 and page_type 4 have their title blanked on the
                // list entry itself, so later taps on that item also see the empty title.
                if (item.getNative_redirect() == 0 && item.getPage_type() == 4) {
                    item.setTitle("");
                }
                JumpUtils.jumpDefault(fragment.activity,
                        item.getNative_redirect(),
                        item.getLink(), item.getPage_type(), item.getOpen_method(),
                        item.getNews_type(),
                        item.getNews_id(),
                        item.getTitle(),
                        item.getShare_title(),
                        item.getDescription(),
                        item.getShare_pic_url(),
                        false);
            }
        } catch (Exception e) {
            // Any failure here, such as an index outside the list or an entry of another type, is
            // only logged.
            KLog.e(e);
        }
    }
}
