/*
 * Callbacks for the start of a recording and its end with elapsed milliseconds.
 */
package com.valvaza.news.mctTranslate.widget;

public interface CaptureListener {
    void recordStart();
    void recordEnd(long time);
}
