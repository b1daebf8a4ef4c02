/*
 * Binds search results into one of four row layouts, chosen by the item's type: 4 is a seller, 7 a
 * house listing, 10 an advertisement, and any other type a general life post. keyword is
 * highlighted in titles, summaries and store names, and textStyle sets the text sizes, so both
 * must be set before the rows are bound. Rows with pictures hold a nested image grid. Touches on
 * that grid are passed to the row itself.
 */
package com.valvaza.news.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.news.adapter.UserLifeImageAdapter;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctsearch.entity.SearchLifeResult;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.newslite.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchLifeResultAdapter extends BaseMultiItemQuickAdapter<SearchLifeResult.DataListBean, BaseViewHolder> {
    /**
     * Starts at 1 and is only read or written through its getter and setter.
     */
    private int searchType = 1;
    /**
     * Starts empty so that highlight calls get a non-null keyword before setKeyword runs.
     */
    private String keyword = "";
    private Context context;
    /**
     * Passed to the TextSizeUtils setters. It stays 0 until setTextStyle is called.
     */
    private int textStyle;

    /**
     * Types 1, 2 and 3 share one layout. The number each item reports as its type picks the layout
     * here and the bind method in convert.
     */
    public SearchLifeResultAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        addItemType(1, R.layout.item_life_search_result);
        addItemType(2, R.layout.item_life_search_result);
        addItemType(3, R.layout.item_life_search_result);
        addItemType(4, R.layout.item_life_search_seller_result);
        addItemType(7, R.layout.item_life_search_result_house);
        addItemType(10, R.layout.item_life_search_result_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLifeResult.DataListBean item) {
        // Any view type other than 4, 7 or 10 is bound as a general life post.
        if (helper.getItemViewType() == 4) { //如果是商家显示商家的样式
            bindSeller(helper, item);
        } else if (helper.getItemViewType() == 7) {
            bindHouse(helper, item);
        } else if (helper.getItemViewType() == 10) {
            bindAdvertisement(helper, item);
        } else {
            bindLife(helper, item);
        }
    }

    /**
     * The nested picture grid is kept on the recycled view. It is created on the first bind and
     * only resized on later binds.
     */
    private void bindAdvertisement(BaseViewHolder helper, SearchLifeResult.DataListBean item) {
        helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_time, TimeUtils.formatTime(item.getReleaseTime()));
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.getView(R.id.tv_content_comment).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_content_comment, item.getTitle());
        } else {
            helper.getView(R.id.tv_content_comment).setVisibility(View.GONE);
        }
        AuthHeaderView headerView = helper.getView(R.id.view_auth_header);
        headerView.setHeaderPic(item.getGravatar());
        headerView.setHeaderAhthPic(resolveHeaderType(item.getAnnouncerType(), item.getIsCertification()));

        RecyclerView rvPics = helper.getView(R.id.rv_life_pics);
        if (item.getThumbs().size() > 0) {
            rvPics.setVisibility(View.VISIBLE);
            // One picture gives one column, two give two, and three or more give three.
            int spanCount = 3;
            if (item.getThumbs().size() > 0 && item.getThumbs().size() < 3)
                spanCount = item.getThumbs().size();
            // The old manager is cleared before a new one is set, because the span count may
            // differ from the last item bound to this view.
            if (rvPics.getLayoutManager() != null)
                rvPics.setLayoutManager(null);
            rvPics.setLayoutManager(new GridLayoutManager(context, spanCount));

            UserLifeImageAdapter userLifeImageAdapter;
            if (rvPics.getAdapter() == null) {
                userLifeImageAdapter = new UserLifeImageAdapter(context,
                        item.getThumbs().size(),
                        item.getIsVideo() == 1, item.getDuration(), item.getHeight(), item.getWidth());
                rvPics.setAdapter(userLifeImageAdapter);
            } else {
                userLifeImageAdapter = (UserLifeImageAdapter) rvPics.getAdapter();
                // Reuses the existing adapter and only passes it the new count, video flag,
                // duration and size.
                userLifeImageAdapter.updateLayoutSize(item.getThumbs().size(), item.getIsVideo() == 1, item.getDuration(), item.getHeight(), item.getWidth());
            }
            rvPics.setNestedScrollingEnabled(false);//禁止recycle内部滑动
            ViewGroup.LayoutParams params = rvPics.getLayoutParams();
            // A single picture keeps its width, while several pictures stretch across the row.
            if (item.getThumbs().size() == 1) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rvPics.setLayoutParams(params);

            // Returns the row's own touch result, so taps on the picture grid press and click the
            // whole row.
            rvPics.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return helper.itemView.onTouchEvent(motionEvent);
                }
            }); //将触摸事件转交给条目
            // The images are handed over only after the layout manager and sizes are set for this
            // item.
            userLifeImageAdapter.setNewData(item.getThumbs());
        } else {
            rvPics.setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.tv_content_comment);
        if (textView != null) {
            // The text size is set after the comment text, and the time is fixed at 12sp whatever
            // textStyle is.
            TextSizeUtils.setContentTextSize(textView, textStyle);
        }
        TextView timeTv = helper.getView(R.id.tv_time);
        if (timeTv != null) {
            timeTv.setTextSize(12);
        }
    }

    private void bindHouse(BaseViewHolder helper, SearchLifeResult.DataListBean item) {
        AuthHeaderView headerView = helper.getView(R.id.view_auth_header);
        headerView.setHeaderPic(item.getGravatar());
        headerView.setHeaderAhthPic(resolveHeaderType(item.getAnnouncerType(), item.getIsCertification()));
        // Registers the avatar as a child click target, so taps on it reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.view_auth_header);

        TextView tvName = helper.getView(R.id.tv_life_name);
        tvName.setText(item.getNickName());
        TextView tvTime = helper.getView(R.id.tv_life_house_time);
        tvTime.setText(TimeUtils.formatTime(item.getReleaseTime()));
        TextView category = helper.getView(R.id.tv_life_category);
        category.setText(item.getSaleMethod());

//      房屋图片
        ImageView housePic = helper.getView(R.id.iv_house_pic);
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            // Only the first picture is shown, and only when the list is non-empty.
            ImageLoadUtils.loadByTheme(context, item.getThumbs().get(0), housePic);
        }
        //      内容
        TextView tvContent = helper.getView(R.id.tv_life_content);
        TextSizeUtils.setContentTextSize(tvContent, textStyle);
        // The summary is shown with every match of keyword coloured red.
        tvContent.setText(TextHelper.highlight(ContextCompat.getColor(context, R.color.search_tips_keyword_red), item.getSummary(), keyword));
//        面积
        TextView area = helper.getView(R.id.tv_life_house_area);
        // A floorage of -1 shows the "no information" text instead of a number.
        if (item.getFloorage() == -1) {
            area.setText(R.string.no_information);
        } else {
            // The "0" pattern prints no decimals. For example, 85.6 is shown as "86m²".
            DecimalFormat df = new DecimalFormat("0");
            area.setText(df.format(item.getFloorage()) + "m²");
        }
        // 地址
        TextView addressDetailTv = helper.getView(R.id.tv_life_house_address_detail);
        addressDetailTv.setText(item.getEstateArea() + " " + item.getEstateAddress());
        //        价格
        TextView tvPrice = helper.getView(R.id.tv_life_price);
        // A negative price means "negotiable". A lease shows the price with a per-period unit, and
        // anything else shows only the price.
        if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
            tvPrice.setText(R.string.release_estate_price_negotiate);
        } else if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_estate_lease))) {
            tvPrice.setText("$" + TextHelper.formatDecimal(item.getPrice()) + AppUtils.getString2(R.string.release_estate_price_unit));
        } else {
            tvPrice.setText("$" + TextHelper.formatDecimal(item.getPrice()));
        }
        TextView tvAreaPrice = helper.getView(R.id.tv_life_house_area_price);
        // The price per square metre is hidden for either of the two sale-method strings and for a
        // negotiable price. Its text is still set below.
        if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_lease)) || item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_trans))) {
            tvAreaPrice.setVisibility(View.GONE);
        } else if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
            tvAreaPrice.setVisibility(View.GONE);
        } else {
            tvAreaPrice.setVisibility(View.VISIBLE);
        }

        // The text is set only when the average is positive; otherwise it is cleared so a recycled
        // view never keeps the old text.
        if (item.getAveragePrice() > 0)
            tvAreaPrice.setText("$" + item.getAveragePrice() + "/m²");
        else
            tvAreaPrice.setText("");
    }

    /**
     * Hides every optional view first. Then each channel branch shows only what it needs, so a
     * recycled row can't keep views from another channel.
     */
    private void bindLife(BaseViewHolder helper, SearchLifeResult.DataListBean item) {
        TextView tvName = helper.getView(R.id.tv_life_name);
        TextView tvTime = helper.getView(R.id.tv_life_time);
        TextView tvLocation = helper.getView(R.id.tv_search_location);
        TextView tvContent = helper.getView(R.id.tv_life_content);
        TextSizeUtils.setContentTextSize(tvContent, textStyle);
        RecyclerView rvPics = helper.getView(R.id.rv_life_pics);
        TextView category = helper.getView(R.id.tv_life_category);
        TextView tvCategoryDesc = helper.getView(R.id.tv_life_category_desc);
        TextView tvPrice = helper.getView(R.id.tv_life_price);
        TextSizeUtils.setSummaryTextSize(tvPrice, textStyle);
        TextView tvPraise = helper.getView(R.id.tv_life_praise);
        TextView tvMessage = helper.getView(R.id.tv_life_message);
        LinearLayout llTop = helper.getView(R.id.ll_item_search_top);
        TextView tvTopUserDesc = helper.getView(R.id.tv_top_user_desc);
        TextSizeUtils.setTitleTextSize(tvTopUserDesc, textStyle);
        RelativeLayout rlTopUserInfo = helper.getView(R.id.rl_top_user_info);
        TextView tvTopDesc = helper.getView(R.id.tv_life_top_desc);
        TextSizeUtils.setSummaryTextSize(tvTopDesc, textStyle);
//        隐藏显示
        llTop.setVisibility(View.GONE);
        tvTopUserDesc.setVisibility(View.GONE);
        rlTopUserInfo.setVisibility(View.GONE);
        tvTopDesc.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvPraise.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        tvCategoryDesc.setVisibility(View.GONE);


        AuthHeaderView headerView = helper.getView(R.id.view_auth_header);
        headerView.setHeaderPic(item.getGravatar());
        // Announcer type 2 always gets header type 4, whatever the certification value.
        headerView.setHeaderAhthPic(resolveHeaderType(item.getAnnouncerType(), item.getIsCertification()));
        helper.addOnClickListener(R.id.view_auth_header);
        tvName.setText(item.getNickName());
        tvTime.setText(TimeUtils.formatTime(item.getReleaseTime()));
        // Falls back to the address when the release area is empty.
        tvLocation.setText(TextUtils.isEmpty(item.getReleaseArea()) ? item.getAddress() : item.getReleaseArea());
        tvContent.setText(TextHelper.highlight(ContextCompat.getColor(context, R.color.search_tips_keyword_red), item.getTitle(), keyword));
        // Posts from announcer type 2 never show a location.
        if (item.getAnnouncerType() == 2) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
        }
        // Channel 1 is second-hand goods, showing likes, message count, tag and price.
        if (item.getChannelId() == 1) {
            llTop.setVisibility(View.VISIBLE);
            rlTopUserInfo.setVisibility(View.VISIBLE);
            category.setText(context.getString(R.string.second_hand));
            tvPraise.setVisibility(View.VISIBLE);
            tvPraise.setText(context.getString(R.string.life_search_like, "" + item.getLikesCount()));
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(context.getString(R.string.life_search_message, "" + item.getLeaveMessageCount()));
            tvCategoryDesc.setText(item.getTag());
            tvCategoryDesc.setVisibility(View.VISIBLE);
            // A negative price shows "negotiable", and a price that prints as "0" or "0.0" hides
            // the price view.
            if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
                tvPrice.setText(R.string.release_estate_price_negotiate);
                tvPrice.setVisibility(View.VISIBLE);
            } else if (item.getPrice().toString().equals("0") || item.getPrice().toString().equals("0.0")) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setText("$" + TextHelper.formatDecimal(item.getPrice()));
                tvPrice.setVisibility(View.VISIBLE);
            }
        } else if (item.getChannelId() == 2) {
            llTop.setVisibility(View.VISIBLE);
            rlTopUserInfo.setVisibility(View.VISIBLE);
            category.setText(context.getString(R.string.discount_sale));
            tvCategoryDesc.setText(item.getTag());
            tvCategoryDesc.setVisibility(View.VISIBLE);
        } else if (item.getChannelId() == 3) {
            llTop.setVisibility(View.VISIBLE);
            tvTopDesc.setVisibility(View.VISIBLE);
            tvTopDesc.setText(item.getTag());
            rlTopUserInfo.setVisibility(View.VISIBLE);
            if (item.getAttribute() == 1) {
                category.setText(R.string.release_type_wanted);
            } else {
                category.setText(R.string.release_type_recruit);
            }
        } else if (item.getChannelId() == 4) {
            category.setText(context.getString(R.string.seller));
        }
        // Hidden by default. It is shown again only when the item has at least one picture.
        rvPics.setVisibility(View.GONE);
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            int spanCount = 3;
            if (item.getThumbs().size() > 0 && item.getThumbs().size() < 3)
                spanCount = item.getThumbs().size();
            ViewGroup.LayoutParams params = rvPics.getLayoutParams();
            int height;
            // Up to three pictures fit in one row. Beyond that the row count is rounded up. For
            // example, 7 pictures in 3 columns give 7/3=2, plus 1, so 3 rows.
            if (item.getThumbs().size() <= 3) {
                height = 1;
            } else {
                if (item.getThumbs().size() % spanCount == 0) {
                    height = item.getThumbs().size() / spanCount;
                } else {
                    height = (item.getThumbs().size() / spanCount) + 1;
                }
            }
            if (item.getThumbs().size() == 1) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Each row is screen width/3 − 10dp. For three columns this equals a
                // LifeImageAdapter cell (width/3 − 14dp) plus its 2dp top and bottom margins. On a
                // 1080px screen at 3px per dp, 3 rows come to 3×330=990px.
                params.height = height * (AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(10));
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            rvPics.setLayoutManager(new GridLayoutManager(context, spanCount));
            // A new adapter is made on every bind, with the grid's span count as its column count,
            // so cell sizes match the grid.
            BaseQuickAdapter imageAdapter = new LifeImageAdapter(context, spanCount);
            rvPics.setAdapter(imageAdapter);
            rvPics.setLayoutParams(params);
            imageAdapter.setNewData(item.getThumbs());
            // Returns the row's touch result, so taps on the pictures act on the whole post row.
            rvPics.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return helper.itemView.onTouchEvent(motionEvent);
                }
            }); //将触摸事件转交给条目
            rvPics.setVisibility(View.VISIBLE);
        }
    }

    private void bindSeller(BaseViewHolder helper, SearchLifeResult.DataListBean item) {
        ImageView sellerHeader = helper.getView(R.id.iv_seller_header);
        // The seller's cover photo is used as the header image.
        ImageLoadUtils.loadByTheme(context,item.getCoverPhoto(),sellerHeader);
        TextView tvSellerName = helper.getView(R.id.tv_seller_name);
        TextSizeUtils.setTitleTextSize(tvSellerName, textStyle);
        tvSellerName.setText(TextHelper.highlight(ContextCompat.getColor(context, R.color.search_tips_keyword_red), item.getStoreName(), keyword));
        TextView tvSellerArea = helper.getView(R.id.tv_seller_area);
        tvSellerArea.setText(item.getReleaseArea());
        SimpleRatingBar ratingBar = helper.getView(R.id.rating_star_score);
        // The star rating is cast to float, as the rating bar needs.
        ratingBar.setRating((float) item.getRatingStars());
        TextView tvPrice = helper.getView(R.id.tv_seller_price);
        // Only prices that print exactly as "0" or "0.0" give an empty price. Other prices are
        // shown with their full decimal text followed by the unit string.
        if (item.getPrice().toString().equals("0") || item.getPrice().toString().equals("0.0")) {
            tvPrice.setText("");
        } else {
            tvPrice.setText("$" + item.getPrice() + AppUtils.getString2(R.string.seller_price));
        }
        TextView tvSellerTag = helper.getView(R.id.tv_seller_tag);
        tvSellerTag.setText(item.getTag());
        TextView tvSellerAddress = helper.getView(R.id.tv_seller_address);
        tvSellerAddress.setText(AppUtils.getString2(R.string.address) + item.getAddress());
        TextView tvFavorite = helper.getView(R.id.tv_seller_favorite);
        // Both branches set the background, text and colour together, so a recycled row never
        // mixes collected and uncollected styling.
        if (item.isCollected()) {
            tvFavorite.setBackgroundResource(R.drawable.shape_dark_orange_border_radius);
            tvFavorite.setText(R.string.life_already_collect);
            tvFavorite.setTextColor(context.getResources().getColor(R.color.common_text_orange));
        } else {
            tvFavorite.setBackgroundResource(R.drawable.shape_dark_orange_radius);
            tvFavorite.setText(R.string.life_collect);
            tvFavorite.setTextColor(context.getResources().getColor(R.color.common_white));
        }
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * 获取被选中的
     */
    public String joinSelectedIds(List<Integer> selectedIndexes) {
        // Indexes at or past the data size are skipped. For example, [0, 2, 5] on three items
        // gives the ids of items 0 and 2 joined by a comma. An empty list gives "". Any exception,
        // such as one from a negative index, is caught and "" is returned.
        try {
            List<String> selectedIds = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                if (index < getData().size())
                    selectedIds.add(mData.get(index).getId());
            }
            return TextUtils.join(",", selectedIds);
        } catch (Exception e) {
        }
        return "";
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * Rebinds every row so the new sizes apply at once.
     */
    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        notifyDataSetChanged();
    }

    /**
     * Doesn't redraw, so the new highlight shows only on rows bound after this call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * For example, (2, 1) gives 4, while (1, 1) gives 1, which is the certification value.
     */
    public int resolveHeaderType(int announcerType, int isCertification) {
        return announcerType == 2 ? 4 : isCertification;
    }
}
