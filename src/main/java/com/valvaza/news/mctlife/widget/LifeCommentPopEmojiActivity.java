/*
 * A pop-up comment editor with keyboard, emoji and voice input that hands the typed text back to
 * the launching activity as a LifeComment result. The two static starters choose commentType 1 or
 * 2 and a matching request code. initView reads the extras and opens the emoji or voice sub-panel
 * according to showView. initData restores an unsent draft, and initListener wires panel
 * switching, recording and sending. SpeechTranslator callbacks toggle the loading view and append
 * recognized text. When the activity is released, the draft is saved under type-specific
 * preference keys, or all saved drafts are cleared if a comment was sent.
 */
package com.valvaza.news.mctlife.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.comment.adapter.EmojiAdapter;
import com.valvaza.news.comment.adapter.EmojiPagerAdapter;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.mctTranslate.widget.CaptureListener;
import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.VoiceNoNetworkException;
import com.valvaza.news.mctbase.VoiceNotRecognizeException;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctlife.entity.LifeComment;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.SpeechTranslator;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import me.relex.circleindicator.CircleIndicator;

/**
 * 评论弹窗-1
 */

public class LifeCommentPopEmojiActivity extends BaseActivity {
    @BindView(R.id.v_empty_comment)
    View mVEmptyComment;
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;
    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    @BindView(R.id.tv_comment_push)
    TextView mTvCommentPush;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.circle_emoji)
    CircleIndicator mCircleEmoji;
    @BindView(R.id.ibtn_face)
    ImageView mIbtnFace;
    @BindView(R.id.ll_edit_emoji)
    LinearLayout mLlEditEmoji;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;
    @BindView(R.id.ll_edit_voice_view)
    LinearLayout mLlEditVoice;
    @BindView(R.id.btn_record_translate)
    RecordButton mBtnRecord;
    @BindView(R.id.iv_voice_loading)
    ImageView mIvVoiceLoading;
    @BindView(R.id.ll_voice_loading)
    LinearLayout mLlVoiceLoading;
    /**
     * 1 opens the emoji panel and 2 the voice panel. Any other value, including the -1 default,
     * opens neither panel.
     */
    int showView;
    /**
     * Created in initView. The record and keyboard callbacks call it without a null check, so
     * initView must run before they fire.
     */
    private SpeechTranslator voiceRecorder;
    EmojiPagerAdapter emojiAdapter;
    AnimationDrawable voiceLoadingAnim;
    String commentId;//当前评论的id
    int commentType;//当前评论类型
    String url;
    /**
     * Set only by a successful send, just before finish. releaseResources reads it to decide
     * between saving the draft and clearing the saved drafts.
     */
    private boolean commentSent = false;//是否有提交过评论

    /**
     * Swaps the record button for the loading view while speech is being translated. The animation
     * is skipped when the loading image's background was not an AnimationDrawable.
     */
    private void showVoiceLoading() {
        if (voiceLoadingAnim != null) {
            voiceLoadingAnim.start();
        }
        mLlVoiceLoading.setVisibility(View.VISIBLE);
        mBtnRecord.setVisibility(View.GONE);
    }

    /**
     * Reverses showVoiceLoading. It is called on success, on translate error, and whenever a
     * keyboard or panel change cancels a pending translation.
     */
    private void hideVoiceLoading() {
        if (voiceLoadingAnim != null) {
            voiceLoadingAnim.stop();
        }
        mLlVoiceLoading.setVisibility(View.GONE);
        mBtnRecord.setVisibility(View.VISIBLE);
    }

    /*评论新闻*/
    public static void startNewsComment(Activity context, int showView, String commentId, String url) {
        // News comments use commentType 1 and request code 100, so the caller can tell the result
        // apart from life comments. Passing 0, 0 to overridePendingTransition turns off the
        // opening animation.
        Intent intent = new Intent(context, LifeCommentPopEmojiActivity.class);
        intent.putExtra("showView", showView);
        intent.putExtra("commentId", commentId);
        intent.putExtra("commentType", 1);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, 100);
        context.overridePendingTransition(0, 0);

    }

    /*评论生活*/
    public static void startLifeComment(Activity context, int showView, String commentId, String url) {
        // Life comments use commentType 2 and request code 101. For this type commentId must be a
        // JSON object string, because initData reads its nickName.
        Intent intent = new Intent(context, LifeCommentPopEmojiActivity.class);
        intent.putExtra("showView", showView);
        intent.putExtra("commentId", commentId);
        intent.putExtra("commentType", 2);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, 101);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-up. The panel and keyboard are closed first, then the activity
        // finishes without an animation. Returning true keeps the default back handling from also
        // running.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPanelRoot.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            }
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_pop_emoji;
    }

    @Override
    public void initData() {
        super.initData();
        // A draft is restored only when the saved id equals the current commentId. This relies on
        // initView having already read commentId. The cursor is placed at the end of the restored
        // text.
        if (commentType == 1) {
            String commentNewsId = PreferenceUtils.getUserString(this, "lastLifeCommentNewsId");//获取当前新闻评论id
            if (commentId.equals(commentNewsId)) {
                mEtCommentInput.setText(PreferenceUtils.getUserString(this, "lastLifeCommentNewsContent"));
                mEtCommentInput.setSelection(PreferenceUtils.getUserString(this, "lastLifeCommentNewsContent").length());
                mTvCommentPush.setEnabled(true);
            }
        }
        if (commentType == 2) {
            String commentNewsId = PreferenceUtils.getUserString(this, "lastLifeCommentId");//获取当前评论id
            if (commentId.equals(commentNewsId)) {
                mEtCommentInput.setText(PreferenceUtils.getUserString(this, "lastLifeCommentContent"));
                mEtCommentInput.setSelection(PreferenceUtils.getUserString(this, "lastLifeCommentContent").length());
                mTvCommentPush.setEnabled(true);
            }
            // The hint is built from the nickName field of commentId parsed as JSON. For example,
            // {"nickName":"abc"} formats the hint string with "abc".
            mEtCommentInput.setHint(getString(R.string.comment_person_hint, JSON.parseObject(commentId).getString("nickName")));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the empty area outside the editor closes the pop-up the same way the back key
        // does.
        mVEmptyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Press and release drive the recorder. recordStart sets the button texts and then starts
        // recording; recordEnd stops it. The recognized text arrives later through the listener
        // set in initView.
        mBtnRecord.setCaptureLisenter(new CaptureListener() {//录音监听
            @Override
            public void recordEnd(long milliseconds) {
                voiceRecorder.stopRecord();
            }

            @Override
            public void recordStart() {
                mBtnRecord.setTexts(getResources().getString(R.string.record_press_to_begin),
                        getResources().getString(R.string.record_release_to_translate));
                voiceRecorder.startRecord();
            }
        });
        // Any keyboard show or hide cancels a pending translation. While the keyboard is hidden,
        // the trigger whose sub-panel is visible shows the keyboard icon, so tapping it again
        // returns to typing.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                /*键盘显示/隐藏状态监听*/
                if (mLlVoiceLoading.getVisibility() == View.VISIBLE) {
                    voiceRecorder.cancelTranslate();
                    hideVoiceLoading();
                }
                if (isShowing) {/*改变按钮状态*/
                    mIbtnFace.setImageResource(R.drawable.btn_face_news);
                    mIbtnEditVoice.setImageResource(R.drawable.ic_edit_voice);
                } else {
                    if (mLlEditEmoji.getVisibility() == View.VISIBLE) {
                        mIbtnFace.setImageResource(R.drawable.btn_keyboard_comment);
                    } else {
                        mIbtnFace.setImageResource(R.drawable.btn_face_news);
                    }
                    if (mPanelRoot.isVisible() && mLlEditVoice.getVisibility() == View.VISIBLE) {
                        mIbtnEditVoice.setImageResource(R.drawable.btn_keyboard_comment);
                    } else {
                        mIbtnEditVoice.setImageResource(R.drawable.ic_edit_voice);
                    }
                }
            }
        });
        // Registers the emoji and voice sub-panels, each opened by its own trigger button.
        // Switching to a panel drops the editor's focus, and switching back to the keyboard
        // restores it.
        KPSwitchConflictUtil.attach(mPanelRoot, mEtCommentInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                /*弹窗显示/隐藏状态监听*/
                if (mPanelRoot.isVisible()) {  //改变按钮状态
                    if (mLlEditEmoji.getVisibility() == View.VISIBLE) {
                        mIbtnFace.setImageResource(R.drawable.btn_keyboard_comment);
                    } else {
                        mIbtnFace.setImageResource(R.drawable.btn_face_news);
                    }
                    if (mLlEditVoice.getVisibility() == View.VISIBLE) {
                        mIbtnEditVoice.setImageResource(R.drawable.btn_keyboard_comment);
                    } else {
                        mIbtnEditVoice.setImageResource(R.drawable.ic_edit_voice);
                    }
                    if (mLlVoiceLoading.getVisibility() == View.VISIBLE) {
                        voiceRecorder.cancelTranslate();
                        hideVoiceLoading();
                    }
                }
                if (switchToPanel) {
                    mEtCommentInput.clearFocus();
                } else {
                    mEtCommentInput.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mLlEditEmoji, mIbtnFace)
                , new KPSwitchConflictUtil.SubPanelAndTrigger(mLlEditVoice, mIbtnEditVoice));
        mEtCommentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are trimmed and then all remaining spaces are removed before the
                // emptiness check. For example, "  a b " becomes "ab" and enables send, while "
                // " becomes "" and disables it.
                if (!TextUtils.isEmpty(s.toString().trim().replace(" ", ""))) {/*是否有输入*/
                    mTvCommentPush.setEnabled(true);
                } else {
                    mTvCommentPush.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvCommentPush.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // The network is checked before the text. The text is sent untrimmed, and only a
                // fully empty string is rejected here.
                if (!NetworkUtils.isNetworkAvailable(v.getContext())) {/*网络判断*/
                    AppUtils.showToast(R.string.net_unavailable);
                    return;
                }
                String msg = mEtCommentInput.getText().toString();/*拿到要提交的消息*/
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                Intent intent = new Intent();
                // The result carries the commentId together with the raw text. commentSent is set
                // before finish so that releaseResources clears the drafts instead of saving this
                // one.
                intent.putExtra("lifeComment", new LifeComment(commentId, msg));
                setResult(RESULT_OK, intent);
                commentSent = true;
                finish();
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        // Missing extras fall back to showView -1 (no panel) and commentType 1 (news).
        showView = getIntent().getIntExtra("showView", -1);
        commentId = getIntent().getStringExtra("commentId");
        commentType = getIntent().getIntExtra("commentType", 1);
        url = getIntent().getStringExtra("url");
        // The loading animation is kept only when the image's background is an AnimationDrawable.
        // Otherwise it stays null, and showVoiceLoading and hideVoiceLoading only toggle
        // visibility.
        if (mIvVoiceLoading.getBackground() instanceof AnimationDrawable) {
            voiceLoadingAnim = (AnimationDrawable) mIvVoiceLoading.getBackground();
        }
        if (AppUtils.isVoiceInputEnabled()) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(View.GONE);
        }
        voiceRecorder = new SpeechTranslator(this);
        // Each callback maps a translation stage to the UI. onRecordError shows an error on the
        // button but leaves the loading view as it is.
        voiceRecorder.setOnRecordTranslateListener(new SpeechTranslator.TranslateListener() {
            @Override
            public void onTranslateStart() {/*等待录音结果*/
                showVoiceLoading();
            }

            @Override
            public void onTranslateSuccess(String s) {
                hideVoiceLoading();
                mEtCommentInput.append(s);/*设置到编辑框*/
            }

            @Override
            public void onRecordError(Exception e) {
                mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_fail));
            }

            @Override
            public void onTranslateError(Throwable throwable) {
                // The exception type selects the message: unrecognized speech, a network failure,
                // or a generic failure for anything else.
                if (throwable instanceof VoiceNotRecognizeException) {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.invalid_voice));/*录音失败，无法识别*/
                } else if (throwable instanceof VoiceNoNetworkException) {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_error));/*录音失败网络错误*/
                } else {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_fail));/*录音失败*/
                }
                hideVoiceLoading();
            }
        });
        mPanelRoot.setIgnoreRecommendHeight(true);/*默认不显示出白色详情*/
        emojiAdapter = new EmojiPagerAdapter(this);
        mVpEmoji.setAdapter(emojiAdapter);
        emojiAdapter.setOnEmojiItemClickListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon emojicon) {
                // With no cursor, where start is negative, the emoji is appended. Otherwise it
                // replaces the selected range, ordered with min and max. For example, a selection
                // from 5 to 2 replaces characters 2 through 5.
                int start = mEtCommentInput.getSelectionStart();
                int end = mEtCommentInput.getSelectionEnd();
                if (start < 0) {
                    mEtCommentInput.append(emojicon.getEmoji());
                } else {
                    mEtCommentInput.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }

            @Override
            public void onDeleteClick() {
                // Sends a single key-down DEL event to the editor, so delete behaves like a
                // soft-keyboard backspace at the cursor.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mEtCommentInput.dispatchKeyEvent(event);
            }
        });
        mCircleEmoji.setViewPager(mVpEmoji);
        // The soft keyboard starts hidden and the window resizes for it. Exactly one sub-panel is
        // made visible before the panel is shown.
        if (showView == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //editeText失去焦点
            mLlEditEmoji.setVisibility(View.VISIBLE);
            mLlEditVoice.setVisibility(View.GONE);
            KPSwitchConflictUtil.showPanel(mPanelRoot); //显示面板
        }
        if (showView == 2) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //editeText失去焦点
            mLlEditEmoji.setVisibility(View.GONE);
            mLlEditVoice.setVisibility(View.VISIBLE);
            KPSwitchConflictUtil.showPanel(mPanelRoot); //显示面板
        }
        // Sets the starting trigger icons with the same rules the keyboard listener applies later.
        if (mPanelRoot.isVisible() && mLlEditEmoji.getVisibility() == View.VISIBLE) {
            mIbtnFace.setImageResource(R.drawable.btn_keyboard_comment);
        } else {
            mIbtnFace.setImageResource(R.drawable.btn_face_news);
        }
        if (mPanelRoot.isVisible() && mLlEditVoice.getVisibility() == View.VISIBLE) {
            mIbtnEditVoice.setImageResource(R.drawable.btn_keyboard_comment);
        } else {
            mIbtnEditVoice.setImageResource(R.drawable.ic_edit_voice);
        }
        // The editor takes focus whichever panel was opened.
        mEtCommentInput.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isTranslucentThemeCallPrePageToStop() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the root view to lay itself out again on every resume.
        findViewById(R.id.rootView).requestLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void releaseResources() {
        // A draft is saved only when nothing was sent. Its id, text and url go under keys that
        // depend on commentType, and initData reads the id and text back.
        if (!commentSent) {
            if (commentType == 1) {/*保存评论内容*/
                PreferenceUtils.putUserString(this, "lastLifeCommentNewsId", commentId);
                PreferenceUtils.putUserString(this, "lastLifeCommentNewsContent", mEtCommentInput.getText().toString());
                PreferenceUtils.putUserString(this, "lastLifeCommentNewsUrl", url);
            }
            if (commentType == 2) {/*保存评论内容*/
                PreferenceUtils.putUserString(this, "lastLifeCommentId", commentId);
                PreferenceUtils.putUserString(this, "lastLifeCommentContent", mEtCommentInput.getText().toString());
                PreferenceUtils.putUserString(this, "lastLifeCommentUrl", url);
            }
        } else {
            /*清空之前评论保存的评论内容*/
            CommentDialogs.clearLastLifeComment(this, true);
            CommentDialogs.clearLastLifeComment(this, false);
        }
    }
}
