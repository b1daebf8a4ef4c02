/*
 * Started service that uploads the pending event log as a multipart form to the report server,
 * then stops itself. onStartCommand takes the file from EventLogger, sets the uploading flag, and
 * sends the request on an io thread, handling the reply on the main thread. On success it deletes
 * the file, stores the returned msg as the previous log id and posts it on EventBus. On failure it
 * clears the flag, and onDestroy clears the flag and any pending subscription.
 */
package com.valvaza.news.mctmine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctmine.model.UploadLogFileResponse;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.event3.MessageEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.newslite.R;
import com.wbtech.ums.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UploadLogFileService extends Service {

  /**
   * Handed to the observer before subscribing; onDestroy clears it, disposing whatever it holds.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Adds uuid, deviceType, appVersion and systemVersion text fields, then the file as logFile with
   * its own name. It returns the built form's parts list for the upload call.
   */
  private List<MultipartBody.Part> buildLogFileParts(File file) {
    MultipartBody.Builder builder = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("uuid", ApiSession.uuid)
        .addFormDataPart("deviceType", DeviceInfo.getDeviceName())
        .addFormDataPart("appVersion", ApiSession.appVersion)
        .addFormDataPart("systemVersion", ApiSession.osVersion);
    // OkHttp reads the file only when the body is written, so the file must still exist when the
    // request is sent.
    RequestBody requestFile = RequestBody
        .create(MediaType.parse("multipart/form-data"), file);

    // MultipartBody.Part is used to send also the actual file name
    builder.addFormDataPart("logFile", file.getName(), requestFile);

    return builder.build().parts();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service works only as a started service.
    return null;
  }

  @Override
  public void onDestroy() {
    // On the success path onNext leaves the uploading flag set, so it is cleared here once
    // stopSelf destroys the service.
    EventLogger.INSTANCE.setUploading(false);
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    File logFile = EventLogger.INSTANCE.getPreUploadLogFile();
    // With no file, a failure toast is shown and the method returns without sending a request or
    // calling stopSelf.
    if (logFile == null) {
      AppUtils.showToastRes(R.string.upload_user_action_log_failed);
      return super.onStartCommand(intent, flags, startId);
    } else {
      // Set before the request goes out; onNext's failure branch, onError and onDestroy clear it.
      EventLogger.INSTANCE.setUploading(true);
    }

    CancelableObserver<UploadLogFileResponse> calback = new CancelableObserver<UploadLogFileResponse>() {

      @Override
      public void onNext(UploadLogFileResponse response) {
        if (response.isSuccess()) {
          AppUtils.showToastRes(R.string.upload_user_action_log_success);

          // Only a successful response deletes the file. The same response msg becomes the
          // previous log id and the EventBus message.
          EventLogger.INSTANCE.deleteLogFile(logFile);
          EventLogger.INSTANCE.setPreviousLogFileId(response.getMsg());

          EventBus.getDefault().post(new MessageEvent(response.getMsg()));
        } else {
          EventLogger.INSTANCE.setUploading(false);
          AppUtils.showToastRes(R.string.upload_user_action_log_failed);
        }
        // Called on both branches, so one response ends the service and triggers onDestroy.
        stopSelf();
      }

      @Override
      public void onError(Throwable e) {
        AppUtils.showToastRes(R.string.upload_user_action_log_failed);
        EventLogger.INSTANCE.setUploading(false);
        stopSelf();
      }

      // Left empty because onNext and onError already stop the service.
      @Override
      public void onComplete() {

      }
    };

    // The upload path is appended to the report base URL from UrlManager.
    String url = UrlManager.getInstance().getReportUrl() + "/api/errorLog/upload";
    calback.setCompositeDisposable(disposables);
    // Exceptions thrown while building or subscribing are only logged; neither onError nor
    // stopSelf runs for them.
    try {
      ApiClient.getInstance().getApiService().uploadLogFile(url, buildLogFileParts(logFile))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(calback);
    } catch (Exception e) {
      KLog.e(e);
    }

    // Returns the base Service result after the request has been subscribed.
    return super.onStartCommand(intent, flags, startId);
  }
}
