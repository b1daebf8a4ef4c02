package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.JobTest;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctsearch.activity.SearchActivity;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs H1-H2: search from the top search bar, with guess words and history, and its results. */
public class SearchJobsTest extends JobTest {

    /** SearchActivity as the Home tab's TopSearchView starts it. */
    private SearchActivity openSearch() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("searchType", 1);
        intent.putExtra("source_page", "\u8d44\u8baf");
        return launch(SearchActivity.class, intent);
    }

    /** The view of one row of a list, laid out as on a phone screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void h1_searchesAGuessWordAndKeepsItInTheHistory() throws Exception {
        SearchActivity activity = openSearch();

        View guess = row(activity.findViewById(R.id.rv_guess_search), 0);
        assertEquals("fun", ((TextView) guess.findViewById(R.id.tv_search_word)).getText().toString());
        guess.performClick();
        settle();

        assertEquals("fun", SearchHistoryRecord.queryAllSearchHistory().get(0).getHistory_keyword());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_search_content).getVisibility());
    }

    @Test
    public void h2_showsTheNewsFoundForAKeyword() throws Exception {
        SearchActivity activity = openSearch();

        ((EditText) activity.findViewById(R.id.et_search_keywords)).setText("bridge");
        activity.findViewById(R.id.tv_search).performClick();
        settle();

        View result = row(activity.findViewById(R.id.rv_search_result), 0);
        assertEquals("New bridge opens across the river", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void h1_clearsTheHistoryOnConfirm() throws Exception {
        SearchHistoryRecord.inserOrUpdateSearchHistory("bridge");
        SearchActivity activity = openSearch();

        activity.findViewById(R.id.tv_clean_all_history).performClick();
        settle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmFragmentDialog");
        confirm.requireView().findViewById(R.id.tv_right).performClick();
        settle();

        assertTrue(SearchHistoryRecord.queryAllSearchHistory().isEmpty());
    }
}
