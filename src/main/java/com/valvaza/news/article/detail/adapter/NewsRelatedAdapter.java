/*
 * Binds related-news rows. Each row gets a title coloured by whether its position was marked read,
 * a formatted read count, and a rounded thumbnail whose loader depends on thumbMode. selectItem
 * and setImageMode change adapter state and redraw every row, while getRelatedItem and
 * relatedIdsAt only read the bound list.
 */
package com.valvaza.news.article.detail.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class NewsRelatedAdapter extends BaseQuickAdapter<NewsRelatedBean, BaseViewHolder> {

    /**
     * Adapter positions already read; may hold duplicates, since selectItem does not check.
     */
    private ArrayList<Integer> readPositions = new ArrayList<>();
    private int thumbMode;   // 缩略图显示模式，由 setImageMode 设置

    public NewsRelatedAdapter(@Nullable List<NewsRelatedBean> data) {
        // Hands the row layout to BaseQuickAdapter, which inflates it for each row and calls
        // convert.
        super(R.layout.item_nykx_news_detail_related, data);
    }

    /**
     * Marks a position read and redraws every row so its title colour changes.
     */
    public void selectItem(int position) {
        readPositions.add(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsRelatedBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());

        // Matches on the holder's current adapter position, not on the item. A read mark therefore
        // stays with the slot if the list is reordered or items are inserted.
        if (readPositions.contains(helper.getAdapterPosition())) {   // 是否阅读
            helper.setTextColor(R.id.tvTitle, AppUtils.getColor2(R.color.news_item_title_read));
        } else {
            helper.setTextColor(R.id.tvTitle, AppUtils.getColor2(R.color.color_2a3c58));
        }

        helper.setText(R.id.tv_read_count, CountFormatter.formatCount(item.getClick_count(), null));   // 阅读量

        // Only the first thumb is shown; a thumbMode outside 1 to 3, such as the initial 0, loads
        // no image.
        if (!item.getThumbs().isEmpty()) {
            switch (thumbMode) {
                case 1:
                    // Mode 1 uses the default-photo loader; modes 2 and 3 both use the placeholder
                    // loader with the same image.
                    ImageLoadUtils.loadRoundedDefaultPhoto(mContext, item.getThumbs().get(0), helper.getView(R.id.iv_img));
                    break;
                case 2:
                    ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), helper.getView(R.id.iv_img), R.mipmap.ic_default_photo_news);
                    break;
                case 3:
                    ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), helper.getView(R.id.iv_img), R.mipmap.ic_default_photo_news);
                    break;
            }
        }
    }

    public NewsRelatedBean getRelatedItem(int position) {
        // Reads the list directly, so position must lie between 0 and size minus 1.
        return mData.get(position);
    }

    /**
     * Comma-joins the first count news ids, clamped to the data size; count 5 with 3 items gives
     * three ids, count 0 or less gives an empty string.
     */
    public String relatedIdsAt(int count) {
        // Clamping before the loop keeps getItem(i) inside the list.
        if (count > getData().size()) {
            count = getData().size();
        }

        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(getItem(i).getNews_id());
        }
        // TextUtils.join calls toString on each Long, so ids 12 and 15 give "12,15".
        return TextUtils.join(",", ids);
    }

    /**
     * Maps 0 to 1, 1 to 2, 2 to 3; any other value, including 3, is stored as given, then all rows
     * redraw.
     */
    public void setImageMode(int mode) {
        switch (mode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
        }
        // Passing 3 stores 3 and also reaches convert's case 3, while passing -1 stores -1 and
        // shows no image.
        thumbMode = mode;
        notifyDataSetChanged();
    }

}
