/*
 * Drives the search panel for a SearchPanelView. It keeps local history through
 * SearchHistoryRecord and LitePal and loads guess words. It also fetches Google and Baidu
 * suggestions. The two suggestion sources are parsed differently but both end in showSuggestions
 * together with the keyword that produced them, and errors from either are ignored.
 */
package com.valvaza.news.search.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctsearch.entity.SearchGuess;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.news.search.view.SearchPanelView;

import java.util.List;

import io.reactivex.Observable;

import org.litepal.LitePal;

public class SearchPresenter extends BasePresenter<SearchPanelView> {

    public SearchPresenter(SearchPanelView view) {
        super(view);
    }

    public void initialize() {

    }

    /**
     * After disposables are cleared, initialize runs, which currently does nothing.
     */
    @Override
    public void clearDisposables() {
        super.clearDisposables();
        initialize();
    }

    /**
     * 清除历史记录
     */
    public void clearHistory() {
        // Stored history rows are removed before the view is told to clear its list.
        LitePal.deleteAll(SearchHistoryRecord.class, "");
        view.clearHistory();
    }

    /**
     * 获取猜你想搜的词
     */
    public void loadGuessWords() {
        Observable<BaseBean<SearchGuess>> observable = ApiClient.getInstance().getSearchApi().getGuessWords();
        subscribeQuietly(observable, new CancelableObserver<BaseBean<SearchGuess>>() {
            @Override
            public void onNext(BaseBean<SearchGuess> bean) {
                // Guess words are shown only for state 1; other states change nothing on screen.
                if (bean.getState() == 1) {
                    view.showGuess(bean.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onHistoryCleared();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 拉取搜索历史记录
     */
    public void loadHistory() {
        //获取所有搜索历史记录
        List<SearchHistoryRecord> list = SearchHistoryRecord.queryAllSearchHistory();
        // A null or empty query result clears the view rather than leaving an old list on screen.
        if (null != list && !list.isEmpty()) {
            view.showHistory(list);
        } else {
            view.clearHistory();
        }
    }

    /**
     * 本地保存搜索记录，具体逻辑看一下{@link SearchHistoryRecord}
     */
    public void saveHistory(String keyword) {
        // The record is written even when the view is gone; only the keyword display needs the
        // view.
        SearchHistoryRecord.inserOrUpdateSearchHistory(keyword);
        if (null != view) {
            view.showKeyword(keyword);
        }
    }

    /**
     * 获取谷歌搜索联想
     */
    public void loadGoogleTips(String keyword) {
        subscribe2(ApiClient.getInstance().getSearchApi().getGoogleSearchTips(keyword), new CancelableObserver<String>() {
            @Override
            public void onNext(String string) {
                // Google's reply is parsed as a highlighted list, while the Baidu path below uses
                // parseStringArray.
                List<String> list = TextHelper.parseHighlightedList(string);
                view.showSuggestions(list, keyword);
            }

            @Override
            public void onError(Throwable e) {
                //联想的错误直接忽略
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取百度搜索联想，同{@link #loadGoogleTips(String)}
     */
    public void loadBaiduTips(String keyword) {
        subscribe2(ApiClient.getInstance().getSearchApi().getBaiduSearchTips(keyword), new CancelableObserver<String>() {
            @Override
            public void onNext(String string) {
                List<String> list = TextHelper.parseStringArray(string);
                view.showSuggestions(list, keyword);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
