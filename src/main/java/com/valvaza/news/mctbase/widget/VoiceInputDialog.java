/*
 * Shows a bottom dialog that turns held speech into text. Pressing the record button starts
 * SpeechTranslator recording and releasing it stops recording. The translator's callbacks then
 * swap the button for a loading animation, append the recognised text to the target EditText and
 * report it to the ResultListener, or put an error message on the button. An optional top menu
 * offers three actions; each one dismisses the dialog first and calls the ActionListener after
 * dismissal has finished. Every dismiss runs a cleanup listener that stops the animation, cancels
 * any translation, drops the target EditText and restores the button.
 */
package com.valvaza.news.mctbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctTranslate.widget.CaptureListener;
import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.news.mctbase.VoiceNoNetworkException;
import com.valvaza.news.mctbase.VoiceNotRecognizeException;
import com.valvaza.news.mctutils.SpeechTranslator;
import com.valvaza.newslite.R;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 对话框：语音、图片等相关输入
 */
public class VoiceInputDialog extends Dialog {


    /**
     * Read only once, in initViews, to set the menu's visibility, so it must be set before that
     * call, as the second constructor does; changing it later does not change the menu.
     */
    private boolean showTopMenu;
    /**
     * Held weakly; the callbacks that need the context check it and skip their work once it is
     * gone.
     */
    private WeakReference<Context> contextRef;
    /**
     * Cleared on every dismiss, so it must be set again before each showing.
     */
    private EditText targetEditText;
    private ResultListener resultListener;
    private ActionListener actionListener;

    @BindView(R.id.ll_top_menu)
    LinearLayout mLlTopMenu;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    @BindView(R.id.btn_record_translate)
    RecordButton mBtnRecord;
    @BindView(R.id.iv_voice_loading)
    ImageView mIvVoiceLoading;
    @BindView(R.id.ll_voice_loading)
    LinearLayout mLlVoiceLoading;

    private SpeechTranslator voiceTranslator;
    private AnimationDrawable loadingAnimation;
    /**
     * Kept so that dismissWithAction can run it inside its one-off listener and then reinstall it.
     */
    private OnDismissListener cleanupDismissListener;

    public VoiceInputDialog(@NonNull Context context) {
        super(context, R.style.NoBgDialog);
        contextRef = new WeakReference<>(context);
        initViews();
    }

    public VoiceInputDialog(@NonNull Context context, boolean showTopMenu) {
        super(context, R.style.NoBgDialog);
        contextRef = new WeakReference<>(context);
        setShowTopMenu(showTopMenu);
        initViews();
    }

    public void onRecognized(@NotNull String result) {
    }

    private void dismissWithAction(int what) {
        // This runs the cleanup dismiss listener set in initViews, then the action, only after
        // the dismiss finishes; the cleanup listener is then restored so the action fires once.
        setOnDismissListener(d -> {
            cleanupDismissListener.onDismiss(d);
            if (actionListener != null) {
                // The voice icon and any unknown id both map to onVoiceClick.
                switch (what) {
                    case R.id.iv_topic:
                        actionListener.onTopicClick();
                        break;
                    case R.id.iv_album:
                        actionListener.onAlbumClick();
                        break;
                    case R.id.iv_voice:
                    default:
                        actionListener.onVoiceClick();
                        break;
                }
                // The listener is consumed after one action; callers must set it again for the
                // next menu click.
                setActionListener(null);
            }
            setOnDismissListener(cleanupDismissListener);
        });
        dismiss();
    }

    /**
     * 初始化view，并处理点击后对应逻辑
     */
    private void initViews() {
        View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.pop_voice_input, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        mLlTopMenu.setVisibility(showTopMenu ? View.VISIBLE : View.GONE);
        mLlTopMenu.findViewById(R.id.iv_voice).setOnClickListener( v -> dismissWithAction(v.getId()));
        mLlTopMenu.findViewById(R.id.iv_topic).setOnClickListener( v -> dismissWithAction(v.getId()));
        mLlTopMenu.findViewById(R.id.iv_album).setOnClickListener( v -> dismissWithAction(v.getId()));

        // The animation exists only when the loading view's background is an AnimationDrawable;
        // otherwise every start and stop call is skipped.
        if (mIvVoiceLoading.getBackground() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) mIvVoiceLoading.getBackground();
        }

        voiceTranslator = new SpeechTranslator(contextRef.get());

        voiceTranslator.setOnRecordTranslateListener(new SpeechTranslator.TranslateListener() {
            @Override
            public void onTranslateStart() {
                showLoading();
            }

            @Override
            public void onTranslateSuccess(String text) {
                // The text is appended rather than replacing the field's content, so repeated
                // recordings add up in the same field.
                hideLoading();
                if (targetEditText != null) {
                    targetEditText.append(text);
                }

                if (resultListener != null) {
                    resultListener.onVoiceResult(text);
                }
            }

            @Override
            public void onRecordError(Exception e) {
                if (contextRef.get()!= null){
                    mBtnRecord.setErrorStatus(contextRef.get().getResources().getString(R.string.translate_fail));
                }
            }

            @Override
            public void onTranslateError(Throwable throwable) {
                if (contextRef.get() != null) {
                    // The exception type picks the message: one text for unrecognised voice, one
                    // for no network, and the general failure text for anything else. Loading is
                    // hidden only when the context still exists.
                    if (throwable instanceof VoiceNotRecognizeException) {
                        mBtnRecord.setErrorStatus(contextRef.get().getResources().getString(R.string.invalid_voice));
                    }else if (throwable instanceof VoiceNoNetworkException) {
                        mBtnRecord.setErrorStatus(contextRef.get().getResources().getString(R.string.translate_error));
                    } else {
                        mBtnRecord.setErrorStatus(contextRef.get().getResources().getString(R.string.translate_fail));
                    }
                    hideLoading();
                }
            }
        });

        mBtnRecord.setCaptureLisenter(new CaptureListener() {

            @Override
            public void recordStart() {
                if (contextRef.get() != null) {
                    // Resets the two button texts, then starts recording; nothing starts once the
                    // context is gone.
                    mBtnRecord.setTexts(contextRef.get().getString(R.string.record_press_to_begin), contextRef.get().getResources().getString(R.string.record_release_to_translate));
                    voiceTranslator.startRecord();
                }
            }

            @Override
            public void recordEnd(long time) {
                // Stopping does not depend on the context, so a started recording is stopped on
                // release.
                voiceTranslator.stopRecord();
            }
        });

        cleanupDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                // Cancelling here, together with dropping the target, keeps a pending translation
                // from writing into a field after the dialog has closed.
                voiceTranslator.cancelTranslate();
                targetEditText = null;
                hideLoading();
                if (contextRef.get() != null) {
                    mBtnRecord.setTexts(contextRef.get().getString(R.string.record_press_to_begin), contextRef.get().getResources().getString(R.string.record_release_to_translate));
                }
            }
        };
        setOnDismissListener(cleanupDismissListener);
    }

    private void showLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        mLlVoiceLoading.setVisibility(View.VISIBLE);
        mBtnRecord.setVisibility(View.GONE);
    }

    private void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        mLlVoiceLoading.setVisibility(View.GONE);
        mBtnRecord.setVisibility(View.VISIBLE);
    }


    public void setShowTopMenu(boolean showTopMenu) {
        this.showTopMenu = showTopMenu;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows the trimmed text length only for a non-empty field; for example, "  hi " shows 2. A
     * null or empty field leaves the label as it was.
     */
    public void setTargetEditText(EditText editText) {
        this.targetEditText = editText;
        if (targetEditText != null && !TextUtils.isEmpty(targetEditText.getText().toString())) {
            mTvLength.setText("" + targetEditText.getText().toString().trim().length());
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface ActionListener {
        void onVoiceClick();

        void onAlbumClick();

        void onTopicClick();
    }

    public interface ResultListener {
        void onVoiceResult(String result);
    }

    /** The name the H5 page's voice bridge uses for {@link #showAtBottom()}. */
    public void showDialog() {
        showAtBottom();
    }

    /**
     * Pins the window to the bottom at full display width with zero offsets; when there is no
     * window or the context is gone, nothing is shown.
     */
    public void showAtBottom() {
        Window win = this.getWindow();
        if (win != null && this.contextRef.get() != null) {
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = this.contextRef.get().getResources().getDisplayMetrics().widthPixels;
            lp.x = 0;
            lp.y = 0;
            win.setAttributes(lp);
            super.show();
        }
    }
}
