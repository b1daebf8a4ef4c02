/*
 * Shows suggestion strings in item_search_tips rows, highlighting where the keyword appears in
 * each. The keyword must be set with setKeyword before rows bind; rows bound earlier keep their
 * old highlight until they rebind.
 */
package com.valvaza.news.search;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.newslite.R;

public class SearchTipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keyword;

    public SearchTipsAdapter() {
        super(R.layout.item_search_tips);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTips = helper.getView(R.id.tv_search_tips);
        tvTips.setText(TextHelper.highlight(
                ContextCompat.getColor(mContext, R.color.search_tips_keyword_red),
                item, keyword)
        );
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
