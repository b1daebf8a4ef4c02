/*
 * Callbacks for a download: start, an integer progress percentage, and a failure message.
 */
package com.valvaza.news.mctTranslate.download;

public interface DownloadListener2 {
    void onStart();
    void onProgress(int progress);
    void onFail(String error);
}
