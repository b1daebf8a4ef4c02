/*
 * Binds estate listing cards with the first thumbnail, title, sale or let tag, area, floor area
 * and price. String resources are shown in place of a missing floor area or price. The visible row
 * count comes from the constructor.
 */
package com.valvaza.news.life.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mvvm.common.util.ValueSafeConvertor;
import com.valvaza.newslite.R;

public class LifeEstateAdapter extends BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> {


    private int itemCount;

    public LifeEstateAdapter(int itemCount) {
        super(R.layout.item_life_card_estate_detail_ch);

        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation.CardInfo item) {

        if (item == null) {
            return;
        }

        if (item.getThumbs() != null && item.getThumbs().size() > 0 && !TextUtils.isEmpty(item.getThumbs().get(0))) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) helper.getView(R.id.iv_image)
                    , R.mipmap.ic_life_default_feed_double);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        // Sale method "1" shows the sale tag, and every other value shows the let tag.
        helper.setText(R.id.tv_house_sell_type, item.getSaleMethodId().equals("1") ? R.string.house_sell_tag : R.string.house_let_tag);
        helper.setText(R.id.tv_house_area, item.getEstateArea());
        double price = ValueSafeConvertor.INSTANCE.toDouble(item.getPrice());
        double floorage = ValueSafeConvertor.INSTANCE.toDouble(item.getFloorage());
        // Values are rounded to whole numbers: a floor area of 85.4 shows "85m²", and zero or a
        // negative value shows the no-information text.
        if (floorage > 0) {
            String floorageStr = String.format("%.0fm²", floorage);
            helper.setText(R.id.tv_floorage, floorageStr);
        } else {
            helper.setText(R.id.tv_floorage, R.string.no_information);
        }

        // A price of 250000 shows "$250000". Zero or below shows the negotiable-price text instead
        // of "$0".
        if (price > 0) {
            String priceStr = String.format("$%.0f", price);
            helper.setText(R.id.tv_price, priceStr);
        } else {
            helper.setText(R.id.tv_price, R.string.release_estate_price_negotiate);
        }
    }

    /**
     * Returns the fixed count from the constructor, not the size of the data list.
     */
    @Override
    public int getItemCount() {
        return this.itemCount;
    }

}
