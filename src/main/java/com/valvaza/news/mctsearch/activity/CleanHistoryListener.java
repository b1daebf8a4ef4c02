package com.valvaza.news.mctsearch.activity;

import com.valvaza.news.mvvm.common.widget.dialog.ConfirmFragmentDialog;

import java.util.ArrayList;

/**
 * Confirm handler for the clear-history dialog; cancelling leaves the history untouched.
 */
class CleanHistoryListener implements ConfirmFragmentDialog.OnDialogClickListener {
    final SearchActivity activity;

    CleanHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the stored history through the presenter, then shows an empty list at once instead of
     * reloading.
     */
    @Override
    public void onConfirm() {
        activity.presenter.clearHistory();
        activity.showHistory(new ArrayList<>());
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
