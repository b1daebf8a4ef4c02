/*
 * Lets a user repost a news item, video or user dynamic with optional text, and optionally post
 * that text as a comment too. The static start methods pack the item into a ChannelListBean under
 * "bean" or a DynamicListBean under "dynamic_bean". initView reads whichever is present, fills the
 * preview and sets newsType. publish checks the network, login and account ban, then serializes a
 * ForwardEntity with Gson and passes it to the presenter. The presenter reports back through
 * finishRefresh or the error callbacks. If the user is not logged in, publish opens login; a
 * LoginEvent then makes onResume run publish again.
 */
package com.valvaza.news.mctforward.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.event.LoginEvent;
import com.valvaza.news.event2.NewsIdEvent;
import com.valvaza.news.interaction.presenter.ForwardPresenter;
import com.valvaza.news.review.ReviewView;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.widget.SingleClickListener;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctforward.param.ForwardEntity;
import com.valvaza.news.mctforward.widget.ExitDialog;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ReviewView, so the presenter reports back through finishRefresh, showEmptyState,
 * onError and showReview; it also handles clicks on the cancel icon and the comment-checkbox row
 * itself.
 */
public class ForwardActivity extends BaseActivity<ForwardPresenter> implements ReviewView, View.OnClickListener {

    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.llPublishComment)
    LinearLayout llPublishComment;
    @BindView(R.id.rlPhoto)
    RelativeLayout rlPhoto;

    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.tvInputCount)
    TextView tvInputCount;
    /**
     * Saved by publish so that finishRefresh can post the same trimmed text as a comment once the
     * forward succeeds.
     */
    private String commentText;
    private ChannelListBean channelBean;
    private UserDynamicBean.DynamicListBean dynamicBean;
    /**
     * Set in initView and read by publish and finishRefresh. 5 sends forwardDynamic, 8 sends
     * forwardNews as a non-article, any other value sends it as an article, and only 6 lets
     * finishRefresh post a comment.
     */
    private int newsType;
    @BindView(R.id.tvForwardContent)
    TextView tvForwardContent;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.tvType)
    TextView tvType;
    /**
     * Whether the "also publish as comment" row is ticked; toggled in onClick. It makes empty text
     * an error in publish and is sent as 1 or 0 in ForwardEntity.
     */
    private boolean checked = false;
    /**
     * Set by onLoginEvent and consumed in onResume, so a publish interrupted by the login screen
     * runs once on return.
     */
    private boolean pendingLoginResume;

    // Escapes regex metacharacters so a nickname can be matched literally
    public static String escapeRegex(String text) {
        // The backslash comes first so that backslashes added for later characters are not escaped
        // again; "a.b" becomes "a\.b", whereas handling "." before "\" would give "a\\.b".
        String[] specialChars = new String[] {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{",
                                      "}", "|"};
        String result = text;
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(result)) return result;
        for (String s : specialChars) {
            if (result.contains(s)) result = result.replace(s, "\\" + s);
        }
        return result;
    }

    private void handleBack() {
        // Text that is only whitespace counts as empty, so the screen closes without asking.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            // The keyboard is hidden before the confirm dialog opens; finishing is then left to
            // the dialog.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            showExitDialog();
        } else {
            finish();
        }
    }

    private void publish() {
        // The checks run in order: network, then login, then ban. When the user is not logged in,
        // the SMS login screen opens and publish returns; the resulting LoginEvent re-runs publish
        // from onResume.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(R.string.net_unavailable);
            return;
        }
        if (!UserSession.isLogin()) {
            LoginActivity.startSmsLoginDefault(this);
            return;
        }
        if (UserSession.isForbidden()) {
            AppUtils.showToast(R.string.account_prohibited);
            return;
        }
        commentText = editText.getText().toString().trim();
        // Empty text is rejected only when the comment box is ticked; a plain forward may carry no
        // text.
        if (TextUtils.isEmpty(commentText) && checked) {
            AppUtils.showToast(R.string.comment_is_empty);
            return;
        }
        ForwardEntity fe;
        if (channelBean != null) {
            // Uses the first thumbnail, or "" when the list is null or empty.
            String thumb = channelBean.getThumbs() != null && !channelBean.getThumbs().isEmpty()
                    ? channelBean.getThumbs().get(0) : "";
            // Channel items are always sent with type 6, whatever newsType holds; the last
            // argument is 1 when the comment box is ticked, else 0.
            fe = new ForwardEntity(thumb, channelBean.getTitle(),
                                   channelBean.getNews_id(), 6, commentText, checked ? 1 : 0);
        } else {
            if (newsType == 5) {
                String source = "";
                if (dynamicBean.getOriginalNewsTitle() == null || dynamicBean.getOriginalNewsTitle()
                        .equals("")) {
                    source = dynamicBean.getNews_title();
                } else {
                    source = dynamicBean.getOriginalNewsTitle();
                }
                String thumb = "";
                if (dynamicBean.getDynamic_thumbArr().size() > 0) {
                    thumb = dynamicBean.getDynamic_thumbArr().get(0);
                }
                // A dynamic is sent with empty thumb and title and type 5, so only its news id and
                // the text identify it.
                fe = new ForwardEntity("", "", dynamicBean.getNews_id(), 5, commentText,
                                       checked ? 1 : 0);
            } else {
                // Other dynamic-based items send the bean's own thumb, title and id with type 6.
                fe = new ForwardEntity(dynamicBean.getThumb(), dynamicBean.getNews_title(),
                                       dynamicBean.getNews_id(), 6, commentText, checked ? 1 : 0);
            }
        }
        String json = new Gson().toJson(fe);

        // newsType 5 goes to forwardDynamic. Every other value goes to forwardNews, where
        // isArticle is false only for 8.
        if (newsType == 5) {
            presenter.forwardDynamic(json);
        } else {
            boolean isArticle = true;
            if (newsType == 8) isArticle = false;
            presenter.forwardNews(json, isArticle);
        }
    }

    private SpannableStringBuilder highlightMentions(String text, List<String> mentions) {
        // Spans are added to this copy while matching runs on the unchanged original string, so
        // match offsets line up with the builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (mentions == null || mentions.size() == 0) return spannableStringBuilder;
        for (int loopStart = 0; loopStart < mentions.size(); ++loopStart) {
            // The nickname is escaped so that characters such as "." or "(" match literally, and
            // the whole mention matches case-insensitively.
            String target = "@" + escapeRegex(mentions.get(loopStart));
            Pattern pa = Pattern.compile(target, Pattern.CASE_INSENSITIVE);
            Matcher m = pa.matcher(text);
            int index = 0;
            // Each find resumes at the previous match end. Because the pattern starts with "@",
            // every match is non-empty and index always grows; a failed find jumps index to the
            // end. For "@Ann: hi @ann" and mention "Ann", spans cover [0,4) and [9,13).
            while (index < text.length()) {
                if (m.find(index)) {
                    int start = m.start();
                    index = m.end();
                    // The color covers [start, end) of each match; SPAN_INCLUSIVE_EXCLUSIVE
                    // extends it to text typed at its start but not at its end.
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FF1A88EE")), start, index,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    index = text.length();
                }
            }
        }
        return spannableStringBuilder;
    }

    private void showExitDialog() {
        ExitDialog dialog = new ExitDialog(this);
        // The activity closes only when the dialog invokes this onFinish callback.
        dialog.setOnFinishListener(new ExitDialog.OnFinishListener() {
            @Override
            public void onFinish() {
                ForwardActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    protected ForwardPresenter createPresenter() {
        return new ForwardPresenter(this);
    }

    @Override
    public void finishRefresh() {
        // Called by the presenter on success. For newsType 6 with the box ticked, the saved
        // commentText is also posted on the item's id, taken from channelBean if present, else
        // dynamicBean; no other type posts a comment. finish follows immediately.
        AppUtils.showToast(R.string.forward_success);
        if (checked && newsType == 6) {
            long id = channelBean != null ? channelBean.getNews_id()
                    : dynamicBean.getNews_id();
            presenter.publishComment(id, commentText);
        }
        finish();
    }

    @Override
    public void initListener() {
        ivCancel.setOnClickListener(this);
        // Release clicks go through SingleClickListener, and publish runs from its
        // onDebouncedClick callback.
        tvRelease.setOnClickListener(new SingleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                publish();
            }
        });
        llPublishComment.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor(R.color.detail_status_bar));
        // The field takes focus and the soft input mode is set to always visible, so the keyboard
        // is up when the screen opens.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // channelBean is tested first below, so if both extras were present the channel path would
        // win.
        channelBean = (ChannelListBean) getIntent().getSerializableExtra("bean");
        dynamicBean = (UserDynamicBean.DynamicListBean) getIntent().getSerializableExtra(
                "dynamic_bean");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is clamped to 0..400. For example, 523 characters shows 400; the
                // text itself is not cut here.
                int num = s.toString().length();
                if (num <= 0) {
                    tvInputCount.setText(getString(R.string.forward_input_count, 0));
                } else if (num >= 400) {
                    tvInputCount.setText(getString(R.string.forward_input_count, 400));
                } else {
                    tvInputCount.setText(getString(R.string.forward_input_count, num));
                }
            }
        });
        if (channelBean != null) {
            // newsType comes from the bean, but a "forward_type" extra of 8 overrides it; the
            // default 6 leaves it alone.
            newsType = channelBean.getNews_type();
            channelBean.getItemType();
            if (getIntent().getIntExtra("forward_type", 6) == 8) newsType = 8;
            // A null or empty thumbs list leaves rlPhoto as laid out; only an empty or placeholder
            // first entry hides it.
            if (channelBean.getThumbs() != null && !channelBean.getThumbs().isEmpty()) {
                // The default placeholder image counts as no picture
                if (!channelBean.getThumbs().get(0).equals("") && !channelBean.getThumbs().get(0).equals(
                        "http://refile.news.example/image/2020/03/24/92532eca2f82425c9908b2a72ca92631.jpg")) {
                    ImageLoadUtils.loadWithDefault(this, channelBean.getThumbs().get(0), ivImage);
                } else {
                    rlPhoto.setVisibility(View.GONE);
                }
            }
            // Channel forwards never show a quoted comment.
            tvForwardContent.setVisibility(View.GONE);
            String title = channelBean.getTitle();
            // Markup is turned into plain text, e.g. "A<br/>B&nbsp;C" becomes "A", newline, "B C".
            title = title.replace("<br>", "\n").replace("<br/>", "\n").replace("&nbsp;", " ");
            tvTitle.setText(title);
            tvAuthor.setText("@" + channelBean.getAuthor());
            // Sets the type icon, the video overlay and the label. Values other than 1 to 6 and 8
            // leave the layout defaults.
            switch (newsType) {
                case 1:
                case 4:
                case 6:
                    ivType.setImageResource(R.drawable.ic_article_l2);
                    mIvVideo.setVisibility(View.GONE);
                    tvType.setText(AppUtils.getString(R.string.article));
                    break;
                case 2:
                    ivType.setImageResource(R.drawable.ic_gallery_l2);
                    mIvVideo.setVisibility(View.GONE);
                    tvType.setText(AppUtils.getString(R.string.news_type_name_pic));
                    break;
                case 3:
                    ivType.setImageResource(R.drawable.ic_video_l2);
                    mIvVideo.setVisibility(View.VISIBLE);
                    tvType.setText(AppUtils.getString(R.string.follow_video));
                    break;
                case 5:
                    ivType.setImageResource(R.drawable.ic_my_post_l2);
                    mIvVideo.setVisibility(View.GONE);
                    tvType.setText(AppUtils.getString(R.string.dynamic));
                    break;
                case 8:
                    ivType.setImageResource(R.drawable.ic_vlog_l2);
                    mIvVideo.setVisibility(View.VISIBLE);
                    tvType.setText(AppUtils.getString(R.string.follow_vlog));
                    break;
            }
        } else if (dynamicBean != null) {
            // is_dynamic 1 is what startForwardDynamicNews sets; the thumbnail then comes from
            // dynamic_thumbArr, and a null or empty list hides the photo.
            if (dynamicBean.getIs_dynamic() == 1) {
                if (dynamicBean.getDynamic_thumbArr() != null && !dynamicBean.getDynamic_thumbArr().isEmpty()) {
                    if (!dynamicBean.getDynamic_thumbArr().get(0).equals("") && !dynamicBean.getDynamic_thumbArr().get(
                            0).equals(
                            "http://refile.news.example/image/2020/03/24/92532eca2f82425c9908b2a72ca92631.jpg")) {
                        ImageLoadUtils.loadWithDefault(this, dynamicBean.getDynamic_thumbArr().get(0), ivImage);
                    } else {
                        rlPhoto.setVisibility(View.GONE);
                    }
                } else {
                    rlPhoto.setVisibility(View.GONE);
                }
                String title = dynamicBean.getNews_title();
                // The title is set only when present; otherwise tvTitle keeps its layout text.
                if (!TextUtils.isEmpty(title)) {
                    title = title.replace("<br>", "\n").replace("<br/>", "\n").replace("&nbsp;",
                                                                                       " ");
                    tvTitle.setText(title);
                }

                tvAuthor.setText("@" + dynamicBean.getAuthor_name());
                if (dynamicBean.getReview_content() != null && !dynamicBean.getReview_content()
                        .equals("")) {
                    // Shows "@commentator：content" with markup converted and each forwarded
                    // nickname highlighted; with no review_content the view is hidden.
                    String forwardComment = ("@" + dynamicBean.getCommentator() + "：" + dynamicBean.getReview_content())
                            .replace("<br>", "\n")
                            .replace("<br/>", "\n").replace("&nbsp;", " ");
                    tvForwardContent.setText(
                            highlightMentions(forwardComment, dynamicBean.getForwardMemberNickNameList()));
                } else {
                    tvForwardContent.setVisibility(View.GONE);
                }
                // newsType, which drives publish, comes from news_type, while the icon below is
                // chosen by originalNewsType, so the label describes the original item.
                newsType = dynamicBean.getNews_type();
                switch (dynamicBean.getOriginalNewsType()) {
                    case 1:
                    case 4:
                    case 6:
                        ivType.setImageResource(R.drawable.ic_article_l2);
                        mIvVideo.setVisibility(View.GONE);
                        tvType.setText(AppUtils.getString(R.string.article));
                        break;
                    case 2:
                        ivType.setImageResource(R.drawable.ic_gallery_l2);
                        mIvVideo.setVisibility(View.GONE);
                        tvType.setText(AppUtils.getString(R.string.news_type_name_pic));
                        break;
                    case 3:
                        ivType.setImageResource(R.drawable.ic_video_l2);
                        mIvVideo.setVisibility(View.VISIBLE);
                        tvType.setText(AppUtils.getString(R.string.follow_video));
                        break;
                    case 5:
                        ivType.setImageResource(R.drawable.ic_my_post_l2);
                        mIvVideo.setVisibility(View.GONE);
                        tvType.setText(AppUtils.getString(R.string.dynamic));
                        break;
                    case 8:
                        ivType.setImageResource(R.drawable.ic_vlog_l2);
                        mIvVideo.setVisibility(View.VISIBLE);
                        tvType.setText(AppUtils.getString(R.string.follow_vlog));
                        break;
                }
            } else if (dynamicBean.getIs_dynamic() == 0) {
                // A null or empty thumb leaves rlPhoto as laid out.
                if (dynamicBean.getThumb() != null && !TextUtils.isEmpty(dynamicBean.getThumb())) {
                    if (!dynamicBean.getThumb().equals("") && !dynamicBean.getThumb().equals(
                            "http://refile.news.example/image/2020/03/24/92532eca2f82425c9908b2a72ca92631.jpg")) {
                        ImageLoadUtils.loadWithDefault(this, dynamicBean.getThumb(), ivImage);
                    } else {
                        rlPhoto.setVisibility(View.GONE);
                    }
                }

                if (dynamicBean.getReview_content() != null && !dynamicBean.getReview_content()
                        .equals("")) {
                    String forwardComment = ("@" + dynamicBean.getCommentator() + "：" + dynamicBean.getReview_content())
                            .replace("<br>", "\n")
                            .replace("<br/>", "\n").replace("&nbsp;", " ");
                    tvForwardContent.setText(
                            highlightMentions(forwardComment, dynamicBean.getForwardMemberNickNameList()));
                } else {
                    tvForwardContent.setVisibility(View.GONE);
                }
                String title = dynamicBean.getNews_title();
                title = title.replace("<br>", "\n").replace("<br/>", "\n").replace("&nbsp;", " ");
                tvTitle.setText(title);
                newsType = 6;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel icon: it asks before discarding typed text.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon is set from the state before the flip; an unticked row gets the checked icon
        // and checked becomes true.
        if (id == R.id.llPublishComment) {
            if (checked) {
                ivCheck.setImageResource(R.drawable.icon_forward_check_normal);
            } else {
                ivCheck.setImageResource(R.drawable.icon_forward_check_checked);
            }
            checked = !checked;
        } else if (id == R.id.ivCancel) {
            handleBack();
        }
    }

    @Override
    public void onDestroy() {
        // The bus is registered in onStart and removed here, so login events are received while
        // the screen is alive.
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onError(String errMsg) {
        AppUtils.showToastMessage(errMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // 用户登录信息变更：暂存发布动作
        pendingLoginResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录返回后执行暂存的发布动作
        if (pendingLoginResume) {
            // The retried publish re-runs every check; the flag is cleared afterwards, so it runs
            // once per login event.
            publish();
            pendingLoginResume = false;
        }
        findViewById(R.id.rlParent).requestLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    public void showEmptyState() {
        AppUtils.showToast(R.string.forward_error);
    }

    @Override
    public void showReview(Comment.ReviewListBean reviewBean) {
        // Announces the news id, then posts the review keyed by channelBean's news id with false.
        NewsIdEvent.post(channelBean.getNews_id());
        CommentEvent.postWithId(reviewBean, channelBean.getNews_id(), false);
    }

    public static void startForwardNews(Context context, long newsId, String newsPic, String title,
            int newsType,
            String author, String commentator, List<String> forwardMemberNickNameList) {
        // Builds a minimal ChannelListBean; initView reads it from "bean" and takes newsType from
        // the newsType argument.
        ChannelListBean channelListBean = new ChannelListBean();
        channelListBean.setTitle(title);
        channelListBean.setNews_id(newsId);
        // A null newsPic is added as an empty string, which initView treats as no picture.
        channelListBean.setThumbs(new ArrayList<String>() {{
            add(newsPic != null ? newsPic : "");
        }});
        channelListBean.setNews_type(newsType);
        channelListBean.setAuthor(author);
        channelListBean.setCommentator(commentator);
        channelListBean.setForwardMemberNickNameList(forwardMemberNickNameList);
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("bean", channelListBean);
        intent.putExtra("with_task", true);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's bean through as is; its own news_type decides the preview and request.
     */
    public static void startForwardChannel(Context context, ChannelListBean channelListBean) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("bean", channelListBean);
        context.startActivity(intent);
    }

    /**
     * Sends the bean as "dynamic_bean"; its is_dynamic value picks the initView branch.
     */
    public static void startForwardDynamic(Context context, UserDynamicBean.DynamicListBean dynamicBean) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("dynamic_bean", dynamicBean);
        context.startActivity(intent);
    }

    public static void startForwardDynamicNews(Context context, long newsId, String newsPic,
            String title,
            int newsType, String author, String reviewContent, int originalNewsType,
            String commentator, List<String> forwardMemberNickNameList) {
        // The commentator name goes into commentator, and the review content goes into
        // review_content.
        UserDynamicBean.DynamicListBean dynamicListBean = new UserDynamicBean.DynamicListBean(title);
        dynamicListBean.setNews_id(newsId);
        // The list stays empty when newsPic is null or "", and initView then hides the photo.
        dynamicListBean.setDynamic_thumbArr(new ArrayList<String>() {{
            if (newsPic != null && !newsPic.equals("")) {
                add(newsPic);
            }
        }});
        dynamicListBean.setAuthor_name(author);
        dynamicListBean.setCommentator(commentator);
        dynamicListBean.setForwardMemberNickNameList(forwardMemberNickNameList);
        dynamicListBean.setReview_content(reviewContent);
        dynamicListBean.setNews_type(newsType);
        // is_dynamic 1 routes initView into the first dynamic branch, where originalNewsType picks
        // the icon and newsType picks the request.
        dynamicListBean.setIs_dynamic(1);
        dynamicListBean.setOriginalNewsType(originalNewsType);
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("dynamic_bean", dynamicListBean);
        context.startActivity(intent);
    }

    public static void startForwardVlog(Context context, long newsId, String newsPic,
            String title, String author, String commentator, List<String> forwardMemberNickNameList) {
        // No news type is set here; the forward_type extra of 8 makes initView set newsType 8, so
        // the vlog icon shows and forwardNews gets isArticle false.
        ChannelListBean channelListBean = new ChannelListBean();
        channelListBean.setTitle(title);
        channelListBean.setNews_id(newsId);
        channelListBean.setAuthor(author);
        channelListBean.setCommentator(commentator);
        channelListBean.setForwardMemberNickNameList(forwardMemberNickNameList);
        channelListBean.setThumbs(new ArrayList<String>() {{
            add(newsPic != null ? newsPic : "");
        }});
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("bean", channelListBean);
        intent.putExtra("with_task", true);
        intent.putExtra("forward_type", 8);
        context.startActivity(intent);
    }
}
