/*
 * Lists suggested search words as bold text. Each row can also show a tag icon, but only when tags
 * are switched on and the word's type is non-zero.
 */
package com.valvaza.news.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctsearch.entity.SearchGuess;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.newslite.R;

public class SearchGuessAdapter extends BaseQuickAdapter<SearchGuess.GuessWordsBean, BaseViewHolder> {

    /**
     * Stays false until setTagVisible is called, so tag icons start hidden.
     */
    private boolean tagVisible;

    public SearchGuessAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGuess.GuessWordsBean item) {
        TextView tvSearchWord = helper.getView(R.id.tv_search_word);
        ImageView ivTag = helper.getView(R.id.tv_tag);
        tvSearchWord.setText(item.getSearch_content());
        // Hidden on every bind first, so a recycled row never keeps an icon from its previous
        // item.
        ivTag.setVisibility(View.GONE);
        TextViewUtils.setBoldText(tvSearchWord, true);
        if (tagVisible) {
            if (item.getType() != 0) {
                ivTag.setVisibility(View.VISIBLE);
                item.getType();
            }
        }
    }

    /**
     * Redraws all rows so the new flag applies at once.
     */
    public void setTagVisible(boolean tagVisible) {
        this.tagVisible = tagVisible;
        notifyDataSetChanged();
    }
}
