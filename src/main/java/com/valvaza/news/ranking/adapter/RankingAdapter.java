/*
 * Binds RankingBean rows to five layouts keyed by item type. Each row shows rank, title, author,
 * category and a thumbnail, plus a read count or a share count depending on the list type given at
 * construction. setRankingData writes each bean's index into it and appends a placeholder titled
 * "empty", which convert hides. markAsRead records an item's id so that later binds draw its title
 * in the read colour; these ids live only in this adapter instance.
 */
package com.valvaza.news.ranking.adapter;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctranking.bean.RankingBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseMultiItemQuickAdapter<RankingBean, BaseViewHolder> {
    private int listType;    //列表类型: 1-热文 2-分享榜

    /**
     * Ids of items opened in this adapter's lifetime; duplicates may be added, which contains()
     * tolerates.
     */
    private ArrayList<Integer> readIds = new ArrayList<>();

    public RankingAdapter(@Nullable List<RankingBean> data, int listType) {
        super(data);
        this.listType = listType;
        // Each bean's item type picks one of these layouts; 123 selects the placeholder layout.
        addItemType(0, R.layout.item_ranking_1);
        addItemType(1, R.layout.item_ranking_2);
        addItemType(2, R.layout.item_ranking_3);
        addItemType(3, R.layout.item_ranking_4);
        addItemType(123, R.layout.item_ranking_empty);
    }

    /**
     * position must be a valid index into mData; the whole list is rebound so the title colour
     * updates.
     */
    public void markAsRead(int position) {
        int id = mData.get(position).getId();
        readIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * 总共有5种item;标题为"empty"的为占位item,不显示
     */
    @Override
    protected void convert(BaseViewHolder helper, RankingBean item) {
        // The placeholder still occupies a row, so its root is hidden; the else branch restores
        // visibility on a recycled holder that was hidden earlier.
        if ("empty".equals(item.getTitle())) {
            helper.getView(R.id.llParent).setVisibility(View.GONE);
            return;
        } else {
            helper.getView(R.id.llParent).setVisibility(View.VISIBLE);
        }

        // Both branches cap the author view at 16 characters and shorten a longer name to its
        // first 14 plus "...", so a 20-character name becomes 17 characters. The bean is changed
        // in place, and rebinding yields the same text. getAuthor must not return null here.
        if (LanguageUtils.getLanguageType() == 1) {
            ((TextView) helper.getView(R.id.tvAuthor)).setFilters(
                    new InputFilter[] {new InputFilter.LengthFilter(16)});
            if (item.getAuthor().length() > 14) {
                item.setAuthor(item.getAuthor().substring(0,14) + "...");
            }
        } else {
            ((TextView) helper.getView(R.id.tvAuthor)).setFilters(
                    new InputFilter[] {new InputFilter.LengthFilter(16)});
            if (item.getAuthor().length() > 14) {
                item.setAuthor(item.getAuthor().substring(0,14) + "...");
            }
        }

        // A category of "0" is cleared so that the category view is hidden below; this also
        // overwrites the bean.
        if ("0".equals(item.getCategory())) {
            item.setCategory("");
        }

        helper.getView(R.id.tvAuthor).setVisibility(
                TextUtils.isEmpty(item.getAuthor()) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tvCategory).setVisibility(
                TextUtils.isEmpty(item.getCategory()) ? View.GONE : View.VISIBLE);
        // The rank is 1-based from the adapter position, so position 0 shows "1".
        helper.setText(R.id.tvIndex, (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvAuthor, item.getAuthor())
                .setText(R.id.tvCategory, item.getCategory());

        int readCount = 0;
        if (listType == 1) {
            // Hot list: counts under 100000 go straight into read_count. Larger counts are
            // formatted by CountFormatter, have video_play_count_unit stripped, and get
            // read_count_wan appended instead.
            if (item.getClickCount() < 100000) {
                helper.setText(R.id.tvReadCount, String.format(AppUtils.getString(R.string.read_count), item.getClickCount()));
            } else {
                String replace = CountFormatter.format(item.getClickCount(), 1)
                        .replace(AppUtils.getString(R.string.video_play_count_unit), "");
                replace = replace + AppUtils.getString(R.string.read_count_wan);
                helper.setText(R.id.tvReadCount, replace);
            }
        } else if (listType == 2) {
            // Share list: the count arrives as a string. Empty or "0" gives 0; any other value is
            // parsed, and a non-numeric value throws NumberFormatException.
            readCount = (!TextUtils.isEmpty(item.getShareCount()) && !item.getShareCount().equals("0"))
                    ? Integer.valueOf(item.getShareCount()) : 0;

            helper.setText(R.id.tvReadCount, String.format(AppUtils.getString(R.string.share_count),
                    CountFormatter.format(readCount, 1)));
        }
        ImageLoadUtils.loadWithDefault(mContext, item.getThumbs(), ((ImageView) helper.getView(R.id.ivImage)));

        // The colour is set in both branches because a recycled holder keeps its previous title
        // colour.
        if (readIds.contains(item.getId())) {
            helper.setTextColor(R.id.tvTitle, AppUtils.getColor(R.color.ranking_title_read));
        } else {
            helper.setTextColor(R.id.tvTitle, AppUtils.getColor(R.color.ranking_title));
        }
    }

    public RankingBean getRankingItem(int position) {
        return mData.get(position);
    }

    /**
     * The caller's list itself becomes the backing data, so it gains the placeholder too and must
     * be mutable.
     */
    public void setRankingData(List<RankingBean> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPosition(i);
        }
        this.mData = data;
        // One "empty" placeholder is appended at every size, so 3 beans become 4 rows.
        if (mData.size() == 3 || mData.size() == 4) {
            mData.add(new RankingBean("empty"));
        } else {
            mData.add(new RankingBean("empty"));
        }
        notifyDataSetChanged();
    }
}
