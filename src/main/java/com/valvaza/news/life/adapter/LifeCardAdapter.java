/*
 * Renders each recommendation section as a card in a multi-type list. Each item type has its own
 * layout. convert binds the shared banner and bold title, then switches on the view type to a bind
 * method that fills a nested RecyclerView with the section's CardInfo list. Every bind method
 * first copies the section title onto each child card. It then gives the list to a freshly built
 * child adapter and passes this adapter's item click listener down, so child taps reach the same
 * handler. The seller child adapter reads the coordinates stored by setLocation through
 * LocationSource.
 */
package com.valvaza.news.life.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class LifeCardAdapter extends BaseMultiItemQuickAdapter<LifeRecommendation, BaseViewHolder> implements LifeBusinessAdapter.LocationSource {

    /**
     * Both coordinates stay null until setLocation receives two non-empty strings, and the getters
     * return them as they are, so a LocationSource reader must handle null.
     */
    private Double longitude;
    private Double latitude;
    /**
     * One decoration instance is shared by every nested grid. It holds no state, so sharing it
     * across RecyclerViews is harmless.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public LifeCardAdapter(List<LifeRecommendation> data) {
        super(data);
        // The numbers registered here must match the cases in convert. A type missing from the
        // switch still inflates its layout but gets only the banner and title.
        addItemType(7, R.layout.item_life_card_find_house);
        addItemType(4, R.layout.item_life_card_find_seller);
        addItemType(1, R.layout.item_life_card_taobaobei);
        addItemType(2, R.layout.item_life_card_discount);
        addItemType(3, R.layout.item_life_card_find_job);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns NO_POSITION (-1) for a view that is not yet laid
                // out or is being removed, and that value falls into the else branch.
                int itemPosition = parent.getChildAdapterPosition(view);
                // Position 0 gets 5dp on its right and every later position gets 5dp on its left,
                // so in a two-column grid cards 0 and 1 end up 10dp apart.
                if (itemPosition == 0) {
                    outRect.right = AppUtils.dpToPx(5);
                    outRect.left = 0;
                } else {
                    outRect.right = 0;
                    outRect.left = AppUtils.dpToPx(5);
                }
            }
        };
    }

    private void bindDiscountCards(BaseViewHolder holder, LifeRecommendation item) {
        RecyclerView rvDiscount = holder.getView(R.id.rv_discount);
        // The layout manager and child adapter are rebuilt on every bind. The decoration is added
        // only when the list has none, because the nested view is recycled with its holder and
        // repeated adds would stack the offsets.
        rvDiscount.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> adapter = new LifeDiscountAdapter(2);
        // Titles are stamped before setNewData so the child adapter sees them on its first bind.
        setParentTitles(item);
        adapter.setNewData(item.getList());
        rvDiscount.setAdapter(adapter);
        if (rvDiscount.getItemDecorationCount() == 0) {
            rvDiscount.addItemDecoration(itemDecoration);
        }
        // Without this guard a null listener would overwrite any listener the child adapter
        // already has.
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
    }

    private void bindHouseCards(BaseViewHolder holder, LifeRecommendation item) {
        RecyclerView rvHouse = holder.getView(R.id.rv_house_list);
        rvHouse.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> adapter = new LifeEstateAdapter(2);
        setParentTitles(item);
        adapter.setNewData(item.getList());
        rvHouse.setAdapter(adapter);
        if (rvHouse.getItemDecorationCount() == 0) {
            rvHouse.addItemDecoration(itemDecoration);
        }
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
    }

    private void bindJobCards(BaseViewHolder holder, LifeRecommendation item) {
        RecyclerView rvJob = holder.getView(R.id.rv_jobs);
        // Jobs use a single-column list, and no spacing decoration is added.
        rvJob.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> adapter = new LifeJobAdapter();
        setParentTitles(item);
        adapter.setNewData(item.getList());
        rvJob.setAdapter(adapter);
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
    }

    private void bindSecondHandCards(BaseViewHolder holder, LifeRecommendation item) {
        RecyclerView rvSecondHand = holder.getView(R.id.rv_second_hand);
        rvSecondHand.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> adapter = new LifeTaobaoAdapter(2);
        setParentTitles(item);
        adapter.setNewData(item.getList());
        rvSecondHand.setAdapter(adapter);
        if (rvSecondHand.getItemDecorationCount() == 0) {
            rvSecondHand.addItemDecoration(itemDecoration);
        }
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
    }

    private void bindSellerCards(BaseViewHolder holder, LifeRecommendation item) {
        RecyclerView rvSeller = holder.getView(R.id.rv_sellers);
        rvSeller.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> adapter = new LifeBusinessAdapter(this, 2);
        // An empty card is appended after the sellers
        item.getList().add(new LifeRecommendation.CardInfo());
        // This runs after the blank card is appended, so the blank card also receives the section
        // title.
        setParentTitles(item);
        adapter.setNewData(item.getList());
        rvSeller.setAdapter(adapter);
        if (rvSeller.getItemDecorationCount() == 0) {
            rvSeller.addItemDecoration(itemDecoration);
        }
        if (getOnItemClickListener() != null) {
            adapter.setOnItemClickListener(getOnItemClickListener());
        }
    }

    private void bindBanner(BaseViewHolder holder, LifeRecommendation item) {
        // In BaseViewHolder, setGone takes a visibility flag, so false hides the banner card when
        // there is no picture and true shows it.
        if (TextUtils.isEmpty(item.getPicture())) {
            holder.setGone(R.id.card_view_banner, false);
        } else {
            // Registering the banner as a child click target routes its taps to this adapter's
            // item child click listener, not to the item click listener.
            holder.addOnClickListener(R.id.card_view_banner);
            holder.setGone(R.id.card_view_banner, true);
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getPicture(), (ImageView) holder.getView(R.id.iv_banner), R.mipmap.ic_life_priview_holder_long);
        }
    }

    private void setParentTitles(LifeRecommendation parent) {
        // Assumes getList() is non-null; an empty list simply sets nothing.
        for (LifeRecommendation.CardInfo card : parent.getList()) {
            card.setParentTitle(parent.getTitle());
        }
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation item) {
        bindBanner(helper, item);
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getTitle());
        TextViewUtils.setBoldText(title, true);
        switch (helper.getItemViewType()) {
            case 3:
                bindJobCards(helper, item);
                break;
            case 7:
                bindHouseCards(helper, item);
                break;
            case 1:
                bindSecondHandCards(helper, item);
                break;
            case 4:
                bindSellerCards(helper, item);
                break;
            case 2:
                bindDiscountCards(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Unless both strings are non-empty, the previous coordinates are kept. Double.valueOf throws
     * NumberFormatException for non-numeric text. Already-bound seller cards are not refreshed
     * here.
     */
    public void setLocation(String longitude, String latitude) {
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            this.longitude = Double.valueOf(longitude);
            this.latitude = Double.valueOf(latitude);
        }
    }
}
