package com.valvaza.news.mctmine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctmine.param.ParamArticle;
import com.valvaza.news.mctmine.widget.CoverEditPopup;
import com.valvaza.news.mctmine.widget.ObservableEditScrollWebView;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ImageCompressor;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.SoftKeyBoardListener;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.news.mine.presenter.ArticlePresenter;
import com.valvaza.news.mine.view.AddEditArticleView;
import com.valvaza.newslite.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.PhotoParent;

public class AddEditArticleActivity extends BaseActivity<ArticlePresenter> implements AddEditArticleView {

    @BindView(R.id.tv_canel)
    TextView mTvCanel;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.webview_add_edit)
    ObservableEditScrollWebView mWebViewAddEdit;
    @BindView(R.id.ibtn_keyboard)
    ImageButton mIbtnKeyboard;
    @BindView(R.id.ibtn_add_photo)
    ImageButton mIbtnAddPhoto;
    /**
     * Current article: an empty ParamArticle for a new article once the page loads, or the loaded
     * article set in showArticle. It is null before then, and it carries the cover chosen in the
     * popup.
     */
    ParamArticle articleParam;
    CoverEditPopup thumbPopup;
    /**
     * Both stay -1 unless startEdit supplied values; the screen is in edit mode only when both are
     * above zero.
     */
    long newsId = -1;
    int newsType = -1;
    /**
     * Holds the image-compression work started by saveArticle so releaseResources can clear it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_article;
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    private void submitArticle(String content, int isApprove) {

        String title = mEtTitle.getText().toString();
        // Titles must be from 5 up to edit_article_title_max_length characters. For example, a
        // 4-character title only shows the length toast and nothing is saved.
        if (TextUtils.isEmpty(title) || title.length() < 5 || title.length() > getResources().getInteger(R.integer.edit_article_title_max_length)) {
            AppUtils.showToast(getString(R.string.title_font_length, getResources().getInteger(R.integer.edit_article_title_max_length)));
            return;
        }

        if (TextUtils.isEmpty(content)) {
            AppUtils.showToastRes(R.string.article_content_empty);
            return;
        }

        // Edit mode reuses the loaded article's id and cover and returns silently without
        // articleParam. A new article uses id -1 and keeps any cover picked so far, or null.
        if (newsId > 0 && newsType > 0) { // 编辑保存文章
            if (articleParam == null) return;
            saveArticle(articleParam.getId(), isApprove, title, content, articleParam.getThumbs());
        } else { // 新增文章
            saveArticle(-1, isApprove, title, content, articleParam != null ? articleParam.getThumbs() : null);
        }

    }

    @Override
    public void onSaveSucceeded(int message) {
        showProgressDialogWithMessage(message);
    }

    /**
     * 显示内容到 WebView 中
     *
     * @param data 文章数据
     */
    @Override
    public void showArticle(ParamArticle data) {
        articleParam = data;
        // The content is escaped by toJsString so that quotes, tags and newlines cannot break the
        // javascript: call.
        mWebViewAddEdit.loadUrl(String.format("javascript:setContent(%s)", toJsString(data.getContent())));
        mEtTitle.setText(data.getTitle());
        mEtTitle.setSelection(data.getTitle().length());
        // refreshContent on the custom WebView is deferred by 1000 ms after setContent is issued.
        mWebViewAddEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebViewAddEdit.refreshContent();
            }
        }, 1000);
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    @Override
    public void onSubmitFailed(String message) {
        AppUtils.showToastRes(R.string.submit_article_error);
    }

    @Override
    public void onUploadFailed(String message) {
        AppUtils.showToastRes(R.string.upload_photo_error);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * 存储处理过路径的文章内容
     */
    public void saveArticle(int newsId, int newsType, String title, String content, String thumb) {
        // The article is built first; the rest only decides whether its local images need
        // compressing before the presenter gets it.
        ParamArticle article = new ParamArticle(newsId, newsType, title, content, thumb);

        List<String> fileUrls = new ArrayList<>();
        List<String> filePaths = new ArrayList<>();
        Pattern p = Pattern.compile("<img onclick=.*? src=\"?(file://(.*?))\"?>");
        Matcher m = p.matcher(article.getContent());
        while (m.find()) {
            fileUrls.add(m.group(1));
            filePaths.add(m.group(2));
        }
        // With local images, the files are compressed into the article photo directory, and
        // publishWithImages gets the compressed files plus the matched URLs in the order found.
        // Without any local images, the article is saved directly.
        if (!filePaths.isEmpty()) {
            disposables.add(ImageCompressor.compress(this, filePaths, FileUtils2.getArticlePhotoDir(),
                    new ImageCompressor.CompressCallback() {
                        @Override
                        public void onSuccess(List<String> files) {
                            presenter.publishWithImages(files, fileUrls, article);
                        }

                        @Override
                        public void onError() {
                        }
                    }));
        } else {
            presenter.saveArticle(article);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The editor page must finish loading before any javascript: call works; onPageFinished
        // then loads or creates the article.
        mWebViewAddEdit.loadUrl("file:///android_asset/editor/editor.html");

    }


    @Override
    public void initListener() {
        super.initListener();
        // The add-photo button is hidden while the title has focus and shown again when focus
        // leaves it.
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIbtnAddPhoto.setVisibility(View.GONE);
                } else {
                    mIbtnAddPhoto.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebViewAddEdit.setOnScrollChangedListener(new ObservableEditScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableEditScrollWebView webView, int l, int t, int oldl, int oldt) {

            }
        });

        mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the page for its content. The alert text is the content, then the separator
                // character and the digit 1 (submit), which onJsAlert splits apart.
                mWebViewAddEdit.loadUrl("javascript:alert(getContent()+'\u31281')");
            }
        });
        mTvCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same round trip as post, but with the digit 2, which onJsAlert treats as a
                // request to leave the editor.
                mWebViewAddEdit.loadUrl("javascript:alert(getContent()+'\u31282')");
            }
        });


        // The keyboard button's tag records the last reported state: false after the keyboard was
        // shown, true after it was hidden.
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.KeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                mIbtnKeyboard.setBackgroundResource(R.drawable.btn_edit_keyboard_up);
                mIbtnKeyboard.setTag(false);
            }

            @Override
            public void onKeyboardHidden(int height) {
                mIbtnKeyboard.setBackgroundResource(R.drawable.btn_edit_keyboard_down);
                mIbtnKeyboard.setTag(true);
            }
        });


        mIbtnKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard call targets the WebView if it has focus, else the title if it has
                // focus, else the button itself.
                View v = view;
                if (mEtTitle.hasFocus()) {
                    v = mEtTitle;
                }
                if (mWebViewAddEdit.hasFocus()) {
                    v = mWebViewAddEdit;
                }
                // A true tag leads to hideKeyboard; a false or missing tag leads to showKeyboard.
                boolean isShow = mIbtnKeyboard.getTag() != null ? Boolean.valueOf(mIbtnKeyboard.getTag().toString()) : false;
                if (isShow) {
                    AppUtils.hideKeyboard(v);
                } else {
                    AppUtils.showKeyboard(v);
                }
            }
        });
        mIbtnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Photo picking first checks storage permission. When cleared, it opens the picker
                // for up to 9 photos with request code 100, read back in onActivityResult. The
                // updated branch also opens the app settings after the toast.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new WarnPermissionStore() {
                    @Override
                    public void onWarnPermissionsLoaded(List<String> list) {
                        AppUtils.showToastRes(R.string.need_your_permission);
                    }

                    @Override
                    public void onWarnPermissionsCleared() {
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(false)
                                .setShowGif(true).setLanguage(view.getContext(), LanguageUtils.getLanguage())
                                .setPreviewEnabled(false)
                                .start(AddEditArticleActivity.this, 100);
                    }

                    @Override
                    public void onWarnPermissionsUpdated(List<String> list) {
                        AppUtils.showToastRes(R.string.need_your_permission);
                        AppUtils.openAppSettings(view.getContext());
                    }
                });
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        // JavaScript must be enabled for the editor page, the javascript: calls and the "edit"
        // bridge.
        mWebViewAddEdit.getSettings().setJavaScriptEnabled(true);
        mWebViewAddEdit.getSettings().setUseWideViewPort(true);
        mWebViewAddEdit.getSettings().setLoadWithOverviewMode(true);
        mWebViewAddEdit.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebViewAddEdit.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebViewAddEdit.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebViewAddEdit.getSettings().setDomStorageEnabled(true);
        mWebViewAddEdit.getSettings().setAppCacheEnabled(true);
        mWebViewAddEdit.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // 编辑器通过 alert 回传：内容 + 分隔符 + 操作类型
                if (!TextUtils.isEmpty(message)) {
                    // An empty body still yields two parts: the separator plus "2" splits into ""
                    // and "2", so the exit check below sees empty content.
                    final String[] actions = message.split("\u3128");
                    // Any other part count, for example content that itself contains the
                    // separator, is ignored but still confirmed.
                    if (actions.length == 2) {
                        final String content = actions[0];
                        final String action = actions[1];
                        if (action.equals("1")) {
                            // 投稿 isApprove为 0，
                            submitArticle(content, 0);
                        } else if (action.equals("2")) {
                            // 草稿 isApprove为 3，
                            // Before the article or the editor has loaded there is no
                            // articleParam, and the unsaved-content check below decides.
                            if (articleParam != null && articleParam.getIsApprove() == 0) {
                                // 投稿的没有草稿
                                final ReleaseExitDialog exitDialog = new ReleaseExitDialog(AddEditArticleActivity.this);
                                exitDialog.setTexts(getString(R.string.article_not_to_save), getString(R.string.release_pop_exit), getString(R.string.cancel));
                                exitDialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                                    @Override
                                    public void onLeftOptionClick() {
                                        finish();
                                    }
                                });
                                exitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                                    @Override
                                    public void onRightOptionClick() {
                                        exitDialog.dismiss();
                                    }
                                });
                                exitDialog.show();
                            } else {
                                // Nothing typed (an empty title and an empty or bare <div></div>
                                // body) exits at once. Otherwise the dialog offers exit, or saving
                                // as a draft with isApprove 3.
                                if (TextUtils.isEmpty(mEtTitle.getText().toString()) && (TextUtils.isEmpty(content) || content.equals("<div></div>"))) {
                                    finish();
                                } else {
                                    final ReleaseExitDialog exitDialog = new ReleaseExitDialog(AddEditArticleActivity.this);
                                    exitDialog.setTexts(getString(R.string.is_save_temp_article), getString(R.string.to_exit), getString(R.string.save));
                                    exitDialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {
                                        @Override
                                        public void onLeftOptionClick() {
                                            finish();
                                        }
                                    });
                                    exitDialog.setOnRightOptionClickListener(new ReleaseExitDialog.RightOptionClickListener() {
                                        @Override
                                        public void onRightOptionClick() {
                                            // 草稿 退出前保存
                                            submitArticle(content, 3);
                                        }
                                    });
                                    exitDialog.show();
                                }
                            }
                        }
                    }
                }
                // confirm() lets the page's alert call return, and returning true stops WebView
                // from showing its own dialog.
                result.confirm();
                return true;
            }
        });

        mWebViewAddEdit.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The extras are read here so that showArticle's setContent call runs only on a
                // fully loaded editor page.
                newsId = getIntent().getLongExtra("newsId", -1);
                newsType = getIntent().getIntExtra("newsType", -1);
                if (newsId > 0 && newsType > 0) { // 编辑保存文章
                    presenter.loadArticle(newsId, newsType);
                } else { // 新增文章
                    articleParam = new ParamArticle();
                }
            }
        });

        // Page scripts reach ImageClickBridge under the name edit.
        mWebViewAddEdit.addJavascriptInterface(new ImageClickBridge(), "edit");

        thumbPopup = new CoverEditPopup(AddEditArticleActivity.this);
        thumbPopup.setOnEditClickListener(new CoverEditPopup.OnEditClickListener() {
            @Override
            public void onEditClick(View v) {
                // An empty cover URL leaves the article's current thumbs unchanged.
                if (!TextUtils.isEmpty(thumbPopup.getCoverUrl())) {
                    articleParam.setThumbs(thumbPopup.getCoverUrl());
                }
                thumbPopup.dismiss();
            }
        });
        thumbPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started from the add-photo button.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            PhotoParent photoParent = (PhotoParent) data.getSerializableExtra("SELECTED_PHOTOS");
            if (photoParent != null) {
                List<String> paths = photoParent.getAllPaths();
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < paths.size(); i++) {
                    b.append("file://");
                    b.append(paths.get(i));
                    if (i != paths.size() - 1) b.append(";");
                }
                // The joined list is escaped like the content in showArticle, and refreshContent
                // is again deferred by 1000 ms.
                mWebViewAddEdit.loadUrl(String.format("javascript:uploadImage(%s)", toJsString(b.toString())));
                mWebViewAddEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewAddEdit.refreshContent();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void releaseResources() {
        // Pending compressions are cleared before the directory they write into is deleted.
        disposables.clear();
        if (!TextUtils.isEmpty(FileUtils2.getArticlePhotoDir())) {
            FileUtils2.deleteDirectory(FileUtils2.getArticlePhotoDir());
        }
    }

    public static void start(Context startActivity) {
        startActivity.startActivity(new Intent(startActivity, AddEditArticleActivity.class));
    }

    /**
     * Edit mode needs both extras above zero. start() passes neither, which gives a new article.
     */
    public static void startEdit(Context context, int newsType, long newsId) {
        Intent i = new Intent(context, AddEditArticleActivity.class);
        i.putExtra("newsId", newsId);
        i.putExtra("newsType", newsType);
        context.startActivity(i);
    }

    public class ImageClickBridge {
        @JavascriptInterface
        public void onClickImage(String src, int top, int bottom) {
            // A negative top is clamped to 0 before the offset is taken. For example, top -20 and
            // bottom 300 give offset 300, so with the WebView at window y 150 the popup appears at
            // y 450, centred horizontally.
            if (top < 0) top = 0;
            final int offset = top + bottom;
            // The bridge runs on a background thread; the popup is shown on the main thread.
            runOnUiThread(() -> {
                int[] location = new int[2];
                mWebViewAddEdit.getLocationInWindow(location);
                thumbPopup.showAtLocation(mWebViewAddEdit, Gravity.TOP | Gravity.START, AppUtils.getScreenWidthPx(AddEditArticleActivity.this) / 2, location[1] + offset);
                thumbPopup.setCoverUrl(src);
            });
        }
    }
}
