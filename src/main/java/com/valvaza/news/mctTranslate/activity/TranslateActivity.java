/*
 * Translates typed or spoken text between two languages and reads the results aloud. Typed input
 * goes through requestTranslation to the presenter. Holding the record button starts a background
 * thread that writes 16 kHz mono 16-bit PCM to a file; on release, a second thread waits for that
 * thread to finish before uploadRecordedVoice sends the file for speech recognition. Recognized
 * text, translations and downloaded speech files come back through the TranslateView callbacks or
 * TranslateHandler messages, which feed handleRecognizedText, showTranslationResult and
 * playTtsFile. Every step reads the shared sourceLanguage and targetLanguage fields, which
 * swapLanguages exchanges in place.
 */
package com.valvaza.news.mctTranslate.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.socks.library.KLog;
import com.valvaza.news.e.presenter.TranslatePresenter;
import com.valvaza.news.e.tts.TtsUtils;
import com.valvaza.news.e.view.TranslateView;
import com.valvaza.news.mctTranslate.widget.CaptureListener;
import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.newslite.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * fanyi 页面
 */
public class TranslateActivity extends BaseActivity<TranslatePresenter> implements TranslateView,View.OnClickListener{

  @BindView(R.id.rl_translate_parent)
  RelativeLayout rlTranslateParent;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.iv_language_switch)
  ImageView ivLanguageSwitch;
  @BindView(R.id.tv_source_language)
  TextView tvSourceLanguage;
  @BindView(R.id.tv_translate_language)
  TextView tvTranslateLanguage;
  @BindView(R.id.rlayout_translate)
  RelativeLayout rlayoutTranslate;
  @BindView(R.id.tv_translate)
  TextView tvTranslate;
  @BindView(R.id.edit_input_content)
  EditText editInputContent;
  @BindView(R.id.btn_record)
  RecordButton btnRecord;
  @BindView(R.id.scroll_result)
  ScrollView scrollResult;
  @BindView(R.id.ll_translate_result)
  LinearLayout llTranslateResult;

  /**
   * Created lazily on first playback and then reused; it is reset after each completion so it can
   * take a new data source.
   */
  private MediaPlayer mediaPlayer;
  /**
   * Passed to TtsUtils.loadSpeech; it holds the activity weakly, and its pending messages are
   * cleared in onDestroy.
   */
  private TranslateHandler messageHandler = new TranslateHandler(this);
  /**
   * These two codes are also the keys of languageNames; swapLanguages only exchanges them, so each
   * field always holds one of these two values.
   */
  private String sourceLanguage = "zh-Hans";
  private String targetLanguage = "km-KH";
  /**
   * Maps each language code to its display label; filled in initData.
   */
  private HashMap<String, String> languageNames;

  /**
   * Taken from the ic_speaking drawable of whichever play icon is active; null when nothing is
   * animating.
   */
  private AnimationDrawable speakingAnimation;

  private AudioRecord audioRecord;//录音对象
  /**
   * Written by the UI thread and read by the recording loop on another thread, hence volatile;
   * setting it false ends the loop in recordAudioToFile.
   */
  private volatile boolean recording = false;//是否录音
  /**
   * Most recent recording thread; recordEnd joins it before uploading so the file is complete.
   */
  private Thread recordThread;
  /**
   * Null until the first recording; uploadRecordedVoice returns early while it is null.
   */
  private String recordFilePath = null;//录音文件路径

  /**
   * True between onResume and onPause; showTranslationResult drops results that arrive while the
   * screen is not resumed.
   */
  private boolean resumed = false;
  /**
   * Starts true so that onResume asks for permissions at most once per activity instance.
   */
  private boolean apermissionRequested = true;

  @Override
  public void initView() {
    super.initView();
    setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
  }

  @Override
  public void initListener() {
    super.initListener();
    ivBack.setOnClickListener(this);
    ivLanguageSwitch.setOnClickListener(this);
    tvTranslate.setOnClickListener(this);
    btnRecord.setCaptureLisenter(new CaptureListener() {
      @Override
      public void recordStart() {
        startRecording();
      }

      @Override
      public void recordEnd(long time) {
        // Stops the recording loop; the recording thread then stops AudioRecord and closes the
        // file.
        recording = false;
        // The upload starts once the recording thread has finished writing and closing the file.
        final Thread thread = recordThread;
        new Thread(new Runnable() {
          @Override
          public void run() {
            if (thread != null) {
              try {
                // The join runs on a separate thread so the UI thread is not blocked while the
                // last buffer is flushed.
                thread.join();
              } catch (InterruptedException e) {
                // Restores the interrupt flag; the upload still proceeds after an interrupted
                // wait.
                Thread.currentThread().interrupt();
              }
            }
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Posted back to the UI thread because it shows a dialog and calls the presenter.
                uploadRecordedVoice();
              }
            });
          }
        }).start();
      }
    });
    editInputContent.setOnEditorActionListener(new EditText.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_NULL, the id reported for an Enter key press when no IME action is set, is
        // handled here; any other action returns false and gets the default handling.
        if(actionId != EditorInfo.IME_NULL) {
          return false;
        }
        // Enter delivers both a down and an up event; translating only on ACTION_UP sends one
        // request, while returning true consumes both events.
        if(event.getAction() == KeyEvent.ACTION_UP)
        {
          requestTranslation(editInputContent.getText().toString().trim());
          AppUtils.hideKeyboard(editInputContent);
        }
        return true;
      }
    });
  }

  @Override
  public void initData() {
    super.initData();

    // Labels are keyed by the initial codes before any swap, so lookups stay correct in both
    // directions.
    languageNames = new HashMap<>();
    languageNames.put(sourceLanguage,AppUtils.getString2(R.string.translate_chinese));
    languageNames.put(targetLanguage,AppUtils.getString2(R.string.translate_cambodia));
    //语言模式不为 1 时交换翻译方向
    if (LanguageUtils.getLanguageMode() != 1) {
      // swapLanguages also refreshes the two header labels.
      swapLanguages();
    }
  }

  /**
   * 上传录音附件
   */
  private void uploadRecordedVoice() {
    // Nothing has been recorded yet.
    if (recordFilePath == null) return;
    try {
      // A failure to show the dialog is only logged, so the upload still goes ahead.
      showProgressDialogWithMessage(R.string.translate_upload_file);
    } catch (Exception e) {
      KLog.e(e);
    }
    File recordFile = new File(recordFilePath);
    // An empty file, as left by createRecordFile when no audio bytes were written, is reported to
    // the user as invalid voice instead of being uploaded.
    if (recordFile.length() > 0) {
      // Maps the current source to the code sent for recognition: "zh-Hans" when the source is
      // Chinese, otherwise "km-KH".
      String audioLanguage = sourceLanguage.equals("zh-Hans") ? "zh-Hans" : "km-KH";
      presenter.translateSpeech(audioLanguage,recordFile);
    } else {
      AppUtils.showToast(AppUtils.getString2(R.string.invalid_voice));
    }

  }

  /**
   * Exchanges the direction and relabels the header; if a result is on screen (input panel
   * hidden), the previous translation is translated again in the new direction.
   */
  private void swapLanguages() {
    String temp = sourceLanguage;
    sourceLanguage = targetLanguage;
    targetLanguage = temp;
    tvSourceLanguage.setText(languageNames.get(sourceLanguage));
    tvTranslateLanguage.setText(languageNames.get(targetLanguage));
    if(rlayoutTranslate.getVisibility() == View.GONE){
      // The previous target text becomes the new source: after a Chinese-to-Khmer result, for
      // example, swapping translates that Khmer text back into Chinese.
      requestTranslation(((TextView)findViewById(R.id.tv_target_content)).getText().toString());
    }
  }

  /**
   * Runtime permissions exist only from API 23 (M); below that level they are granted at install,
   * so the check returns true.
   */
  private boolean hasRecordPermissions() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED));
  }

  /**
   * Switches a play icon between the animated speaking drawable and a static icon, posting to the
   * UI thread so it can be called from any thread.
   */
  private void updatePlayIcon(final ImageView icon, final int iconRes,
                              final boolean animate){
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (animate) {
          icon.setImageResource(R.drawable.ic_speaking);
          // The AnimationDrawable is captured once and reused until the static branch clears it.
          if (speakingAnimation == null){
            speakingAnimation = (AnimationDrawable) icon.getDrawable();
          }
          // Stopping before starting restarts an animation that is already running.
          speakingAnimation.stop();
          speakingAnimation.start();
        } else {
          if (speakingAnimation != null) {
            speakingAnimation.stop();
            speakingAnimation = null;
          }
          icon.setImageResource(iconRes);
        }
      }
    });

  }

  @Override
  public void onSpeechRecognized(String result) {
    handleRecognizedText(result);
  }

  @Override
  public void onSpeechError(String errorMsg) {
    // Errors are passed on as empty text so that handleRecognizedText shows the failure toast.
    handleRecognizedText("");
  }

  @Override
  public void onTranslateSuccess(String source, String result) {
    showTranslationResult(source, result);
  }

  @Override
  public void onTranslateError(String errorMsg) {
    // Empty strings make showTranslationResult show the error toast.
    showTranslationResult("", "");
  }
  
  /**
   * Hides the upload dialog, then either reports failure for empty text or sends the recognized
   * text for translation.
   */
  private void handleRecognizedText(String text) {
    hideProgressDialog();
    // text must not be null; TranslateHandler converts a null result to an empty string before
    // calling this.
    if (text.equals("")) {
      AppUtils.showToast(AppUtils.getString2(R.string.translate_fail));
    } else {
      requestTranslation(text);
    }
  }

  /**
   * Renders a translation into a single reusable result card, then requests speech for the
   * translated text.
   */
  private void showTranslationResult(String source, String result) {
    hideProgressDialog();
    // The dialog is hidden first so it never stays up when a late result is ignored.
    if (!resumed) {
      return;
    }
    if (result == null || result.equals("")) {
      AppUtils.showToast(AppUtils.getString2(R.string.translate_error));
    } else {
      // Clears the input and replaces the input panel with the result scroll view.
      editInputContent.setText("");
      rlayoutTranslate.setVisibility(View.GONE);
      scrollResult.setVisibility(View.VISIBLE);
      View resultView;
      // The card is inflated and wired only once; later results reuse child 0 and just update its
      // texts, so every other method can rely on child 0 being the card.
      if (llTranslateResult.getChildCount() == 0) {
        resultView = LayoutInflater.from(this).inflate(
            R.layout.view_translate_result, null);
        final ImageView sourceReadIcon = resultView.findViewById(R.id.iv_source_language_read);
        TextView sourceTitle = resultView.findViewById(R.id.tv_source_language);
        final TextView sourceContentView = resultView.findViewById(R.id.tv_source_content);
        TextView tempTranslateButton = resultView.findViewById(R.id.tv_translate);
        final ImageView targetReadIcon = resultView.findViewById(R.id.iv_target_language_read);
        LinearLayout targetContentParent = resultView.findViewById(R.id.ll_target_language_content);
        TextView targetTitle = resultView.findViewById(R.id.tv_target_language);
        final TextView targetContentView = resultView.findViewById(R.id.tv_target_content);
        // 输出结果
        sourceTitle.setText(languageNames.get(sourceLanguage));
        sourceContentView.setText(source);
        sourceContentView.setTextIsSelectable(true);
        targetTitle.setText(languageNames.get(targetLanguage));
        targetContentView.setText(result);
        targetContentView.setTextIsSelectable(true);
        // Returns to input mode by hiding the card and scroll view; if speech is playing, it stops
        // playback and restores both static play icons.
        tempTranslateButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            scrollResult.setVisibility(View.GONE);
            resultView.setVisibility(View.GONE);
            rlayoutTranslate.setVisibility(View.VISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
              // reset returns the player to the idle state so playTtsFile can set a new data
              // source.
              mediaPlayer.reset();
              if (speakingAnimation != null) {
                speakingAnimation.stop();
                speakingAnimation = null;
              }
              sourceReadIcon.setImageResource(R.mipmap.icon_play_source);
              targetReadIcon.setImageResource(R.mipmap.icon_play_target);
            }
          }
        });
        sourceReadIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showProgressDialogWithMessage(R.string.translate_download_tip);
            // Downloads speech for the source text; the finished file arrives through
            // messageHandler and is played by playTtsFile.
            TtsUtils.loadSpeech(messageHandler, sourceContentView.getText().toString().trim(), sourceLanguage);
          }
        });
        targetReadIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showProgressDialogWithMessage(R.string.translate_download_tip);
            TtsUtils.loadSpeech(messageHandler, targetContentView.getText().toString().trim(), targetLanguage);
          }
        });
        // Tapping the translated text area, or the text itself, plays the target speech just like
        // its icon.
        targetContentParent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            targetReadIcon.performClick();
          }
        });
        targetContentView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            targetReadIcon.performClick();
          }
        });
        llTranslateResult.addView(resultView);
      } else {
        // On a reused card, the translate button may have hidden both the card and the scroll
        // view, so both are shown again.
        scrollResult.setVisibility(View.VISIBLE);
        llTranslateResult.getChildAt(0).setVisibility(View.VISIBLE);
        ((TextView)llTranslateResult.getChildAt(0).findViewById(R.id.tv_source_language)).setText(languageNames.get(sourceLanguage));
        ((TextView)llTranslateResult.getChildAt(0).findViewById(R.id.tv_source_content)).setText(source);
        ((TextView)llTranslateResult.getChildAt(0).findViewById(R.id.tv_target_language)).setText(languageNames.get(targetLanguage));
        ((TextView)llTranslateResult.getChildAt(0).findViewById(R.id.tv_target_content)).setText(result);
      }
      // 发起翻译内容播放
      showProgressDialogWithMessage(R.string.translate_download_tip);
      // Reads the text back from the card rather than using result directly, and trims it before
      // requesting speech.
      TextView resultContentView = llTranslateResult.getChildAt(0).findViewById(R.id.tv_target_content);
      String text = resultContentView.getText().toString().trim();
      TtsUtils.loadSpeech(messageHandler, text, targetLanguage);
    }
  }

  /**
   * Plays a downloaded speech file and animates the icon for its language until playback
   * completes; a request that arrives while audio is playing is ignored.
   */
  private void playTtsFile(String filePath, String language) {
    hideProgressDialog();
    // An empty path means there is nothing to play, but the download dialog has already been
    // dismissed.
    if (filePath == null || filePath.equals("")) return;

    if (mediaPlayer == null){
      mediaPlayer = new MediaPlayer();
    }

    if(mediaPlayer.isPlaying()) return;

    try{
      // setDataSource needs an idle player, which is the case on first use and after each reset; a
      // call in any other state throws IllegalStateException, caught below.
      mediaPlayer.setDataSource(filePath);
      mediaPlayer.prepare();
      if(!mediaPlayer.isPlaying()){
        mediaPlayer.start();

        // The language argument decides which icon animates: if it equals the current source, the
        // source icon animates; otherwise the target icon does.
        if (sourceLanguage.equals(language)){
          updatePlayIcon((ImageView) llTranslateResult.getChildAt(0).findViewById(R.id.iv_source_language_read),
                  R.mipmap.icon_play_source,true);
        } else {
          updatePlayIcon((ImageView) llTranslateResult.getChildAt(0).findViewById(R.id.iv_target_language_read),
                  R.mipmap.icon_play_target,true);
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            // Resetting on completion returns the player to idle for the next file.
            mediaPlayer.reset();
            if (llTranslateResult != null){
              if (sourceLanguage.equals(language)){
                updatePlayIcon((ImageView) llTranslateResult.getChildAt(0).findViewById(R.id.iv_source_language_read),
                        R.mipmap.icon_play_source,false);
              } else {
                updatePlayIcon((ImageView) llTranslateResult.getChildAt(0).findViewById(R.id.iv_target_language_read),
                        R.mipmap.icon_play_target,false);
              }
            }
          }
        });
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }

  }

  /**
   * Deletes both language paths under the translate directory, then sends non-empty input to the
   * presenter with the current direction.
   */
  private void requestTranslation(String input) {
    // These deletions run before the empty-input check, so the paths are removed even when no
    // request is sent.
    FileUtils2.deletePath(FileUtils2.getTranslateDir()+sourceLanguage+"");
    FileUtils2.deletePath(FileUtils2.getTranslateDir()+targetLanguage+"");
    if (input == null || input.equals("")) return;
    showProgressDialogWithMessage(R.string.translating);
    // Each code is reduced to one of the two known values: a source of "zh-Hans" stays, anything
    // else becomes "km-KH", and the target is mapped the same way.
    String textLanguage = sourceLanguage.equals("zh-Hans") ? "zh-Hans" : "km-KH";
    String language = !targetLanguage.equals("zh-Hans") ? "km-KH" : "zh-Hans";
    presenter.translateText2(input, textLanguage,language);
  }

  /**
   * 录音，将录音数字写入文件
   */
  public void recordAudioToFile(){
    //开通输出流到指定的文件
    DataOutputStream dos = null;
    // Any Throwable is caught and ignored, leaving the file with whatever bytes were written;
    // uploadRecordedVoice then treats an empty file as invalid voice.
    try{
      // Runs on recordThread and opens the file just created by createRecordFile.
      dos = new DataOutputStream(new BufferedOutputStream(
              new FileOutputStream(recordFilePath)));
      //根据定义好的几个配置，来获取合适的缓冲大小
      int bufferSizeInBytes = AudioRecord.getMinBufferSize(16000,
              AudioFormat.CHANNEL_IN_MONO,
              AudioFormat.ENCODING_PCM_16BIT);
      //实例化AudioRecord
      audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,16000,
              AudioFormat.CHANNEL_IN_MONO,
              AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);

      //定义缓冲
      byte[] buffer = new byte[bufferSizeInBytes];

      //开始录制
      audioRecord.startRecording();
      int read;
      // Loops until recordEnd clears recording; each pass copies up to one buffer of 16-bit
      // samples, so a read of 1280 bytes is 640 samples, or 40 ms at 16000 Hz.
      while(recording){
        read = audioRecord.read(buffer, 0, bufferSizeInBytes);
        // read can be smaller than the buffer, or negative on an error, in which case nothing is
        // written.
        for(int i=0;i<read;i++){
          dos.write(buffer[i]);
        }
      }
      //录制结束
      audioRecord.stop();
      // Closing flushes the buffered stream; recordEnd's waiter joins this thread so the upload
      // sees the complete file.
      dos.close();
    }catch(Throwable t){
    }
  }

  @Override
  protected TranslatePresenter createPresenter() {
    return new TranslatePresenter(this);
  }

  /**
   * 创建录音文件
   */
  public void createRecordFile() {
    // The file name is fixed, so each recording overwrites the previous one.
    recordFilePath = FileUtils2.getTranslateDir()+"sttRecord.pcm";
    File recordFile = new File(recordFilePath);
    // Deleting and then creating leaves an empty file, which is what uploadRecordedVoice sees if
    // no audio gets written.
    if(recordFile.exists()){
      recordFile.delete();
    }
    try {
      recordFile.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The flag is set before the thread starts so the recording loop does not exit at once.
   */
  public void startRecording(){
    recording = true;
    recordThread = new Thread(new Runnable() {
      @Override
      public void run() {
        createRecordFile();
        recordAudioToFile();
      }
    });
    recordThread.start();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.ivBack:
        finish();
        break;
      case R.id.iv_language_switch:
        swapLanguages();
        break;
      case R.id.tv_translate:
        // Missing permissions are requested, but the typed text below is translated either way.
        if(!hasRecordPermissions()) {
          ActivityCompat.requestPermissions(this,
                  new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO }, 1);
        }
        // requestPermissions returns at once, so this runs while the permission dialog may still
        // be showing.
        requestTranslation(editInputContent.getText().toString().trim());
        AppUtils.hideKeyboard(editInputContent);
        break;
    }
  }

  @Override
  public boolean isSupportSwipeBack() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_translation;
  }

  @Override
  protected void onPause(){
    super.onPause();
    // From here on, translation results are dropped.
    resumed = false;
  }

  @Override
  protected void onDestroy(){
    // Removes pending TTS and result messages and cancels the download so no callback touches the
    // destroyed activity.
    messageHandler.removeCallbacksAndMessages(null);
    TtsUtils.cancelDownload();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Code 1 is used by both permission requests in this class; grantResults follows request
    // order, so index 0 is storage and index 1 is audio.
    if (requestCode == 1 && grantResults.length >= 1) {
      boolean needErrorPopup = false;
      if(grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        needErrorPopup = true;
      }
      if(grantResults[1] != PackageManager.PERMISSION_GRANTED) {
        needErrorPopup = true;
      }
      if(needErrorPopup) {
        CharSequence text = AppUtils.getString2(R.string.need_permission);
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
      }
    }
  }

  @Override
  protected void onResume(){
    super.onResume();

    // Forces a relayout of the root view on each resume.
    findViewById(R.id.rl_translate_parent).requestLayout();

    resumed = true;

    // Asks once per activity instance on resume; later requests come only from the translate
    // button.
    if(!hasRecordPermissions() && apermissionRequested) {
      apermissionRequested = false;
      ActivityCompat.requestPermissions(this,
              new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO }, 1);
    }
  }

  /**
   * Static, with a weak reference, so queued messages do not keep a finished activity alive;
   * messages are ignored once the activity has been collected.
   */
  static protected class TranslateHandler extends Handler {
    private WeakReference<TranslateActivity> activityRef;

    public TranslateHandler(TranslateActivity activity){
      activityRef = new WeakReference<TranslateActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg){
      TranslateActivity activity = activityRef.get();
      if (activity == null) return;

      // Each case reads its payload from the message Bundle, then removes any further queued
      // messages with the same what value, so only the first one delivered is acted on.
      switch (msg.what){
        case 4097:
          activity.showTranslationResult(msg.getData().getString("translate_text_source_key"),
                  msg.getData().getString(("translate_text_result_key")));
          activity.messageHandler.removeMessages(4097);
          break;
        case 4098:
          activity.playTtsFile(msg.getData().getString("translate_tts_file_key"),
                  msg.getData().getString("translate_tts_language"));//下载完成后播放
          activity.messageHandler.removeMessages(4098);
          break;
        case 4099:
          String result = msg.getData().getString("translate_stt_result_key");
          // A missing key yields null, which becomes empty text so handleRecognizedText reports
          // failure.
          if(result == null) {
            result = "";
          }
          activity.handleRecognizedText(result);
          activity.messageHandler.removeMessages(4099);
          break;
        default:
          break;
      }
    }
  }

}
