/*
 * Binds product cards with the first thumbnail as a rounded image, a title, a tag and a
 * whole-dollar price. When the price is not positive, a face-to-face-talk text is shown instead.
 * The row count is fixed by the constructor.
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

public class LifeTaobaoAdapter extends BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> {

    private int itemCount;

    public LifeTaobaoAdapter(int itemCount) {
        super(R.layout.item_life_card_taobaobei_detail);

        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation.CardInfo item) {

        if (item == null) {
            return;
        }

        // Loads only a non-empty first thumbnail; otherwise the image view is not touched.
        if (item.getThumbs() != null && item.getThumbs().size() > 0 && !TextUtils.isEmpty(item.getThumbs().get(0))) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) helper.getView(R.id.iv_image)
                    , R.mipmap.ic_life_default_feed_double);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_tag, item.getTag());
        double price = ValueSafeConvertor.INSTANCE.toDouble(item.getPrice());

        // A price of 19.5 formats as "$20", while zero or a negative value shows the string
        // resource.
        if (price > 0) {
            String priceStr = String.format("$%.0f", price);
            helper.setText(R.id.tv_price, priceStr);
        } else {
            helper.setText(R.id.tv_price, R.string.face_to_face_talk);
        }
    }

    /**
     * Returns the count given to the constructor, regardless of how many cards are set as data.
     */
    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
