/*
 * Runs the search screen: typing feeds the presenter's suggestion lookups, and each submit goes
 * through the search button's click handler. Tip, history and guess clicks, the keyboard's search
 * key and an incoming keyword all reach that same handler. A submit saves history, replaces the
 * result fragment and posts behaviour events. The presenter-facing callbacks fill the history,
 * guess and tip lists. The shared flag textWatchEnabled lets text set by code skip one suggestion
 * lookup. historyExpanded carries the history list's collapse state through edit mode.
 */
package com.valvaza.news.mctsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.billy.android.swipe.f;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.widget.VoiceInputDialog;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctsearch.entity.SearchGuess;
import com.valvaza.news.mctsearch.fragment.SearchAllResultFragment;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mvvm.common.widget.dialog.ConfirmFragmentDialog;
import com.valvaza.news.search.SearchGuessAdapter;
import com.valvaza.news.search.SearchHistoryAdapter;
import com.valvaza.news.search.SearchTipsAdapter;
import com.valvaza.news.search.presenter.SearchPresenter;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.news.search.view.SearchPanelView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchPanelView, SearchAllResultFragment.OnPageSelectedListener {


    @BindView(R.id.ibtn_back)
    ImageButton mIbtnBack;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.et_search_keywords)
    EditText mEtSearchKeywords;
    @BindView(R.id.scrlv_search_content)
    ScrollView mScrlvSearchContent;
    @BindView(R.id.rv_search_history)
    RecyclerView mRvSearchHistory;
    @BindView(R.id.fl_search_content)
    FrameLayout mFlSearchContent;
    @BindView(R.id.ibtn_delete_search_history)
    ImageButton mIbtnDeleteSearchHistory;
    @BindView(R.id.rv_search_tips)
    RecyclerView mRvSearchTips;
    @BindView(R.id.ibtn_delete_input_search)
    ImageButton mIbtnDeleteInputSearch;

    @BindView(R.id.rv_guess_search)
    RecyclerView mRvGuessSearch;
    @BindView(R.id.tv_clean_all_history)
    TextView mTvCleanAllHistory;
    @BindView(R.id.ll_history_clean_action)
    LinearLayout mLlHistoryCleanAction;
    @BindView(R.id.tv_clean_history_done)
    TextView mTvCleanHistoryDone;
    @BindView(R.id.ibtn_edit_voice)
    ImageView mIbtnEditVoice;
    @BindView(R.id.rl_search_history)
    RelativeLayout mRlSearchHistory;
    @BindView(R.id.rl_guess_search)
    RelativeLayout mRlGuessSearch;
    @BindView(R.id.tv_show_guess_search)
    TextView mTvShowGuessSearch;
    @BindView(R.id.ib_hide_guess_search)
    ImageButton mIbtnHideGuessSearch;
    @BindView(R.id.rl_top_show_guess_search)
    RelativeLayout mRlTopShowGuessSearch;
    @BindView(R.id.iv_show_guess_search_eye)
    ImageView mIvFootShowGuessEye;
    @BindView(R.id.ll_show_or_hide_guess)
    LinearLayout mLlShowOrHideGuess;
    @BindView(R.id.v_line_history)
    View mVlineHistory;

    /**
     * 是否监听输入变化 默认监听，点击的item时不监听
     */
    private boolean textWatchEnabled = true;

    private SearchHistoryAdapter historyAdapter;
    private SearchGuessAdapter guessAdapter;
    private SearchTipsAdapter tipsAdapter;

    /**
     * Footer under the history list that toggles between the collapsed and expanded list;
     * footerText and footerIcon are its label and arrow, which are changed in several places.
     */
    private View historyFooter;
    /**
     * Footer under the guess list that works as a button hiding the whole guess section.
     */
    private View guessFooter;
    private TextView footerText;
    private ImageView footerIcon;

    /**
     * 当前游览的页面  默认 1
     */
    private int searchType = 1;
    /**
     * A new fragment is assigned here on each submitted search.
     */
    private SearchAllResultFragment resultFragment;

    private VoiceInputDialog voiceDialog;

    /**
     * Result tab mode reported by the result fragment; it stays -1 until onPageSelected2 runs, and
     * each new result fragment is built with it.
     */
    private int searchMode = -1;

    /**
     * Holds the value of historyAdapter.isLimited() from the moment edit mode was entered, so
     * leaving edit mode restores the same footer and display state.
     */
    private boolean historyExpanded=false;

    /**
     * Page the search was opened from; it is set to "other" when the intent gives none.
     */
    private String sourcePage;

    /**
     * Passes the keyword, source page and search type as extras; a non-empty keyword is searched
     * at once at the end of initListener.
     */
    public static void start(Context context, String keyword,String sourcePage,int searchType) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("keyword", keyword);
        starter.putExtra("source_page", sourcePage);
        starter.putExtra("searchType", searchType);
        context.startActivity(starter);
    }

    @Override
    protected boolean isBlackStatusBarTextColor() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Chooses the status bar colour by night mode and gives each of the three lists its own
     * adapter. It inflates both footers; the guess footer's text, icon and hidden divider are set
     * once here, and the history footer's label changes later.
     */
    @Override
    public void initView() {

        if (PreferenceUtils.isNightMode(this)) {
            setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.color_434343));//设置状态栏背景色
        } else {
            setSwipeBackStatusBarColor(AppUtils.getColor2(com.chaychan.uikit.R.color.white));//设置状态栏背景色
        }

        TextViewUtils.setBoldText((TextView) findViewById(R.id.tv_search_history_text), true);
        TextViewUtils.setBoldText((TextView) findViewById(R.id.tv_guess_title_label), true);
        mEtSearchKeywords.requestFocus();
        historyAdapter = new SearchHistoryAdapter();
        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchHistory.setAdapter(historyAdapter);

        guessAdapter = new SearchGuessAdapter();
        guessAdapter.setTagVisible(true);
        mRvGuessSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvGuessSearch.setAdapter(guessAdapter);

        tipsAdapter = new SearchTipsAdapter();
        mRvSearchTips.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchTips.setAdapter(tipsAdapter);

        // Inflated with attachToRoot false, because showHistory adds it as a footer only when
        // there are more than three records.
        historyFooter = LayoutInflater.from(this).inflate(R.layout.view_footer_history_show_or_hide, mRvSearchHistory, false);
        footerText = historyFooter.findViewById(R.id.tv_close_or_hide);
        footerIcon = historyFooter.findViewById(R.id.iv_close_or_hide);

        guessFooter = LayoutInflater.from(this).inflate(R.layout.view_footer_history_show_or_hide, mRvGuessSearch, false);
        TextView guessFooterText = guessFooter.findViewById(R.id.tv_close_or_hide);
        ImageView guessFooterIcon = guessFooter.findViewById(R.id.iv_close_or_hide);
        guessFooterText.setText(R.string.hide_all_guess_search);
        guessFooterIcon.setImageResource(R.drawable.ic_eye_02_l2);
        guessFooter.findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // A missing extra leaves searchType at 1.
        searchType = getIntent().getIntExtra("searchType", 1);
        // A null or empty extra becomes "other", so sourcePage is never null when it is compared
        // during a submit.
        sourcePage = TextUtils.isEmpty(getIntent().getStringExtra("source_page")) ? "other" : getIntent().getStringExtra("source_page");
        presenter.loadHistory();
        presenter.loadGuessWords(); }

    @Override
    public void initListener() {
        // Voice input is offered only when AppUtils.isKhmerOrEnglish() is true. The clear button
        // gets a 20dp right margin and the text field a 46dp right padding to leave room for the
        // voice icon.
        if (AppUtils.isKhmerOrEnglish()) {
            mIbtnEditVoice.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIbtnDeleteInputSearch.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin
                    , AppUtils.dpToPx(20), layoutParams.bottomMargin);
            mIbtnDeleteInputSearch.setLayoutParams(layoutParams);

            mEtSearchKeywords.setPadding(mEtSearchKeywords.getPaddingLeft(), mEtSearchKeywords.getPaddingTop(), AppUtils.dpToPx(46), mEtSearchKeywords.getPaddingBottom());
            voiceDialog = new VoiceInputDialog(this);
            voiceDialog.setResultListener(new VoiceInputDialog.ResultListener() {
                @Override
                public void onVoiceResult(String text) {
                    // Recognised text is appended to what is already typed, so it also passes
                    // through the TextWatcher and can fetch suggestions.
                    mEtSearchKeywords.append(text);
                }
            });

            mIbtnEditVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.hideKeyboard(mEtSearchKeywords);
                    voiceDialog.showAtBottom();
                }
            });
        }

        mIbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIbtnDeleteInputSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearchKeywords.setText("");
            }
        });

        mEtSearchKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit hides the results area, which stays hidden until the next submit.
                mFlSearchContent.setVisibility(View.GONE);
                // Spaces are removed only for this check and for the lookup. Input made only of
                // spaces counts as empty: it resets the presenter, disables the search button,
                // hides tips and returns before the flag below is touched.
                String input = s.toString().replace(" ", "");
                if (!(input.length() > 0)) {
                    presenter.initialize();
                    mTvSearch.setEnabled(false);
                    mIbtnDeleteInputSearch.setVisibility(View.GONE);
                    AppUtils.showKeyboard(mEtSearchKeywords);
                    hideSearchTips();
                    return;
                }
                mTvSearch.setEnabled(true);
                mIbtnDeleteInputSearch.setVisibility(View.VISIBLE);
                // When text was set by code, the flag is false: the lookup is skipped once and the
                // flag is turned back on, so the next non-empty edit fetches tips again.
                if (textWatchEnabled) {
                    // A Chinese default locale, or input containing Chinese characters, uses
                    // loadBaiduTips; anything else uses loadGoogleTips. For example, "news" typed
                    // on an English device calls loadGoogleTips("news").
                    if ("zh".equals(Locale.getDefault().getLanguage()) || TextHelper.containsChinese(input)) {
                        presenter.loadBaiduTips(input);
                    } else {
                        presenter.loadGoogleTips(input);
                    }
                } else {
                    textWatchEnabled = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtSearchKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action is routed through the search button, so both paths
                // run the same submit code and the key press is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTvSearch.performClick();
                    return true;
                }
                return false;
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw text with spaces kept, so only a truly empty field shows
                // the toast.
                String input = mEtSearchKeywords.getText().toString();
                if (input.length() == 0) {
                    AppUtils.showToastRes(R.string.input_search_key_words);
                    return;
                }
                AppUtils.hideKeyboard(mEtSearchKeywords);
                hideSearchTips();
                presenter.initialize();
                if (input.length() > 0) {
                    // Clicking "done" first leaves history edit mode and restores the state saved
                    // in historyExpanded.
                    mTvCleanHistoryDone.performClick();
                    // The flag stays false after the submit, so the first non-empty edit after a
                    // search skips its lookup and then re-enables it.
                    textWatchEnabled = false;
                    mEtSearchKeywords.setSelection(mEtSearchKeywords.getText().toString().length());
                    // History gets the text after TextHelper.trimSpacesAndNewlines, while the
                    // result fragment and the behaviour events get the text as typed.
                    presenter.saveHistory(TextHelper.trimSpacesAndNewlines(mEtSearchKeywords.getText().toString()));
                    // Each submit builds a new fragment from the current searchType and searchMode
                    // and replaces the old one. commitAllowingStateLoss lets the commit go through
                    // even after the activity state has been saved.
                    resultFragment = SearchAllResultFragment.newInstance(searchType, input, searchMode);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_search_content, resultFragment);
                    transaction.commitAllowingStateLoss();
                    mFlSearchContent.setVisibility(View.VISIBLE);

                    BehaviourManager.getInstance().getSearchBehaviour().setKey_words(input);
                    BehaviourManager.getInstance().getSearchBehaviour().setModuleFromSearchType(searchType);
                    BehaviourManager.getInstance().getSearchBehaviour().postBehaviour(v.getContext());

                    // Only the source pages "资讯" and "视频" also post a main behaviour, with code 4
                    // and the input followed by "|"; for example, "rain" from "视频" posts "rain|".
                    // Any other source, including the "other" default, posts nothing extra.
                    if (sourcePage.equals("资讯")) {
                        BehaviourManager.getInstance().getMainBehaviour().initData(
                                4,
                                "资讯",
                                (input + "|"));
                        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(SearchActivity.this);
                    } else if (sourcePage.equals("视频")){
                        BehaviourManager.getInstance().getMainBehaviour().initData(
                                4,
                                "视频",
                                (input + "|"));
                        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(SearchActivity.this);
                    }
                }
            }
        });

        tipsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is cleared before setText so text set by code fetches no tips, and the
                // search then runs through the button's submit path; history and guess clicks
                // follow the same steps.
                String keyword = tipsAdapter.getData().get(position);
                textWatchEnabled = false;
                mEtSearchKeywords.setText(keyword);
                mTvSearch.performClick();
            }
        });

        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a click deletes the record from the list and from storage, and no
            // search runs.
            if (historyAdapter.isEditMode()) {
                SearchHistoryRecord historyRecord = historyAdapter.getData().get(position);
                historyAdapter.removeItem(position);
                historyRecord.delete();
                // Deleting the last record leaves edit mode and hides the history block. Fewer
                // than four records drop the footer, matching showHistory's rule of more than
                // three; for example, deleting one of four leaves three and removes it.
                if (historyAdapter.getData().isEmpty()) {
                    mTvCleanHistoryDone.performClick();
                    clearHistory();
                } else if (historyAdapter.getData().size() < 4) {
                    historyAdapter.removeAllFooterView();
                }
            } else {
                String keyword = historyAdapter.getData().get(position).getHistory_keyword();
                textWatchEnabled = false;
                mEtSearchKeywords.setText(keyword);
                mTvSearch.performClick();
            }
        });

        mTvCleanAllHistory.setOnClickListener(v -> {
            // Asks for confirmation first; the answer is handled by a CleanHistoryListener built
            // with this activity.
            ConfirmFragmentDialog instance = ConfirmFragmentDialog.Companion.instance(getResources().getString(R.string.are_your_sure_clean_history), null, true);
            instance.setOnDialogClickListener(new CleanHistoryListener(this));
            instance.show(getSupportFragmentManager());
        });

        guessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = guessAdapter.getData().get(position).getSearch_content();
                textWatchEnabled = false;
                mEtSearchKeywords.setText(keyword);
                mTvSearch.performClick();
            }
        });

        mIbtnDeleteSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the current isLimited value before entering edit mode. It then shows the
                // shrink label with an up arrow and calls updateDisplayMode(true, false).
                historyExpanded=historyAdapter.isLimited();

                mLlHistoryCleanAction.setVisibility(View.VISIBLE);
                mIbtnDeleteSearchHistory.setVisibility(View.GONE);
                footerText.setText(R.string.to_shrink_hint);
                footerIcon.setImageResource(R.drawable.ic_arrow_up_l2);
                historyAdapter.updateDisplayMode(
                        true, false);
            }
        });

        mTvCleanHistoryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlHistoryCleanAction.setVisibility(View.GONE);
                mIbtnDeleteSearchHistory.setVisibility(View.VISIBLE);
                // Restores the saved state. True gives the load-more label, a down arrow and
                // updateDisplayMode(false, true); false gives the shrink label, an up arrow and
                // updateDisplayMode(false, false).
                footerText.setText(historyExpanded ? R.string.load_mode_history: R.string.to_shrink_hint);
                footerIcon.setImageResource(historyExpanded?R.drawable.ic_arrow_down_l2:R.drawable.ic_arrow_up_l2);
                historyAdapter.updateDisplayMode(false,  historyExpanded);
            }
        });

        //隐藏猜你想搜
        mIbtnHideGuessSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlGuessSearch.setVisibility(View.GONE);
                mRlTopShowGuessSearch.setVisibility(View.VISIBLE);
                mTvShowGuessSearch.setText(R.string.show_all_guess_search);
                // The choice is stored under "show_search_guess" and read back at the end of
                // initListener the next time the screen opens.
                PreferenceUtils.putUserBoolean(v.getContext(), "show_search_guess", false);
            }
        });
        //显示猜你想搜
        mLlShowOrHideGuess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvFootShowGuessEye.setImageResource(R.drawable.ic_eye_01_l2);
                mRlGuessSearch.setVisibility(View.VISIBLE);
                mRlTopShowGuessSearch.setVisibility(View.GONE);
                mTvShowGuessSearch.setText(R.string.hide_all_guess_search);
                PreferenceUtils.putUserBoolean(v.getContext(), "show_search_guess", true);
            }
        });

        // Search behaviour is reset before an incoming keyword, if any, is submitted below.
        BehaviourManager.getInstance().resetSearchBehaviour();
        String keywords = getIntent().getStringExtra("keyword");
        // An incoming keyword is searched at once with the flag off, so no tips are fetched. With
        // no keyword, the keyboard is opened 500 ms later on the main handler.
        if (!TextUtils.isEmpty(keywords)) {
            textWatchEnabled = false;
            mEtSearchKeywords.setText(keywords);
            mTvSearch.performClick();
        } else {
            AppApplication.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(mEtSearchKeywords);
                }
            }, 500);
        }
        // The guess section is shown when the preference has never been set.
        if (PreferenceUtils.getUserBoolean(this, "show_search_guess", true)) {
            mRlGuessSearch.setVisibility(View.VISIBLE);
            mRlTopShowGuessSearch.setVisibility(View.GONE);
        } else {
            mRlGuessSearch.setVisibility(View.GONE);
            mRlTopShowGuessSearch.setVisibility(View.VISIBLE);
        }
    }

    //判断是否需要响应隐藏软件盘事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches outside the input field and the search button hide the keyboard, and the event
        // is then dispatched as usual.
        AppUtils.hideKeyboardIfOutside(this, ev, mEtSearchKeywords, mTvSearch);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Only hides the history block; the adapter's data is not changed here.
     */
    @Override
    public void clearHistory() {
        mRlSearchHistory.setVisibility(View.GONE);

    }

    /**
     * Makes the history block visible again, asks the presenter to reload history and hides the
     * tip list.
     */
    @Override
    public void showKeyword(final String keyword) {
        mRlSearchHistory.setVisibility(View.VISIBLE);
        presenter.loadHistory();
        //disable tips
        hideSearchTips();
    }

    @Override
    public void showSuggestions(List<String> suggestions, final String keyword) {
        // Null or empty suggestions leave the tip list and its visibility as they were.
        if (suggestions == null || suggestions.isEmpty()) {
            return;
        }
        // Scrolls back to the top and hands the keyword to the adapter before swapping in the new
        // data, then shows the list.
        mRvSearchTips.scrollToPosition(0);
        tipsAdapter.setKeyword(keyword);
        tipsAdapter.setNewData(suggestions);
        tipsAdapter.notifyDataSetChanged();
        showSearchTips();
    }

    public void hideSearchTips() {
        mRvSearchTips.setVisibility(View.GONE);
    }

    public void showSearchTips() {
        mRvSearchTips.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the footer first so repeated loads never add it twice, and adds it back only for
     * more than three records. For example, five records get the footer and
     * updateDisplayMode(false, true), while three records get no footer.
     */
    @Override
    public void showHistory(List<SearchHistoryRecord> records) {
        historyAdapter.removeFooterView(historyFooter);
        historyAdapter.setNewData(records);
        if (records.size() > 3) {
            historyFooter.setOnClickListener(v -> {
                // A limited list expands with the shrink label. Otherwise the click also leaves
                // edit mode and collapses the list with the load-more label.
                if (historyAdapter.isLimited()) {
                    footerText.setText(R.string.to_shrink_hint);
                    footerIcon.setImageResource(R.drawable.ic_arrow_up_l2);
                    historyAdapter.updateDisplayMode(false, false);
                } else {
                    mLlHistoryCleanAction.setVisibility(View.GONE);
                    mIbtnDeleteSearchHistory.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.load_mode_history);
                    footerIcon.setImageResource(R.drawable.ic_arrow_down_l2);
                    historyAdapter.updateDisplayMode(false, true);
                }
            });
            historyAdapter.addFooterView(historyFooter);
            historyAdapter.setHeaderFooterEmpty(true, true);
            historyAdapter.updateDisplayMode(false, true);
        }

    }

    @Override
    public void onHistoryCleared() {

    }

    /**
     * Removes the old footer first; with no guess words, the list keeps its old data and gets no
     * footer.
     */
    @Override
    public void showGuess(SearchGuess guess) {
        guessAdapter.removeAllFooterView();
        if (guess.getGuess_words() != null && !guess.getGuess_words().isEmpty()) {
            List<String> history = new ArrayList<>();
            for (SearchGuess.GuessWordsBean wordsBean : guess.getGuess_words()) {
                history.add(wordsBean.getSearch_content());
            }
            guessAdapter.setNewData(guess.getGuess_words());
            guessAdapter.addFooterView(guessFooter);
            // Clicking the guess footer does the same as the hide button, including storing the
            // preference.
            guessFooter.setOnClickListener(v -> {
                mIbtnHideGuessSearch.performClick();
            });
        }
    }

    /**
     * Called when the result fragment changes page. It stores the mode for the next result
     * fragment, sets searchType to -1 for later fragments, and calls f.j with true only for mode
     * 0.
     */
    @Override
    public void onPageSelected2(int mode) {
        this.searchMode = mode;
        this.searchType = -1;
        if (mode == 0) {
            f.j(SearchActivity.this, true, 1);

        } else {
            f.j(SearchActivity.this, false, 1);

        }
    }
}
