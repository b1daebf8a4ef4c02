/*
 * Callbacks the hot-event presenter uses to report loading, results or failure, each tagged with a
 * list position.
 */
package com.valvaza.news.hotevent.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mcthotevent.entity.HotEvent;

public interface HotEventView extends BaseView {
    void showHotEvents(int position, HotEvent hotEvent);
    void showLoading(int position);
    void showLoadFailed(int position);
}
