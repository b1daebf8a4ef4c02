/*
 * Drives the search screen reached from the home search bar: guess words, the stored search
 * history and its clearing, and results across the tabs. openSearch launches MainActivity and
 * follows its search icon into SearchActivity. search types words and taps Search, and resultTab
 * switches to a result tab and answers the list it shows. History is seeded through
 * SearchHistoryRecord before the screen opens, so it appears on first layout, and it is read back
 * from the same store afterwards.
 */
package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.JobTest;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctsearch.activity.SearchActivity;
import com.valvaza.newslite.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the top search bar, with guess words and history, and its results by tab. */
public class SearchJobsTest extends JobTest {

    /** The Home tab's search bar, tapped. */
    private SearchActivity openSearch() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.iv_top_search));
        // SearchActivity is launched from the intent the search icon started.
        return launch(SearchActivity.class, nextStarted(main));
    }

    /** Types the words and taps Search. */
    private static void search(SearchActivity activity, String words) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_search_keywords)).setText(words);
        tap(activity.findViewById(R.id.tv_search));
    }

    /**
     * Taps a result tab (0 all, 1 news, 2 videos, 3 short videos, 4 users, 5 topics), scrolling the
     * tab bar to it first; answers its list, which is then on screen.
     */
    private static RecyclerView resultTab(SearchActivity activity, int tab, int list) throws InterruptedException {
        // The tab strip's first child holds the tab views; its parent is scrolled to the chosen
        // tab's left edge so the tab sits in view before the tap.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_search_content)).getChildAt(0);
        ((View) tabs.getParent()).scrollTo(tabs.getChildAt(tab).getLeft(), 0);
        tap(tabs.getChildAt(tab));
        // list is a view id; that list must be on screen after the tap or the assert fails.
        RecyclerView shown = activity.findViewById(list);
        assertTrue(shown.isShown());
        return shown;
    }

    @Test
    public void searchesAGuessWordAndKeepsItInTheHistory() throws Exception {
        for (String word : new String[]{"bridge", "rain", "market"}) {
            // Seeds three words before the screen opens.
            SearchHistoryRecord.inserOrUpdateSearchHistory(word);
        }
        SearchActivity activity = openSearch();
        RecyclerView history = activity.findViewById(R.id.rv_search_history);
        assertEquals(3, history.getChildCount());
        // The third history row is laid out with a height, so all three entries are on screen.
        assertTrue(history.getChildAt(2).isShown() && history.getChildAt(2).getHeight() > 0);

        RecyclerView guesses = activity.findViewById(R.id.rv_guess_search);
        assertEquals("fun", text(guesses.getChildAt(0), R.id.tv_search_word));
        // Hide takes the whole guess list away, Show brings it back.
        tap(activity.findViewById(R.id.ib_hide_guess_search));
        assertFalse(guesses.isShown());
        tap(activity.findViewById(R.id.ll_show_or_hide_guess));
        // Tapping the first guess word runs a search with it.
        tap(guesses.getChildAt(0));

        // That word is now the first history entry, ahead of the three seeded ones, and the first
        // result is the matching news title.
        assertEquals("fun", SearchHistoryRecord.queryAllSearchHistory().get(0).getHistory_keyword());
        RecyclerView found = activity.findViewById(R.id.rv_search_result);
        assertEquals("Cat learns to open the door", text(found.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void clearsTheHistoryOnConfirm() throws Exception {
        SearchHistoryRecord.inserOrUpdateSearchHistory("bridge");
        SearchActivity activity = openSearch();

        tap(activity.findViewById(R.id.ibtn_delete_search_history));
        assertEquals("Clear all", ((TextView) activity.findViewById(R.id.tv_clean_all_history)).getText().toString());
        tap(activity.findViewById(R.id.tv_clean_all_history));
        // Clear all opens a confirm dialog found by its tag; its right button confirms.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmFragmentDialog");
        tap(confirm.requireView().findViewById(R.id.tv_right));

        assertTrue(SearchHistoryRecord.queryAllSearchHistory().isEmpty());
        // After confirming, the stored history is empty and the history section is hidden.
        assertTrue(!activity.findViewById(R.id.rl_search_history).isShown());
    }

    @Test
    public void showsShortVideosTopicsAndUsersFound() throws Exception {
        SearchActivity activity = openSearch();
        // The All tab begins with the users whose name holds the words.
        search(activity, "Sophea");
        RecyclerView all = activity.findViewById(R.id.rv_search_result);
        // The All tab's first row holds a nested members list; its first nickname must equal the
        // searched name.
        assertEquals("Sophea", text(((RecyclerView) all.getChildAt(0).findViewById(R.id.rv_members)).getChildAt(0), R.id.tv_nickname));

        // A new search replaces the results before the short video and topic tabs are checked.
        search(activity, "food");

        RecyclerView videos = resultTab(activity, 3, R.id.rv_short_video_list);
        assertEquals("Street food in one minute", text(videos.getChildAt(0), R.id.tv_video_title));
        RecyclerView topics = resultTab(activity, 5, R.id.rcvSearchResultTopic);
        assertEquals("#Street food#", text(topics.getChildAt(0), R.id.tv_topic_name));

        // The name is searched again before the users tab is opened, so the users list is checked
        // against that name.
        search(activity, "Sophea");
        RecyclerView users = resultTab(activity, 4, R.id.rv_relationship_list);
        assertEquals("Sophea", text(users.getChildAt(0), R.id.tv_nickname));
    }
}
