/*
 * Bound service that compares server version data with the installed version, reports to one
 * UpdateListener, and starts APK downloads. Clients bind, obtain the service via
 * UpdateBinder.getService, then call setListener. Results arrive through the VersionView callbacks
 * implemented here. VersionPresenter is created in onCreate and detached in onDestroy, and
 * unbinding drops the listener.
 */
package com.valvaza.news.mctmine.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.BaseService;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mctutils.ApkDownloader;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mine.presenter.VersionPresenter;
import com.valvaza.news.mine.view.VersionView;
import com.valvaza.newslite.R;

public class UpdateService extends BaseService implements VersionView {

  private VersionPresenter downloader;
  private UpdateListener listener;

  /**
   * Writes the current time under autoUpdateTime; startDownload writes the same key inline.
   */
  public void saveAutoUpdateTime() {
    PreferenceUtils.putUserLong(this, "autoUpdateTime", System.currentTimeMillis());
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return new UpdateBinder();
  }

  @Override
  public void checkVersion(VersionBean data) {
    // Both start at 1. If parsing of either fails, that value stays 1, so without is_enable an
    // update is reported only when the server number still exceeds curVersion.
    int curVersion = 1;
    int newVersion = 1;
    try {
      // Dots are removed and the digits are read as one integer, so "1.2.3" becomes 123 and
      // "2.0.1" becomes 201.
      curVersion = Integer.valueOf(AppUtils.getVersionName(this).replace(".", ""));
      newVersion = Integer.valueOf(data.getCurrent_version().replace(".", ""));
    } catch (Exception e) {
      KLog.e(e.toString() + ",newVersion==>" + data.getCurrent_version() + ",curVersion==>" + curVersion);
    }

    // When is_enable is true, onNewVersion fires regardless of the numeric comparison. Otherwise
    // it fires only when newVersion > curVersion, e.g. 124 > 123.
    if (data.isIs_enable()) {
      if (listener != null) {
        listener.onNewVersion(data);
      }
    } else if (newVersion > curVersion) {
      if (listener != null) {
        listener.onNewVersion(data);
      }
    }
    // onComplete fires after every check, whether or not onNewVersion fired.
    if (listener != null) {
      listener.onComplete();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    downloader = new VersionPresenter(this);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Relies on onCreate having created the presenter.
    downloader.detachView();
  }

  @Override
  public void onDownloadFinished(String pckName) {
    if (listener != null) {
      listener.onComplete();
    }
  }

  @Override
  public void onError(String msg) {
    if (listener != null) {
      listener.onError(msg);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_NOT_STICKY: if the system kills the process, the service is not recreated with a null
    // intent.
    return START_NOT_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // Clearing the listener stops later callbacks from reaching a client that has unbound.
    if (listener != null) {
      listener = null;
    }
    return super.onUnbind(intent);
  }

  /**
   * Starts an ApkDownloader with the URL and version, keeping no reference to it. It then passes a
   * background-download message through onError, so listeners receive it as an error string, and
   * records autoUpdateTime.
   */
  public void startDownload(VersionBean data) {
    new ApkDownloader(this).download(data.getDown_load_url(), data.getCurrent_version());
    onError(AppUtils.getString(R.string.download_background_loading));
    PreferenceUtils.putUserLong(this, "autoUpdateTime", System.currentTimeMillis());
  }

  public void setListener(UpdateListener listener) {
    this.listener = listener;
  }

  /**
   * Delegates to the presenter's checkVersion and does not reach the ApkDownloader started in
   * startDownload.
   */
  public void cancelDownload() {
    downloader.checkVersion();
  }

  public interface UpdateListener {

    void onNewVersion(VersionBean data);

    void onComplete();

    void onError(String msg);
  }

  /**
   * A new binder is returned on each onBind. getService hands clients this service instance
   * directly.
   */
  public class UpdateBinder extends Binder {

    public UpdateService getService() {
      return UpdateService.this;
    }
  }
}
