/*
 * Shows a comment input overlay with an emoji pager and a speech-to-text panel, then submits the
 * text through AddReviewPresenter. The text goes either as a reply to an existing comment or as a
 * top-level comment on a news item. The static starters pack the news id, type, reply target,
 * initial panel and flags into the Intent. initView reads those extras, wires the emoji adapter
 * and SpeechTranslator, opens the requested panel and restores an unsent draft from user
 * preferences. initListener keeps the keyboard, the two sub-panels and their trigger icons
 * consistent, and sends through the presenter on tap or on a LoginEvent. onCommentSuccess
 * broadcasts the result and finishes, while releaseResources saves or clears the draft depending
 * on commentSent.
 */
package com.valvaza.news.mctcomment.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import app.event.LiveEventBus;

import com.socks.library.KLog;
import com.valvaza.news.comment.adapter.EmojiAdapter;
import com.valvaza.news.comment.adapter.EmojiPagerAdapter;
import com.valvaza.news.comment.presenter.AddReviewPresenter;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event4.NewsIdEvent;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.RefreshEvent;
import com.valvaza.news.comment.view.CommentView;
import com.valvaza.news.mctTranslate.widget.CaptureListener;
import com.valvaza.news.mctTranslate.widget.RecordButton;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.VoiceNoNetworkException;
import com.valvaza.news.mctbase.VoiceNotRecognizeException;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.SpeechTranslator;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.behaviour.DynamicReadBehaviour;
import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentPopEmojiActivity extends BaseActivity<AddReviewPresenter> implements CommentView {
    /**
     * Panel container that kpswitch shows in place of the soft keyboard; its visibility decides
     * whether the popup closes when the keyboard goes away.
     */
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;
    @BindView(R.id.ibtn_face)
    ImageView mIbtnFace;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;
    @BindView(R.id.et_comment_input)
    EditText mEtCommentInput;
    @BindView(R.id.tv_comment_push)
    TextView mTvCommentPush;
    @BindView(R.id.v_empty_comment)
    View mVEmptyComment;
    @BindView(R.id.ll_edit_emoji)
    LinearLayout mLlEditEmoji;
    @BindView(R.id.ll_edit_voice_view)
    LinearLayout mLlEditVoice;
    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;
    @BindView(R.id.circle_emoji)
    CircleIndicator mCircleEmoji;
    @BindView(R.id.btn_record_translate)
    RecordButton mBtnRecord;
    @BindView(R.id.ll_voice_loading)
    LinearLayout mLlVoiceLoading;
    @BindView(R.id.iv_voice_loading)
    ImageView mIvVoiceLoading;
    EmojiPagerAdapter emojiAdapter;

    /**
     * Set only in onCommentSuccess; releaseResources reads it to choose between saving the typed
     * text as a draft and clearing all drafts.
     */
    private boolean commentSent = false;

    /**
     * Stays -1 when the Intent has no "newsId"; a top-level comment is only sent when this is
     * greater than 0.
     */
    private long newsId = -1;
    private boolean isOuterChain = false; //新闻是否是外链类型

    /**
     * Read from "bundle_key_is_pop"; together with isShortVideoTarget it routes a successful
     * comment to the "comment_short_video_success" channel.
     */
    private boolean isPopMode;

    /**
     * Passed through to every presenter call; -1 when the starter gave no type.
     */
    private int newsType;

    private boolean isShortVideoTarget;
    /** 1:语音面板 2:表情面板 */
    int showView;

    /**
     * Created in initView; the record button starts and stops it, and any keyboard or panel switch
     * cancels a translation in progress.
     */
    private SpeechTranslator recordTranslator;

    /**
     * Stays null unless the loading image's background is an AnimationDrawable, which is why the
     * show and hide helpers check it.
     */
    AnimationDrawable voiceLoadingAnim;

    //评论对象Model
    private Comment.ReviewListBean replyComment;

    /**
     * Swaps the record button for the loading indicator while speech is being translated.
     */
    private void showVoiceLoading() {
        if (voiceLoadingAnim != null) {
            voiceLoadingAnim.start();
        }
        if (mLlVoiceLoading != null) {
            mLlVoiceLoading.setVisibility(View.VISIBLE);
        }
        if (mBtnRecord != null) {
            mBtnRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showVoiceLoading; called on translate success or error, and when a keyboard or
     * panel change cancels translation.
     */
    private void hideVoiceLoading() {
        if (voiceLoadingAnim != null) {
            voiceLoadingAnim.stop();
        }
        mLlVoiceLoading.setVisibility(View.GONE);
        mBtnRecord.setVisibility(View.VISIBLE);
    }


    /**
     * showView 1 opens the voice panel, 2 the emoji panel, and any other value leaves both hidden.
     * setLastArticleNo records newsId for the read-behaviour report sent in onCommentSuccess.
     * overridePendingTransition(0, 0) suppresses the open animation.
     */
    public static void startWithShowView(Activity activity, int showView, long newsId, int newsType) {
        Intent intent = new Intent(activity, CommentPopEmojiActivity.class);
        intent.putExtra("showView", showView);
        intent.putExtra("bundle_key_news_type", newsType);
        intent.putExtra("newsId", newsId);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        DynamicReadBehaviour.setLastArticleNo(newsId);
    }

    /**
     * Adds the outer-chain flag, so a successful comment is also posted to "comment_news_success"
     * unless the short-video or pop flag is set.
     */
    public static void startWithOuterChainAndView(Activity activity, int showView, long newsId, int newsType, boolean isOuterChain) {
        Intent intent = new Intent(activity, CommentPopEmojiActivity.class);
        intent.putExtra("showView", showView);
        intent.putExtra("newsId", newsId);
        intent.putExtra("bundle_key_news_type", newsType);
        intent.putExtra("bundle_key_is_outer_chain", isOuterChain);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        DynamicReadBehaviour.setLastArticleNo(newsId);
    }

    /**
     * Reply with no initial panel: -1 matches neither 1 nor 2 in initView.
     */
    public static void startWithComment(Activity activity, int newsType, Comment.ReviewListBean comment) {
        startWithCommentAndView(activity, newsType, comment, -1);
    }

    /**
     * No "newsId" is put, so newsId stays -1 and sending only issues the reply request.
     * setLastArticleNo is not called either, so the read-behaviour report uses whichever article
     * number was recorded last.
     */
    public static void startWithCommentAndView(Activity activity, int newsType, Comment.ReviewListBean comment, int showView) {
        Intent intent = new Intent(activity, CommentPopEmojiActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("showView", showView);
        intent.putExtra("bundle_key_news_type", newsType);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }

    /**
     * A newsType of -1 means no type was given.
     */
    public static void startForNews(Activity activity, long newsId) {
        startForNewsWithType(activity, newsId, -1);
    }


    public static void startForNewsWithType(Activity activity, long newsId, int newsType) {
        startWithShowView(activity, -1, newsId, newsType);
    }

    public static void startNewsOuterChain(Activity context, long newsId, int newsType, boolean isOuterChain){
        Intent intent = new Intent(context, CommentPopEmojiActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("bundle_key_news_type", newsType);
        intent.putExtra("bundle_key_is_outer_chain", isOuterChain);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
        DynamicReadBehaviour.setLastArticleNo(newsId);
    }

    public static void startNewsPop(Activity context, long newsId, int newsType, boolean isPop) {
        Intent intent = new Intent(context, CommentPopEmojiActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("bundle_key_news_type", newsType);
        intent.putExtra("bundle_key_is_pop", isPop);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
        DynamicReadBehaviour.setLastArticleNo(newsId);
    }

    // 短视频首评
    public static void startShortVideo(Activity context, long newsId) {
        // Sets the short-video flag with a fixed type of 8, so onCommentSuccess posts to
        // "comment_short_video_success".
        Intent intent = new Intent(context, CommentPopEmojiActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("bundle_key_news_type", 8);
        intent.putExtra("bundle_key_is_short_video_target", true);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
        DynamicReadBehaviour.setLastArticleNo(newsId);
    }
    // 短视频回复
    public static void startShortVideoReply(Activity context , Comment.ReviewListBean commentList){
        // Reply without the short-video flag, so no LiveEventBus channel is posted; only
        // CommentEvent.postWithTarget runs on success.
        Intent intent = new Intent(context,CommentPopEmojiActivity.class);
        intent.putExtra("comment", commentList);
        intent.putExtra("bundle_key_news_type", 8);
        context.startActivity(intent);
        context.overridePendingTransition(0,0);
    }

    @Override
    protected boolean isTranslucentThemeCallPrePageToStop() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_pop_emoji;
    }

    @Override
    protected AddReviewPresenter createPresenter() {
        return new AddReviewPresenter(this);
    }

    @Override
    public void showToast(String msg) {
        AppUtils.showToast(msg);
    }

    /**
     * Presenter callback; closes the progress dialog shown by the base class.
     */
    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return false;
    }

    /**
     * Reacts only to the back key's release, hiding the panel and keyboard before finishing.
     * Returning true consumes the event; the key-down still goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPanelRoot.getVisibility() == View.VISIBLE) {
                // 表情键盘显示了，那么要隐藏掉
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            }
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Clears focus from the input before finishing; overridePendingTransition(0, 0) after
     * super.finish suppresses the exit animation.
     */
    @Override
    public void finish() {
        mEtCommentInput.clearFocus();
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Press starts recording and release stops it. The translator then reports back through
        // the listener set in initView, which shows the loading indicator and appends the text.
        // The prompt labels are reset before each recording.
        mBtnRecord.setCaptureLisenter(new CaptureListener() {
            @Override
            public void recordStart() {
                mBtnRecord.setTexts(getResources().getString(R.string.record_press_to_begin), getResources().getString(R.string.record_release_to_translate));
                recordTranslator.startRecord();
            }

            @Override
            public void recordEnd(long time) {
                recordTranslator.stopRecord();
            }
        });
        // 空白区域点击时 finish
        mVEmptyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    // 表情键盘显示了，那么要隐藏掉
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Any keyboard change cancels a running translation. When the keyboard shows, both
        // triggers show their default icons. When it hides, the trigger of the visible sub-panel
        // switches to the keyboard icon. If no panel replaced the keyboard, the user has dismissed
        // input entirely, so the activity finishes.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (mLlVoiceLoading.getVisibility() == View.VISIBLE) {
                    recordTranslator.cancelTranslate();
                    hideVoiceLoading();
                }
                if (isShowing) {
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
                    if (!mPanelRoot.isVisible()) {
                        // 都没显示的时候直接 finish
                        finish();
                    }
                }
            }
        });
        // Binds the emoji and voice sub-panels to their trigger icons, so a tap toggles between
        // that panel and the keyboard. Clearing focus when switching to a panel and requesting it
        // otherwise lets the keyboard come back on the return trip.
        KPSwitchConflictUtil.attach(mPanelRoot, mEtCommentInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                if (mPanelRoot.isVisible()) {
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
                    // 切换面板时取消正在进行的语音识别
                    if (mLlVoiceLoading.getVisibility() == View.VISIBLE) {
                        recordTranslator.cancelTranslate();
                        hideVoiceLoading();
                    }
                }
                if (switchToPanel) {
                    mEtCommentInput.clearFocus();
                } else {
                    mEtCommentInput.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(mLlEditEmoji, mIbtnFace),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mLlEditVoice, mIbtnEditVoice));

        // Send is enabled only if the text is still non-empty after trimming and removing spaces.
        // For example "  a b " becomes "ab" and enables it, while "   " becomes "" and disables
        // it.
        mEtCommentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String content = arg0.toString().trim().replace(" ", "");
                if(!TextUtils.isEmpty(content)) {
                    mTvCommentPush.setEnabled(true);
                } else {
                    mTvCommentPush.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // Unlike the text watcher, this checks only for an empty raw string. A logged-out user is
        // sent to SMS login and the text stays in the box; onLoginEvent then sends it. A banned
        // account only gets a toast. Reply requests use type 2 with the review id, news comments
        // use type 1. The starters that pass a reply comment never set newsId, so with them only
        // the reply branch runs.
        mTvCommentPush.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                String content = mEtCommentInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startSmsLoginWithAccount(view.getContext(), "comment", "comment");
                    return;
                }
                if(UserSession.isBanned()){
                    AppUtils.showToastRes(R.string.account_prohibited);
                    return;
                }
                PageEventLogger.logPageEvent(CommentPopEmojiActivity.this, "btn_article_bottom_send_comment");
                if(replyComment != null) {
                    presenter.addReview2(2, replyComment.getReview_id(), content, newsType, newsId, replyComment);
                }
                if (newsId > 0) {
                    presenter.addReview2(1, newsId, content, newsType, newsId, null);
                }
            }
        });
    }

    /**
     * Any RefreshEvent closes the popup on the main thread unless it is already finishing;
     * exceptions are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPopDismissEvent(RefreshEvent event) {
        try {
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * greenrobot EventBus allows cancelEventDelivery only from a POSTING-mode handler, hence this
     * thread mode. Priority 1 runs it before default-priority subscribers, so the login result is
     * consumed here. It then resends the pending text with the same branches as the send button,
     * without the ban check.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onLoginEvent(LoginEvent event) {
        EventBus.getDefault().cancelEventDelivery(event); // prevent this event being delivered to subsequent subscribers.
        String content = mEtCommentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if(replyComment != null) {
            presenter.addReview2(2, replyComment.getReview_id(), content, newsType, newsId, replyComment);
        }
        if (newsId > 0) {
            presenter.addReview2(1, newsId, content, newsType, newsId, null);
        }
        // Kept for onCommentSuccess, which forwards it inside the CommentEvent.
        isFirstLogin = event.getLoginData().isIs_first_login();
    }

    boolean isFirstLogin = false;


    /**
     * Registers for RefreshEvent and LoginEvent; releaseResources unregisters.
     */
    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        setStatusBarColor(AppUtils.getColor2(R.color.common_black));
        mEtCommentInput.requestFocus();

        if (mIvVoiceLoading.getBackground() instanceof AnimationDrawable) {
            voiceLoadingAnim = (AnimationDrawable) mIvVoiceLoading.getBackground();
        }
        
        // The voice trigger is shown only when AppUtils.isKhmerOrEnglish returns true.
        if (AppUtils.isKhmerOrEnglish()) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
        } else {
            mIbtnEditVoice.setVisibility(View.GONE);
        }
        recordTranslator = new SpeechTranslator(this);
        // A successful translation is appended to the end of the input, not at the cursor. Each
        // error type maps to its own message on the record button.
        recordTranslator.setOnRecordTranslateListener(new SpeechTranslator.TranslateListener() {

            @Override
            public void onTranslateStart() {
                showVoiceLoading();
            }

            @Override
            public void onTranslateSuccess(String text) {
                hideVoiceLoading();
                mEtCommentInput.append(text);
            }

            @Override
            public void onRecordError(Exception e) {
                mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_fail));
            }

            @Override
            public void onTranslateError(Throwable e) {
                if (e instanceof VoiceNotRecognizeException) {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.invalid_voice));
                } else if (e instanceof VoiceNoNetworkException) {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_error));
                } else {
                    mBtnRecord.setErrorStatus(getResources().getString(R.string.translate_fail));
                }
                hideVoiceLoading();
            }
        });

        // Missing extras fall back to null, -1 or false; a null replyComment means a top-level
        // comment on newsId.
        replyComment = (Comment.ReviewListBean) getIntent().getSerializableExtra("comment");
        showView = getIntent().getIntExtra("showView", -1);
        newsId = getIntent().getLongExtra("newsId", -1);
        newsType = getIntent().getIntExtra("bundle_key_news_type", -1);
        isPopMode = getIntent().getBooleanExtra("bundle_key_is_pop", false);
        isShortVideoTarget = getIntent().getBooleanExtra("bundle_key_is_short_video_target", false);
        isOuterChain = getIntent().getBooleanExtra("bundle_key_is_outer_chain", false);

        // 使用第三方库中的方法设置 ignoreRecommendHeight
        mPanelRoot.setIgnoreRecommendHeight(true);

        //初始化emoji适配器
        emojiAdapter = new EmojiPagerAdapter(this);
        mVpEmoji.setAdapter(emojiAdapter);

        // With no selection (start < 0) the emoji is appended. Otherwise the selection is
        // replaced, with min/max ordering a backwards selection: start 5 and end 2 replace the
        // range 2..5.
        emojiAdapter.setOnEmojiItemClickListener(new EmojiAdapter.EmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon emoji) {
                int start = mEtCommentInput.getSelectionStart();
                int end = mEtCommentInput.getSelectionEnd();

                if (start < 0) {
                    mEtCommentInput.append(emoji.getEmoji());
                } else {
                    mEtCommentInput.getText().replace(Math.min(start, end),
                            Math.max(start, end), emoji.getEmoji(), 0,
                            emoji.getEmoji().length());
                }
            }

            @Override
            public void onDeleteClick() {
                // Dispatching a soft-keyboard DEL key-down makes the EditText delete as if
                // backspace were pressed.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                mEtCommentInput.dispatchKeyEvent(event);
            }
        });
        // Binds the page dots to the emoji pager; this needs the adapter set above.
        mCircleEmoji.setViewPager(mVpEmoji);

        // Opening with a panel keeps the soft keyboard hidden; SOFT_INPUT_ADJUST_RESIZE lets the
        // window resize around the panel.
        if (showView == 2) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mLlEditEmoji.setVisibility(View.VISIBLE);
            mLlEditVoice.setVisibility(View.GONE);
            KPSwitchConflictUtil.showPanel(mPanelRoot);
        }

        if (showView == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mLlEditEmoji.setVisibility(View.GONE);
            mLlEditVoice.setVisibility(View.VISIBLE);
            KPSwitchConflictUtil.showPanel(mPanelRoot);
        }

        // Sets the initial trigger icons with the same rule the keyboard listener applies later.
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
        //还原上次未发送的评论内容
        if(replyComment != null) {
            // A reply draft is restored only when its saved review id matches this reply and the
            // saved text is non-empty. The caret is then placed at the end of the text.
            long commentId = PreferenceUtils.getUserLong(this, "lastCommentIdLong");
            mEtCommentInput.setHint(String.format(getString(R.string.comment_person_hint), replyComment.getNick_name()));
            if(replyComment.getReview_id() == commentId && !TextUtils.isEmpty(PreferenceUtils.getUserString(this, "lastCommentContent"))) {
                mEtCommentInput.setText(PreferenceUtils.getUserString(this, "lastCommentContent"));
                mEtCommentInput.setSelection(PreferenceUtils.getUserString(this, "lastCommentContent").length());
                mTvCommentPush.setEnabled(true);
            }
        } else {
            // There is one draft slot for news comments. If "lastCommentNewsId" holds 123 with
            // text "hi", opening news 123 restores "hi" and opening 124 leaves the box empty.
            long tmpNewsId = -1L;
            try {
                tmpNewsId = PreferenceUtils.getUserLong(this, "lastCommentNewsId");
            } catch (ClassCastException ex) {
                KLog.e(ex);
                tmpNewsId = PreferenceUtils.getUserInt(this, "lastCommentNewsId");
            }
            if(tmpNewsId == newsId && !TextUtils.isEmpty(PreferenceUtils.getUserString(this, "lastCommentNewsContent"))) {
                mEtCommentInput.setText(PreferenceUtils.getUserString(this, "lastCommentNewsContent"));
                mEtCommentInput.setSelection(PreferenceUtils.getUserString(this, "lastCommentNewsContent").length());
                mTvCommentPush.setEnabled(true);
            }
        }

        mBtnRecord.setTexts(getResources().getString(R.string.record_press_to_begin), getResources().getString(R.string.record_release_to_translate));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog that is still showing when the screen resumes.
        hideProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1, the first two results are treated as write and read grants; a toast
        // is shown if either was denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length >= 1) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (!writeAccepted || !readAccepted) {
                        Toast.makeText(this, AppUtils.getString2(R.string.need_permission), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If nothing was sent, the current text, even when empty, overwrites the draft slot for this
     * reply or news id; an empty draft is never restored. After a successful send, both slots are
     * reset to -1 and "".
     */
    @Override
    protected void releaseResources() {
        unregisterEventBus(this);
        //未发送成功时保存本次评论内容，否则清空
        if (!commentSent) {
            if(replyComment != null) {
                PreferenceUtils.putUserLong(this, "lastCommentIdLong", replyComment.getReview_id());
                PreferenceUtils.putUserString(this, "lastCommentContent", mEtCommentInput.getText().toString());
            } else {
                PreferenceUtils.putUserLong(this, "lastCommentNewsId", newsId);
                PreferenceUtils.putUserString(this, "lastCommentNewsContent", mEtCommentInput.getText().toString());
            }
        } else {
            PreferenceUtils.putUserLong(this, "lastCommentIdLong", -1L);
            PreferenceUtils.putUserString(this, "lastCommentContent", "");

            PreferenceUtils.putUserLong(this, "lastCommentNewsId", -1L);
            PreferenceUtils.putUserString(this, "lastCommentNewsContent", "");
        }
    }

    /**
     * A null comment skips the broadcasts and the read-behaviour report but still marks the
     * comment sent, posts NewsIdEvent and finishes. Short-video or pop mode takes precedence over
     * the outer-chain channel.
     */
    @Override
    public void onCommentSuccess(Comment.ReviewListBean comment) {
        if(comment != null){
            if (isShortVideoTarget || isPopMode) {
                LiveEventBus.post2("comment_short_video_success", comment);
            } else if (isOuterChain) {
                LiveEventBus.post2("comment_news_success", comment);
            }
            if(replyComment != null){
                CommentEvent.postWithTarget(comment, replyComment, isFirstLogin);
            }else {
                CommentEvent.postWithId(comment, newsId, isFirstLogin);
            }
            DynamicReadBehaviour.Companion.postDynamicReadBehaviour(this,
                    DynamicReadBehaviour.Companion.getLastArticleNo(), "",
                    DynamicReadBehaviour.Companion.getLastChannel(), DynamicReadBehaviour.Companion.getACTION_REVIEW(),
                    DynamicReadBehaviour.Companion.getLastSouce());
        }
        // Set before finish so that releaseResources clears the drafts instead of saving the sent
        // text.
        commentSent = true;
        NewsIdEvent.post(newsId);
        finish();
    }
}
