/*
 * Downloads a URL into a local file and reports through a DownloadListener2 and an RxJava observer
 * supplied by the caller. The constructor builds one Retrofit instance whose OkHttp client carries
 * a ProgressInterceptor given the same listener. download2 requests the body on the IO scheduler,
 * copies its stream to disk on the computation scheduler, and delivers the drained stream to the
 * observer on the main thread. The observer is kept so that cancel can dispose the latest
 * download.
 */
package com.valvaza.news.mctTranslate.download;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileDownloader2 {

    private DownloadListener2 listener;
    private Retrofit retrofit;

    /**
     * Latest observer passed to download2; each call replaces it, so cancel only reaches the
     * newest download.
     */
    private DisposableObserver observer;

    public FileDownloader2(String baseUrl, DownloadListener2 listener) {

        this.listener = listener;
        ProgressInterceptor interceptor = new ProgressInterceptor(listener);
        // Connection failures are not retried, and connect or read stalls fail after 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(false)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The RxJava2 call adapter lets DownloadService return an Observable; a relative @Url
        // resolves against baseUrl.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public void download2(@NonNull String url, String filePath, DisposableObserver observer) {
        this.observer = observer;
        // onStart runs on the calling thread before the request is subscribed.
        listener.onStart();
        retrofit.create(DownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io()) // 请求网络 在调度者的IO线程
                .unsubscribeOn(Schedulers.io()) // 取消订阅 在调度者的IO线程
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // Because of @Streaming the body is not read into memory first, so this
                        // stream pulls from the network as writeToFile consumes it.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation()) // 写文件 在调度者的计算线程
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // File errors are caught inside writeToFile and sent to listener.onFail,
                        // so the observer still gets onNext; network errors reach its onError
                        // instead.
                        writeToFile(inputStream, filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())// 在主线程回调
                .subscribe(observer);
    }

    private void writeToFile(InputStream inputStream, String filePath) {
        File file = new File(filePath);
        // Any existing file is deleted so the download replaces it whole; bytes are then copied in
        // 1 KB chunks until read returns -1.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (FileNotFoundException e) {
            listener.onFail("FileNotFoundException");
        } catch (IOException e) {
            listener.onFail("IOException");
        }
    }

    /**
     * Disposing unsubscribes the chain, on the IO scheduler as set by unsubscribeOn; with no
     * download started or one already disposed this does nothing.
     */
    public void cancel() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }
}
