/*
 * Binds a user's posts into a multi-type list, with one layout per view type registered in the
 * constructor. convert dispatches on the holder's view type to a bind method for comments, plain
 * posts (second-hand, discount and job), estate listings, seller cards or help posts. Every binder
 * reads the shared isOwner flag to decide whether the name, avatar and certification come from the
 * signed-in session or from the entity, and whether the delete button shows. Delete taps are
 * registered as child clicks, so they reach the base adapter's child-click listener. Plain-post
 * rows also host a nested image grid driven by UserLifeImageAdapter.
 */
package com.valvaza.news.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.mctmine.model.UserLifeEntity;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UserLifeAdapter extends BaseMultiItemQuickAdapter<UserLifeEntity, BaseViewHolder> {
    /**
     * When true, every binder shows the session's name, avatar and certification instead of the
     * item's and shows the delete button. It is read only while binding, so rows already on screen
     * keep their old state until they are bound again.
     */
    private boolean isOwner = true;

    public UserLifeAdapter() {
        // Starts with an empty list; items arrive later through the base adapter's data methods.
        super(new ArrayList<UserLifeEntity>());
        // Each view type number maps to a layout. The numbers must match the cases in convert, and
        // the item's type decides which layout is inflated.
        addItemType(2, R.layout.item_user_dynamic_comment);
        addItemType(1, R.layout.item_user_life);
        addItemType(3, R.layout.item_user_life_estate);
        addItemType(4, R.layout.item_life_dynamic_seller);
        addItemType(5, R.layout.item_life_dynamic_help);
        addItemType(6, R.layout.item_life_dynamic_help_text);
    }

    /**
     * Fills a plain post (type 1): the delete button, name, time, location, tag and message count,
     * then labels that depend on the source type string.
     */
    private void bindLifeInfo(final BaseViewHolder holder, final UserLifeEntity item) {
        // 绑定信息
        holder.getView(R.id.iv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        holder.setText(R.id.iv_life_name, isOwner ? UserSession.getDisplayName() : item.getNickName())
                .setText(R.id.iv_life_time, TimeUtils.formatDateTime(item.getReleaseTime()))
                .setText(R.id.iv_search_location, TextUtils.isEmpty(item.getReleaseArea()) ? item.getAddress() : item.getReleaseArea())
                .addOnClickListener(R.id.iv_delete);
        holder.setText(R.id.tv_life_category_desc, item.getTag());
        holder.getView(R.id.tv_life_category_desc).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_life_message, AppUtils.getString2(R.string.user_life_item_message) + item.getLeaveMessageCount());

        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.getView(R.id.iv_life_content).setVisibility(View.VISIBLE);
            holder.setText(R.id.iv_life_content, item.getTitle());
        } else {
            holder.getView(R.id.iv_life_content).setVisibility(View.GONE);
        }
        // When getIsCertification() returns 4 the location line is hidden; any other value shows
        // it.
        if (item.getIsCertification() == 4) {
            holder.getView(R.id.iv_search_location).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_search_location).setVisibility(View.VISIBLE);
        }

        TextView textView = holder.getView(R.id.tv_life_category);
        //二手商品
        if (item.getSourceType().equals("1")) {
            textView.setText(AppUtils.getString2(R.string.second_hand));
            TextView priceTextView = holder.getView(R.id.iv_life_price);
            priceTextView.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_life_job_type)).setVisibility(View.GONE);
            // The price is compared as text: "-1" or "-1.0" shows the negotiable label, "0" or
            // "0.0" hides the price, and anything else gets a prefix, so "25" becomes "$ 25".
            if (item.getPrice().equals("-1") || item.getPrice().equals("-1.0")) {
                priceTextView.setText(AppUtils.getString2(R.string.release_estate_price_negotiate));
            } else if (item.getPrice().equals("0") || item.getPrice().equals("0.0")) {
                priceTextView.setVisibility(View.GONE);
            } else {
                priceTextView.setText("$ " + item.getPrice());
                priceTextView.setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.tv_life_message).setVisibility(View.VISIBLE);
        } else if (item.getSourceType().equals("2")) {
            textView.setText(AppUtils.getString2(R.string.release_type_discount));
            TextView priceTextView = holder.getView(R.id.iv_life_price);
            priceTextView.setVisibility(View.GONE);
            TextView jobTypeTextView = holder.getView(R.id.tv_life_job_type);
            jobTypeTextView.setVisibility(View.GONE);
            holder.getView(R.id.tv_life_message).setVisibility(View.GONE);
        } else if (item.getSourceType().equals("3")) {
            // Recruitment type 1 picks the wanted label; every other value picks the recruit
            // label.
            if (item.getRecruitmentType() == 1) {
                textView.setText(AppUtils.getString2(R.string.release_type_wanted));
            } else {
                textView.setText(AppUtils.getString2(R.string.release_type_recruit));
            }
            TextView priceTextView = holder.getView(R.id.iv_life_price);
            priceTextView.setVisibility(View.GONE);
            TextView jobTypeTextView = holder.getView(R.id.tv_life_job_type);
            jobTypeTextView.setVisibility(View.VISIBLE);
            jobTypeTextView.setText(item.getTag());

            holder.getView(R.id.tv_life_message).setVisibility(View.GONE);
            // The tag already appears in the job-type view, so the category description is hidden
            // for this type. It is made visible again above for every other type.
            holder.getView(R.id.tv_life_category_desc).setVisibility(View.GONE);
        }
    }

    /**
     * Fills an estate listing (type 3): sale method, address, time, price, floor area, price per
     * square metre and the first photo.
     */
    private void bindEstateItem(final BaseViewHolder holder, final UserLifeEntity item) {
        // 绑定信息
        holder.getView(R.id.iv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_life_name, isOwner ? UserSession.getDisplayName() : item.getNickName())
                .setText(R.id.tv_life_house_address_detail, item.getEstateArea() + " " + item.getEstateAddress())
                .addOnClickListener(R.id.iv_delete)
                .setText(R.id.tv_life_category, item.getSaleMethod())
                .setText(R.id.tv_life_house_time, TimeUtils.formatDateTime(item.getReleaseTime()));
        // A price of "-1" or "-1.0" shows the negotiable label before the sale method is checked.
        // A lease appends the unit string, so "1200" becomes "$1200" followed by that unit.
        if (item.getPrice().equals("-1") || item.getPrice().equals("-1.0")) {
            holder.setText(R.id.tv_life_price, AppUtils.getString2(R.string.release_estate_price_negotiate));
        } else if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_estate_lease))) {
            holder.setText(R.id.tv_life_price, "$" + item.getPrice() + AppUtils.getString2(R.string.release_estate_price_unit));
        } else {
            holder.setText(R.id.tv_life_price, "$" + item.getPrice());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.getView(R.id.tv_life_content).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_life_content, item.getTitle());
        } else {
            holder.getView(R.id.tv_life_content).setVisibility(View.GONE);
        }
        TextView textView = holder.getView(R.id.tv_life_house_area);
        // A floor area of "-1" or "-1.0" shows no information. Otherwise the area is parsed and
        // rounded to a whole number by the "0" pattern, so "85.6" shows as "86m²".
        if (item.getFloorage().equals("-1") || item.getFloorage().equals("-1.0")) {
            textView.setText(R.string.no_information);
        } else {
            DecimalFormat sf;
            sf = new DecimalFormat("0");
            textView.setText((sf.format(Double.valueOf(item.getFloorage())) + "m²"));
        }

        TextView areaPriceTV = holder.getView(R.id.tv_life_house_area_price);
        // The per-area price is hidden for the two sale methods matched here and for a negotiable
        // price; it is shown otherwise.
        if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_lease)) || item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_trans))) {
            areaPriceTV.setVisibility(View.GONE);
        } else if (item.getPrice().equals("-1") || item.getPrice().equals("-1.0")) {
            areaPriceTV.setVisibility(View.GONE);
        } else {
            areaPriceTV.setVisibility(View.VISIBLE);
        }

        // The text is set only for a fixed price and a positive area. A stored average wins;
        // otherwise the price is divided by the area with no decimals, so 300000 over 120 gives
        // "$2500/m²".
        if (!item.getPrice().equals("-1") && !item.getPrice().equals("-1.0") && Double.valueOf(item.getFloorage()) > 0) {
            if (TextUtils.isEmpty(item.getAveragePrice())) {
                areaPriceTV.setText("$" + String.format("%.0f", (Double.valueOf(item.getPrice()) / Double.valueOf(item.getFloorage()))) + "/m²");
            } else {
                areaPriceTV.setText("$" + item.getAveragePrice() + "/m²");
            }
        }
        ImageView pic = holder.getView(R.id.iv_house_pic);
        // Only the first photo is loaded. With no photos the default photo is shown.
        if (item.getPhotoList().size() > 0) {
            ImageLoadUtils.loadByTheme(mContext, item.getPhotoList().get(0), pic);
        } else {
            ImageLoadUtils.loadDefaultPhoto(mContext, pic);
        }
    }

    /**
     * Fills a comment row (type 2): the commenter, date, the commented article's title and
     * thumbnail, and the comment body.
     */
    private void bindCommentItem(final BaseViewHolder holder, final UserLifeEntity item) {
        holder.setText(R.id.tv_name, isOwner ? UserSession.getDisplayName() : item.getNickName()).addOnClickListener(R.id.iv_delete)
                .setText(R.id.tv_time, TimeUtils.formatDate(item.getReleaseTimel()));
        //评论内容
        holder.setText(R.id.tv_news_content, item.getForwardTitle());
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.getView(R.id.tv_content_comment).setVisibility(View.VISIBLE);
            // The body passes through CommentDialogs.brToNewline before it is displayed.
            holder.setText(R.id.tv_content_comment, CommentDialogs.brToNewline(item.getTitle()));
        } else {
            holder.getView(R.id.tv_content_comment).setVisibility(View.GONE);
        }
        holder.getView(R.id.iv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        AuthHeaderView authHeaderView = holder.getView(R.id.view_auth_header);
        authHeaderView.setHeaderPic(isOwner ? UserSession.getHeadImg() : item.getGravatar());
        authHeaderView.setHeaderAhthPic(isOwner ? UserSession.getCertification() : item.getIsCertification());

        // The thumbnail field can hold several URLs separated by ";", and only the first is
        // loaded; "a.jpg;b.jpg" loads "a.jpg".
        if (item.getForwardThumb() != null) {
            String[] photos = item.getForwardThumb().split(";");
            ImageLoadUtils.loadWithPlaceholder(mContext, photos[0], (ImageView) holder.getView(R.id.iv_new_icon), R.mipmap.ic_default_photo_news);
        }
    }

    /**
     * Sets the avatar and certification badge for types 1 and 3. Type 1 is then bound as a post
     * with an image grid, and any other type as an estate listing.
     */
    private void bindLifeItem(final BaseViewHolder holder, final UserLifeEntity item, final int type) {
        AuthHeaderView authHeaderView = holder.getView(R.id.view_auth_header);
        authHeaderView.setHeaderPic(isOwner ? UserSession.getHeadImg() : item.getGravatar());
        authHeaderView.setHeaderAhthPic(isOwner ? UserSession.getCertification() : item.getIsCertification());
        if (type == 1) {
            bindLifeInfo(holder, item);
            RecyclerView recyclerView = holder.getView(R.id.rv_life_pics);
            // The grid has one column per photo for one or two photos and three columns otherwise:
            // two photos give two columns and five give three. With no photos it keeps three
            // columns but is hidden below.
            int spanCount = 3;
            if (item.getPhotoList().size() > 0 && item.getPhotoList().size() < 3) {
                spanCount = item.getPhotoList().size();
            }
            if (recyclerView.getLayoutManager() != null) {
                // A recycled holder still carries the manager from its previous item. It is
                // removed so a new one with this item's column count takes over.
                recyclerView.setLayoutManager(null);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            UserLifeImageAdapter userLifeImageAdapter;
            // The image adapter is created once per holder and reused when the holder is bound
            // again. The photo count is passed as picType, so updateLayout recomputes the tile
            // size for this item.
            if (recyclerView.getAdapter() == null) {
                userLifeImageAdapter = new UserLifeImageAdapter(mContext, item.getPhotoList().size(), false, -1.0);
                recyclerView.setAdapter(userLifeImageAdapter);
            } else {
                userLifeImageAdapter = (UserLifeImageAdapter) recyclerView.getAdapter();
                userLifeImageAdapter.updateLayout(item.getPhotoList().size(), false, -1.0);
            }
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.getLayoutParams();
            if (item.getPhotoList().size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Touches on the grid are handed to the row view and its result is returned, so the
            // row still receives presses made on the pictures.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return holder.itemView.onTouchEvent(event);
                }
            });
            // Photos are handed over last, after the layout manager and tile size are set.
            userLifeImageAdapter.setNewData(item.getPhotoList());
        } else {
            bindEstateItem(holder, item);
        }
    }

    /**
     * Fills a seller card (type 4): the poster, date, store logo from the first photo, store name,
     * area, star rating, price, tag and address.
     */
    private void bindSellerItem(final BaseViewHolder holder, final UserLifeEntity item) {
        AuthHeaderView authHeaderView = holder.getView(R.id.view_auth_header);
        authHeaderView.setHeaderPic(isOwner ? UserSession.getHeadImg() : item.getGravatar());
        authHeaderView.setHeaderAhthPic(isOwner ? UserSession.getCertification() : item.getIsCertification());
        ((TextView) holder.getView(R.id.tv_name)).setText(isOwner ? UserSession.getDisplayName() : item.getNickName());
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.formatDate(item.getReleaseTimel()));

        ImageView icon = holder.getView(R.id.iv_seller_header);
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            ImageLoadUtils.loadByTheme(mContext, item.getPhotoList().get(0), icon);
        }
        ((TextView) holder.getView(R.id.tv_seller_name)).setText(item.getStoreName());
        ((TextView) holder.getView(R.id.tv_seller_area)).setText(item.getReleaseArea());
        ((SimpleRatingBar) holder.getView(R.id.rating_star_score)).setRating((float)item.getRatingStars());
        TextView tvPrice = holder.getView(R.id.tv_seller_price);
        // An empty, "0" or "0.0" price clears the text. Any other price becomes "$" plus the price
        // plus the seller_price suffix.
        if (TextUtils.isEmpty(item.getPrice()) || item.getPrice().equals("0") || item.getPrice().equals("0.0")) {
            tvPrice.setText("");
        } else {
            tvPrice.setText("$" + item.getPrice() + AppUtils.getString2(R.string.seller_price));
        }
        ((TextView) holder.getView(R.id.tv_seller_tag)).setText(item.getTag());
        ((TextView) holder.getView(R.id.tv_seller_address)).setText(AppUtils.getString2(R.string.address) + item.getAddress());
        holder.addOnClickListener(R.id.iv_delete);
        holder.getView(R.id.iv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLifeEntity item) {
        // Types 5 and 6 share one binder; a type without a case binds nothing.
        switch (helper.getItemViewType()) {
            case 2:
                bindCommentItem(helper, item);
                break;
            case 3:
                bindLifeItem(helper, item, 3);
                break;
            case 1:
                bindLifeItem(helper, item, 1);
                break;
            case 4:
                bindSellerItem(helper, item);
                break;
            case 5:
            case 6:
                bindHelpItem(helper, item);
                break;
        }
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    /**
     * Fills a help post (types 5 and 6): the poster, date, area, first photo, category, text and
     * comment count.
     */
    public void bindHelpItem(final BaseViewHolder holder, final UserLifeEntity item) {
        AuthHeaderView authHeaderView = holder.getView(R.id.view_auth_header);
        authHeaderView.setHeaderPic(isOwner ? UserSession.getHeadImg() : item.getGravatar());
        authHeaderView.setHeaderAhthPic(isOwner ? UserSession.getCertification() : item.getIsCertification());

        ((TextView) holder.getView(R.id.tv_name)).setText(isOwner ? UserSession.getDisplayName() : item.getNickName());
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.formatDate(item.getReleaseTimel()));
        holder.setText(R.id.tv_release_area, item.getReleaseArea());
        if (item.getPhotoList().size() > 0) {
            ImageView imageView = holder.getView(R.id.iv_pic_help);
            // The lookup can return null when the inflated layout has no such view, and the photo
            // is then skipped.
            if (imageView != null) {
                ImageLoadUtils.loadWithDefault(mContext, item.getPhotoList().get(0), imageView);
            }
        }
        ((TextView) holder.getView(R.id.tv_help_category)).setText(item.getTag());
        ((TextView) holder.getView(R.id.tv_help_content)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_help_comment_count)).setText(item.getLeaveMessageCount() + "");
        holder.addOnClickListener(R.id.iv_delete);
        holder.getView(R.id.iv_delete).setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }
}
