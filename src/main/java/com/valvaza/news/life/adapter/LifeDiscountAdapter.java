/*
 * Binds discount cards, showing the first thumbnail as a rounded image with a placeholder, plus
 * the title, tag and release area. Null items are skipped, and the row count is the value given to
 * the constructor.
 */
package com.valvaza.news.life.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class LifeDiscountAdapter extends BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> {

    private int itemCount;

    public LifeDiscountAdapter(int itemCount) {
        super(R.layout.item_life_card_discount_detail);

        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation.CardInfo item) {

        if (item == null) {
            return;
        }

        // Only the first thumbnail is used. It loads only when the list exists, is non-empty and
        // its first URL is not empty; otherwise the image view is left unloaded.
        if (item.getThumbs() != null && item.getThumbs().size() > 0 && !TextUtils.isEmpty(item.getThumbs().get(0))) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) helper.getView(R.id.iv_image)
                    , R.mipmap.ic_life_default_feed_double);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_tag, item.getTag());
        helper.setText(R.id.tv_area, item.getReleaseArea());
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
