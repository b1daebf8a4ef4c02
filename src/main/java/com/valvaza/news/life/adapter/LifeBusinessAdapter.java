/*
 * Fills business cards from recommendation CardInfo entries with the store name, area, a
 * whole-dollar price, the distance from the user, a rounded cover photo and a star rating. The
 * caller's LocationSource supplies the user's coordinates at bind time. The row count is fixed by
 * the constructor rather than taken from the data list.
 */
package com.valvaza.news.life.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctutils.GeoUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mvvm.common.util.ValueSafeConvertor;
import com.valvaza.newslite.R;

public class LifeBusinessAdapter extends BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> {

    /**
     * Read on every bind, so updated coordinates appear on the next redraw; null hides all
     * distances.
     */
    private LocationSource locationSource;
    private int itemCount;

    public LifeBusinessAdapter(LocationSource locationSource, int itemCount) {
        super(R.layout.item_life_card_business_detail);

        this.locationSource = locationSource;
        this.itemCount = itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation.CardInfo item) {

        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_title, item.getStoreName());
        helper.setText(R.id.tv_area, item.getReleaseArea());

        // A price of zero or below clears the label instead of showing "$0"; 12.6 formats as
        // "$13".
        double price = ValueSafeConvertor.INSTANCE.toDouble(item.getPrice());
        if (price > 0) {
            String priceStr = String.format("$%.0f", price
                    , mContext.getResources().getString(R.string.seller_price));
            helper.setText(R.id.tv_price, priceStr);
        } else {
            helper.setText(R.id.tv_price, "");
        }

        double longitude = ValueSafeConvertor.INSTANCE.toDouble(item.getLongitude());
        double latitude = ValueSafeConvertor.INSTANCE.toDouble(item.getLatitude());
        // Distance is shown only when both user coordinates are present and the card is not at (0,
        // 0), which counts as having no location.
        if (locationSource != null && locationSource.getLongitude() != null && locationSource.getLatitude() != null && (latitude != 0 || longitude != 0)) {
            double distance = GeoUtils.distanceMeters(locationSource.getLongitude(), locationSource.getLatitude(), longitude, latitude);
            String distanceStr = "";
            // Worked bands: 60 m gives "<100m" and 950 m gives "950m". 1500 m becomes 1.5, which
            // formats as "2km". A distance of zero leaves the label empty.
            if (distance > 0) {
                if (distance < 100) {
                    distanceStr = "<100m";
                } else if (distance < 1000) {
                    distanceStr = String.format("%.0fm", distance);
                } else {
                    distance = distance / 1000f;
                    distanceStr = String.format("%.0fkm", distance);
                }
            }

            helper.setText(R.id.tv_location_space, distanceStr);
        } else {
            helper.setText(R.id.tv_location_space, "");
        }

        // With no cover URL the image view is not loaded at all.
        if (!TextUtils.isEmpty(item.getCoverPhoto())) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getCoverPhoto(), (ImageView) helper.getView(R.id.iv_image)
                    , R.mipmap.ic_life_default_feed_double);
        }
        SimpleRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // An empty rating shows no stars; Float.valueOf throws on a non-numeric rating.
        ratingBar.setRating(TextUtils.isEmpty(item.getRatingStars()) ? 0f : Float.valueOf(item.getRatingStars()));
        ratingBar.setStarCornerRadius(mContext.getResources().getDimension(com.chad.library.R.dimen.dp_4));
        ratingBar.setStarsSeparation(0f);
    }

    /**
     * Returns the count given to the constructor, independent of how many cards were set as data.
     */
    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Implemented by the caller; either getter returning null turns off the distance label.
     */
    public interface LocationSource {

        Double getLongitude();

        Double getLatitude();

    }

}
