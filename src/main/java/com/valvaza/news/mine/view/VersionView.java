package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.VersionBean;

/**
 * Version check callbacks; failures arrive as a message String.
 */
public interface VersionView extends BaseView {

    /** The update screen takes the version here; the update service through checkVersion. */
    default void onVersionLoaded(VersionBean versionBean) {
        checkVersion(versionBean);
    }

    default void checkVersion(VersionBean data) {
    }

    default void onVersionError(String msg) {
        onError(msg);
    }

    default void onDownloadFinished(String pckName) {
    }

}
