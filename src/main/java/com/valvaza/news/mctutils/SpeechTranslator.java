/*
 * Records microphone audio to a raw PCM file, sends it to a speech recognition endpoint, and
 * reports progress through TranslateListener. startRecord sets the volatile isRecording flag and
 * starts a thread that recreates the PCM file and writes samples until the flag is cleared.
 * stopRecord clears the flag, waits on a helper thread for the recording thread to end, then posts
 * sendForTranslate to the main thread. sendForTranslate checks the network and the file size,
 * uploads the file as multipart with a language code, and delivers the result on the main thread.
 * cancelTranslate disposes that pending request.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.VoiceNoNetworkException;
import com.valvaza.news.mctbase.VoiceNotRecognizeException;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MultipartBody;

/**
 * Description: Records microphone audio to a PCM file, then uploads it to the server api for speech recognition
 */

public class SpeechTranslator {

    private Context context;
    /**
     * Created on the first recording and reused afterwards; each recording stops it but does not
     * release it.
     */
    private AudioRecord recorder = null;//录音
    private volatile boolean isRecording = false;//标记是否正在录音
    private Thread recordThread;
    /**
     * Set by createPcmFile on the recording thread; null until the first recording starts.
     */
    private String pcmPath = null;
    private TranslateListener listener;
    /**
     * Holds the latest upload so cancelTranslate can dispose it.
     */
    private Disposable translateDisposable;

    public interface TranslateListener {
        void onTranslateStart();

        void onTranslateSuccess(String translatedText);

        void onRecordError(Exception e);

        void onTranslateError(Throwable e);
    }

    public SpeechTranslator(Context context) {
        this.context = context;
    }

    private void createPcmFile() {
        // Every recording reuses this one file name, deleting the previous take first.
        pcmPath = FileUtils2.getCacheDir2() + "sttRecord.pcm";
        File pcmFile = new File(pcmPath);
        if (pcmFile.exists())
            pcmFile.delete();
        try {
            pcmFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes headerless mono 16-bit samples at 16000 Hz, which is 32000 bytes per second of
     * speech. Errors are reported through onRecordError on the recording thread, and only when a
     * listener is set.
     */
    private void recordAudio() {
        try {
            OutputStream os = new FileOutputStream(pcmPath);//录音输出文件
            BufferedOutputStream bos = new BufferedOutputStream(os);
            DataOutputStream dos = new DataOutputStream(bos);
            int channelInConfig = AudioFormat.CHANNEL_IN_MONO;//单通道
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//设置音频的录制的采样精度
            int recordBufSize = AudioRecord.getMinBufferSize(16000, channelInConfig, audioFormat);
            if (recorder == null) {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, channelInConfig, audioFormat, recordBufSize);
            }
            byte[] buffer = new byte[recordBufSize];
            recorder.startRecording();//开始录音
            // isRecording is written by another thread and is volatile, so the change becomes
            // visible to this loop promptly.
            while (isRecording) {
                // A negative error code from read makes the loop below write nothing for that
                // pass.
                int bufferReadResult = recorder.read(buffer, 0, recordBufSize);
                for (int i = 0; i < bufferReadResult; i++) {
                    dos.write(buffer[i]);
                }
            }
            recorder.stop();
            dos.close();
        } catch (Exception e) {
            if (listener != null) {
                KLog.e(e);
                listener.onRecordError(e);
            }
        }
    }

    private void sendForTranslate() {
        // Reached before any recording has created a file, this returns without any listener call.
        if (pcmPath == null) return;
        // onTranslateStart fires before the network and file checks, so it may be followed by an
        // error or by no further call.
        if (listener != null) {
            listener.onTranslateStart();
        }

        if(!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onTranslateError(new VoiceNoNetworkException(""));
            }
            return;
        }

        File audioFile = new File(pcmPath);
        // A missing or empty file only shows a toast; the listener gets no error.
        if (audioFile.length() <= 0) {
            AppUtils.showToast(AppUtils.getString2(R.string.invalid_voice));
            return;
        }
        String translateUrl = UrlManager.getInstance().getTranslateUrl() + "/translate/speech_recognize";
        MultipartBody body = FileUtils2.buildNamedFileUploadBody(audioFile, "file");
        // "zh-Hans" is sent only when isChineseLocale is true; every other case sends "km-KH".
        String currentLang = SpeechTranslator.this.isChineseLocale() ? "zh-Hans" : "km-KH";
        translateDisposable = ApiClient.getInstance().getTranslateApi().translateSound(translateUrl, currentLang, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> baseBean) throws Exception {
                try {
                    // A successful response with an empty result is reported as not recognised; an
                    // unsuccessful one as a plain Exception.
                    if (baseBean.isSuccess()) {
                        if (TextUtils.isEmpty(baseBean.getResult())) {
                            if (listener != null)
                                listener.onTranslateError(new VoiceNotRecognizeException(""));
                        } else {
                            if (listener != null)
                                listener.onTranslateSuccess(baseBean.getResult());
                        }
                    } else {
                        if (listener != null)
                            listener.onTranslateError(new Exception());
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.onTranslateError(e);
                }
            }
        }, new Consumer<Throwable>() {
            // Network and parsing failures of the request arrive here on the main thread.
            @Override
            public void accept(Throwable throwable) {
                if (listener != null)
                    listener.onTranslateError(throwable);
            }
        });
    }

    public boolean isChineseLocale() {
        // True only in a non-release build whose current language is "zh-Hans".
        return !ValvazaApplication.Companion.getInstance().getRelease()
                &&
                LanguageUtils.getCurrentLanguage().equals("zh-Hans");
    }

    public void startRecord() {
        // Set before the thread starts, so a stopRecord that comes first ends the recording
        // loop at once and the join in stopRecord returns.
        isRecording = true;//正在录音
        // Each call replaces recordThread, so stopRecord waits only for the most recent recording.
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                createPcmFile();
                recordAudio();
            }
        });
        recordThread.start();
    }

    public void stopRecord() {//Stop recording and call api to translate record file to text
        isRecording = false;
        // The upload starts once the recording thread has finished writing and closing the file.
        final Thread thread = recordThread;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (thread != null) {
                    try {
                        // An interrupt ends the wait early, and the upload is still posted.
                        thread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                // sendForTranslate runs on the main thread, where its toast and listener calls
                // happen.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        sendForTranslate();
                    }
                });
            }
        }).start();
    }

    public void cancelTranslate() {//Cancel uploading record file and translate to text
        // After disposal the subscribers are not called, so the listener hears nothing about that
        // request.
        if (translateDisposable != null
                && !translateDisposable.isDisposed()) {
            translateDisposable.dispose();
        }
    }

    public void setOnRecordTranslateListener(TranslateListener listener) {
        // Read from the recording thread and the main thread; set it before startRecord so record
        // errors are reported.
        this.listener = listener;
    }
}
