/*
 * RecyclerView adapter that lists saved or history entries of several kinds and gives each numeric
 * item type its own layout and bind routine. convert first sets the edit-mode checkbox, then
 * dispatches on the holder's view type to bindDynamic, bindHouse, bindSeller, bindResult or
 * bindHelp. Selection state is shared by selectMode and selectedPositions, which hold indices into
 * mData. The selection methods change that state and then redraw the whole list with
 * notifyDataSetChanged. getSelectedDeleteIds has to run before deleteSelected or setEditMode,
 * because both drop the positions it reads.
 */
package com.valvaza.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.BaseLifeHistoryFavoriteBean;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TextSizeUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.newslite.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LifeHistoryFavoriteAdapter extends BaseMultiItemQuickAdapter<BaseLifeHistoryFavoriteBean, BaseViewHolder> {

    private boolean editMode;
    /**
     * Indices into mData in the order they were picked. toggleSelection's contains check keeps
     * each index at most once, and selectAll fills in 0..size-1.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * 0 = manual mode; 1 = all selected mode; 2 = none selected mode
     */
    private int selectMode = 0;
    /**
     * Only stored and returned here. Layout choice uses the holder's item view type, not this
     * field.
     */
    private int viewType = 1;
    private Context context;
    /**
     * Preference level read once in the constructor. A stored 0 becomes 2, so the fontSize > 0
     * checks skip scaling only for negative values.
     */
    private int fontSize;

    public LifeHistoryFavoriteAdapter(Context context) {
        super(new ArrayList<BaseLifeHistoryFavoriteBean>());
        this.context = context;
        fontSize = PreferenceUtils.getNoClearInt(context, "font_size", 1);
        if (fontSize == 0) {
            fontSize = 2;
        }

        // The base adapter inflates a layout by each bean's item type, so these keys must match
        // getItemType values. Types 1–3 share one layout and are told apart inside bindResult; 100
        // and 101 use different layouts but the same bindHelp.
        addItemType(1, R.layout.item_life_history_favorite_result);//二手
        addItemType(2, R.layout.item_life_history_favorite_result);//优惠
        addItemType(3, R.layout.item_life_history_favorite_result);//求购/招聘
        addItemType(4, R.layout.item_life_history_favorite_seller_result);//商家
        addItemType(7, R.layout.item_life_history_favorite_result_house);//房产
        addItemType(5, R.layout.item_life_history_favorite_dynamic);//动态
        addItemType(100, R.layout.item_life_history_favorite_help);//求助
        addItemType(101, R.layout.item_life_history_favorite_help_text);//求助
    }

    private void bindDynamic(BaseViewHolder holder, BaseLifeHistoryFavoriteBean item) {
        final AuthHeaderView headerView = holder.getView(R.id.view_auth_header);
        // A certification value of 4 passes the system-message drawable to the header along with
        // the avatar URL.
        if (item.getIsCertification() == 4) {
            headerView.setHeaderPic(item.getGravatar(), R.drawable.ic_system_msg_header);
        } else {
            headerView.setHeaderPic(item.getGravatar());
        }
        headerView.setHeaderAhthPic(item.getIsCertification());
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only positive member ids open the user's page; for 0 or negative ids the click
                // does nothing.
                if (item.getMemberId() > 0) {
                    //跳转至用户动态页
                    UserDynamicActivity2.launch(view.getContext(), item.getMemberId(), 4);
                }
            }
        });
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickName());
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.formatTime(item.getReleaseTime()));
        final RelativeLayout rlContent = holder.getView(R.id.rlContent);
        TextView textContent = (TextView) holder.getView(R.id.tv_content);
        if (fontSize > 0) {
            TextSizeUtils.setContentTextSize(textContent, fontSize);
        }
        // TextUtils.isEmpty also covers null, so a missing title hides the whole content block
        // instead of leaving an empty line.
        if (TextUtils.isEmpty(item.getTitle())) {
            rlContent.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            textContent.setText(item.getTitle());
        }

        RecyclerView rvLifePics = holder.getView(R.id.rv_life_pics);
        // One or two thumbs get that many columns, and zero or three or more get 3. For example, 2
        // thumbs give 2 columns and 5 thumbs give 3.
        int spanCount = item.getThumbs().size() > 0 && item.getThumbs().size() < 3 ? item.getThumbs().size() : 3;
        // Recycled holders may still carry a grid sized for another item, so the old manager is
        // detached before a grid with this item's span count is attached.
        if (rvLifePics.getLayoutManager() != null) {
            rvLifePics.setLayoutManager(null);
        }
        rvLifePics.setLayoutManager(new GridLayoutManager(context, spanCount));

        UserLifeImageAdapter adapter;
        // The image adapter is created once per recycled RecyclerView; after that it is only
        // reconfigured with this item's count, video flag, duration and size.
        if (rvLifePics.getAdapter() == null) {
            adapter = new UserLifeImageAdapter(context, item.getThumbs().size(), item.getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_VIDEO, item.getVideo_duration(),item.getHeight(),item.getWidth());
            rvLifePics.setAdapter(adapter);
        } else {
            adapter = (UserLifeImageAdapter) rvLifePics.getAdapter();
            adapter.updateLayoutSize(item.getThumbs().size(), item.getDynamicsType() == BaseLifeHistoryFavoriteBean.DYNAMIC_TYPE_VIDEO, item.getVideo_duration(),item.getHeight(),item.getWidth());
        }

        rvLifePics.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams layoutParams = rvLifePics.getLayoutParams();
        // line is the number of grid rows. More than 3 thumbs gives ceil(size/3), so 4→2 and 7→3;
        // 1–3 thumbs give 1; zero thumbs stays at 0.
        int line = 0;
        if (item.getThumbs().size() == 0 || item.getThumbs().size() > 3) {
            if (item.getThumbs().size() != 0 && item.getThumbs().size() > 3)
                line = item.getThumbs().size() % spanCount == 0 ? item.getThumbs().size() / spanCount : item.getThumbs().size() / spanCount + 1;
        } else {
            line = 1;
            if (item.getThumbs().size() == 1)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        //图片的高度
        if (item.getThumbs().size() == 1) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Each row is a third of the screen minus 10dp. On a 1080px screen where 10dp is 30px,
            // 2 rows give 2 × (360 − 30) = 660px, and zero thumbs give a height of 0.
            layoutParams.height = line * (AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(10));
            // Sets full width for the zero and more-than-three cases, which got no width above.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        rvLifePics.setLayoutParams(layoutParams);

        // Touches on the inner grid are forwarded to the row view, so presses on the pictures act
        // on the whole item. The row's result is returned as consumed or not.
        rvLifePics.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return holder.itemView.onTouchEvent(event);
            }
        });
        // Data is supplied last, after the span count and size are in place.
        adapter.setNewData(item.getThumbs());
    }

    /**
     * Binds types 100 and 101, which share this routine but have different layouts.
     */
    private void bindHelp(BaseViewHolder holder, BaseLifeHistoryFavoriteBean item) {
        final AuthHeaderView headerView = holder.getView(R.id.view_auth_header);
        if (item.getIsCertification() == 4) {
            headerView.setHeaderPic(item.getGravatar(), R.drawable.ic_system_msg_header);
        } else {
            headerView.setHeaderPic(item.getGravatar());
        }
        headerView.setHeaderAhthPic(item.getIsCertification());
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getMemberId() > 0) {
                    //跳转至用户动态页
                    UserDynamicActivity2.launch(v.getContext(), item.getMemberId(), 4);
                }
            }
        });

        ((TextView) holder.getView(R.id.tv_area)).setText(item.getReleaseArea());
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getNickName());
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.formatTime(item.getReleaseTime()));
        // Only the first thumbnail is shown.
        if (item.getThumbs().size() > 0) {
            ImageView imageView = holder.getView(R.id.iv_pic_help);
            // The null check lets this bind run on a layout that has no picture view.
            if (imageView != null)
                ImageLoadUtils.loadWithDefault(context, item.getThumbs().get(0), imageView);
        }
        ((TextView) holder.getView(R.id.tv_help_category)).setText(item.getTag());
        ((TextView) holder.getView(R.id.tv_help_content)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_help_comment_count)).setText(item.getLeaveMessageCount() + "");
    }

    /**
     * Binds the property type 7. Unlike bindDynamic and bindHelp, the badge goes through
     * getCertificationType.
     */
    private void bindHouse(BaseViewHolder holder, BaseLifeHistoryFavoriteBean item) {
        final AuthHeaderView headerView = holder.getView(R.id.view_auth_header);
        headerView.setHeaderPic(item.getGravatar());
        headerView.setHeaderAhthPic(getCertificationType(item.getAnnouncerType(), item.getIsCertification()));
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getMemberId() > 0) {
                    //跳转至用户动态页
                    UserDynamicActivity2.launch(v.getContext(), item.getMemberId(), 4);
                }
            }
        });

        ((TextView) holder.getView(R.id.tv_life_name)).setText(item.getNickName());
        ((TextView) holder.getView(R.id.tv_life_house_time)).setText(TimeUtils.formatTime(item.getReleaseTime()));
        ((TextView) holder.getView(R.id.tv_life_category)).setText(item.getSaleMethod());
        ImageView ivHouse = holder.getView(R.id.iv_house_pic);
        // Null or empty thumbs load the default photo, so a recycled view does not keep the
        // previous item's image.
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            ImageLoadUtils.loadWithDefault(context, item.getThumbs().get(0), ivHouse);
        } else {
            ImageLoadUtils.loadDefaultPhoto(context, ivHouse);
        }
        TextView tvLifeContent = holder.getView(R.id.tv_life_content);
        TextSizeUtils.setContentTextSize(tvLifeContent, fontSize);
        tvLifeContent.setText(item.getTitle());
        TextView tvHouseArea = holder.getView(R.id.tv_life_house_area);
        // A floorage of −1 marks an unknown area. Otherwise 85, for example, is shown as "85m²".
        if (item.getFloorage() == -1) {
            tvHouseArea.setText(R.string.no_information);
        } else {
            tvHouseArea.setText(item.getFloorage() + "m\u00B2");
        }
        TextView tvHouseAddressDetail = holder.getView(R.id.tv_life_house_address_detail);
        tvHouseAddressDetail.setText(item.getEstateArea() + " " + item.getEstateAddress());
        TextView tvPrice = holder.getView(R.id.tv_life_price);
        // A negative price means negotiable. Any other price is formatted with "$", and the lease
        // sale method adds a unit suffix.
        if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
            tvPrice.setText(R.string.release_estate_price_negotiate);
        } else {
            if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_estate_lease))) {
                tvPrice.setText("$" + TextHelper.formatDecimal(item.getPrice()) + AppUtils.getString2(R.string.release_estate_price_unit));
            } else {
                tvPrice.setText("$" + TextHelper.formatDecimal(item.getPrice()));
            }
        }
        TextView tvHouseAreaPrice = holder.getView(R.id.tv_life_house_area_price);
        // Sale methods are matched against localized resource strings, so they must arrive in the
        // same wording. The per-area price is hidden for the two matched methods and for a
        // negative price.
        if (item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_lease)) || item.getSaleMethod().equals(AppUtils.getString2(R.string.release_state_trans))) {
            tvHouseAreaPrice.setVisibility(View.GONE);
        } else {
            if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
                tvHouseAreaPrice.setVisibility(View.GONE);
            } else {
                tvHouseAreaPrice.setVisibility(View.VISIBLE);
            }
        }
        // A price above zero and a positive floorage are both needed, which also keeps −1 and 0
        // out of the divisor. A server-given average wins; otherwise divide keeps the price's
        // scale with rounding mode 0 (ROUND_UP), so 100000 / 30 shows 3334.
        if (item.getPrice().compareTo(new BigDecimal(0)) > 0 && item.getFloorage() > 0) {
            if (TextUtils.isEmpty(item.getAveragePrice())) {
                tvHouseAreaPrice.setText("$" + item.getPrice().divide(new BigDecimal(item.getFloorage()), 0) + "/m\u00B2");
            } else {
                tvHouseAreaPrice.setText("$" + item.getAveragePrice() + "/m\u00B2");
            }
        } else {
            tvHouseAreaPrice.setText("");
        }
    }


    /**
     * Binds types 1–3. Optional views are reset to GONE first and then shown per type, because one
     * holder is recycled across all three kinds.
     */
    private void bindResult(BaseViewHolder holder, final BaseLifeHistoryFavoriteBean item) {
        AuthHeaderView headerView = holder.getView(R.id.view_auth_header);
        if (getCertificationType(item.getAnnouncerType(), item.getIsCertification()) == 4) {
            headerView.setHeaderPic(item.getGravatar(), R.drawable.ic_system_msg_header);
        } else {
            headerView.setHeaderPic(item.getGravatar());
        }

        headerView.setHeaderAhthPic(getCertificationType(item.getAnnouncerType(), item.getIsCertification()));
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.getMemberId() > 0) {
                    //跳转至用户动态页
                    UserDynamicActivity2.launch(v.getContext(), item.getMemberId(), 4);
                }
            }
        });

        ((TextView) holder.getView(R.id.tv_life_name)).setText(item.getNickName());
        ((TextView) holder.getView(R.id.tv_life_time)).setText(TimeUtils.formatTime(item.getReleaseTime()));
        TextView tvLifeLocation = holder.getView(R.id.tv_life_location);
        // The release area is preferred, with the address as fallback when it is empty. Announcer
        // type 2 hides the location entirely.
        tvLifeLocation.setText(TextUtils.isEmpty(item.getReleaseArea()) ? item.getAddress() : item.getReleaseArea());
        if (item.getAnnouncerType() == 2) {
            tvLifeLocation.setVisibility(View.GONE);
        } else {
            tvLifeLocation.setVisibility(View.VISIBLE);
        }
        TextView tvContent = holder.getView(R.id.tv_life_content);
        tvContent.setText(item.getTitle());
        if (fontSize > 0) {
            TextSizeUtils.setContentTextSize(tvContent, fontSize);
        }

        RecyclerView rvLifePics = holder.getView(R.id.rv_life_pics);
        // The grid stays hidden unless thumbs exist. Unlike bindDynamic, a new grid manager and
        // ImageGridAdapter are made on every bind.
        rvLifePics.setVisibility(View.GONE);
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            int spanCount = item.getThumbs().size() > 0 && item.getThumbs().size() < 3 ? item.getThumbs().size() : 3;
            ViewGroup.LayoutParams layoutParams = rvLifePics.getLayoutParams();
            int line = 0;
            // Row count is ceil(size/3) above 3 thumbs and 1 for 1–3 thumbs; for example, 4 thumbs
            // give 2 rows.
            if (item.getThumbs().size() > 3)
                line = item.getThumbs().size() % spanCount == 0 ? item.getThumbs().size() / spanCount : item.getThumbs().size() / spanCount + 1;
            else if (item.getThumbs().size() >= 1) {
                line = 1;
            }
            if (item.getThumbs().size() == 1) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = line * (AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(10));
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rvLifePics.setLayoutManager(new GridLayoutManager(context, spanCount));
            ImageGridAdapter adapter = new ImageGridAdapter(context, spanCount);
            rvLifePics.setAdapter(adapter);
            rvLifePics.setLayoutParams(layoutParams);
            adapter.setNewData(item.getThumbs());
            rvLifePics.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return holder.itemView.onTouchEvent(event);
                }
            });
            rvLifePics.setVisibility(View.VISIBLE);
        }

        TextView tvPrice = holder.getView(R.id.tv_life_price);
        if (holder.getItemViewType() == 1) {
            // The price shows only for second-hand items (type 1) whose BigDecimal text is not "0"
            // or "0.0". For example, 12.5 shows and a zero price is hidden.
            if (!item.getPrice().toString().equals("0") && !item.getPrice().toString().equals("0.0")) {
                tvPrice.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        TextView tvTopDesc = holder.getView(R.id.tv_life_top_desc);
        tvTopDesc.setVisibility(View.GONE);
        TextView tvCategory = holder.getView(R.id.tv_life_category);
        TextView tvCategoryDesc = holder.getView(R.id.tv_life_category_desc);
        tvCategoryDesc.setVisibility(View.GONE);
        TextView tvPraise = holder.getView(R.id.tv_life_praise);
        tvPraise.setVisibility(View.GONE);
        TextView tvMessage = holder.getView(R.id.tv_life_message);
        tvMessage.setVisibility(View.GONE);

        // 1 - 二手；2 - 优惠；3 - 求购/招聘
        if (item.getItemType() == 3) {
            // Type 3 puts its tag in the top line; attribute 1 shows as wanted and any other value
            // as recruit.
            tvTopDesc.setText(item.getTag());
            tvTopDesc.setVisibility(View.VISIBLE);
            if (item.getAttribute() == 1) {
                tvCategory.setText(R.string.release_type_wanted);
            } else {
                tvCategory.setText(R.string.release_type_recruit);
            }
        } else if (item.getItemType() == 2) {
            // Type 2 shows the discount label, with the tag as the extra description.
            tvCategory.setText(context.getString(R.string.discount_sale));
            tvCategoryDesc.setText(item.getTag());
            tvCategoryDesc.setVisibility(View.VISIBLE);
        } else if (item.getItemType() == 1) {
            // Type 1 fills in the like text but keeps it hidden and shows the message count. Its
            // price uses "$ " with a space, or the negotiable text when the price is negative.
            tvCategory.setText(context.getString(R.string.second_hand));
            tvPraise.setText(context.getString(R.string.life_search_like, item.getLikesCount() + ""));
            tvPraise.setVisibility(View.GONE);
            tvMessage.setText(context.getString(R.string.life_search_message, item.getLeaveMessageCount() + ""));
            tvMessage.setVisibility(View.VISIBLE);

            tvCategoryDesc.setText(item.getTag());
            //价格
            if (item.getPrice().compareTo(new BigDecimal(0)) < 0) {
                tvPrice.setText(R.string.release_estate_price_negotiate);
            } else {
                tvPrice.setText("$ " + TextHelper.formatDecimal(item.getPrice()));
            }
            tvCategoryDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the store type 4, using the title text size for the name and casting the rating to
     * float for the star bar.
     */
    private void bindSeller(BaseViewHolder holder, BaseLifeHistoryFavoriteBean bean) {
        ImageView ivSellerHeader = holder.getView(R.id.iv_seller_header);
        ImageLoadUtils.loadWithDefault(context, bean.getGravatar(), ivSellerHeader);
        TextView tvSellerName = holder.getView(R.id.tv_seller_name);
        TextSizeUtils.setTitleTextSize(tvSellerName, fontSize);
        tvSellerName.setText(bean.getStoreName());
        ((TextView) holder.getView(R.id.tv_seller_area)).setText(bean.getReleaseArea());
        ((SimpleRatingBar) holder.getView(R.id.rating_star_score)).setRating((float) bean.getRatingStars());

        TextView tvSellerPrice = holder.getView(R.id.tv_seller_price);
        // Shows the raw BigDecimal with a suffix, without formatDecimal, unless its text is "0" or
        // "0.0", which leaves the view empty.
        if (!bean.getPrice().toString().equals("0") && !bean.getPrice().toString().equals("0.0")) {
            tvSellerPrice.setText("$" + bean.getPrice() + AppUtils.getString2(R.string.seller_price));
        } else {
            tvSellerPrice.setText("");
        }

        ((TextView) holder.getView(R.id.tv_seller_tag)).setText(bean.getTag());
        ((TextView) holder.getView(R.id.tv_seller_address)).setText(AppUtils.getString2(R.string.address) + bean.getAddress());
    }

    /**
     * Mode 2 forces every checkbox off whatever the list holds, and the list is emptied as well,
     * so counts and ids agree.
     */
    public void clearSelection() {
        selectMode = 2;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseLifeHistoryFavoriteBean item) {
        // In edit mode the checkbox click goes to the base adapter's child-click listener. Its
        // checked state comes from the list in mode 0, is forced on in mode 1 and off in mode 2.
        if (editMode) {
            helper.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.checkBox);
            SmoothCheckBox checkBox = helper.getView(R.id.checkBox);
            if (selectMode == 0) {
                if (selectedPositions.contains(helper.getAdapterPosition())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else if (selectMode == 1) {
                checkBox.setChecked(true);
            } else if (selectMode == 2) {
                checkBox.setChecked(false);
            }
        } else {
            helper.getView(R.id.checkBox).setVisibility(View.GONE);
        }
        // View types not listed here get only the checkbox handling above.
        if (helper.getItemViewType() == 5) {
            bindDynamic(helper, item);
        } else if (helper.getItemViewType() == 7) {
            bindHouse(helper, item);
        } else if (helper.getItemViewType() == 4) {
            bindSeller(helper, item);
        } else if (helper.getItemViewType() == 3 || helper.getItemViewType() == 2 || helper.getItemViewType() == 1) {
            bindResult(helper, item);
        } else if (helper.getItemViewType() == 101 || helper.getItemViewType() == 100) {
            bindHelp(helper, item);
        }

    }

    /**
     * Removes the entries only from the local list and then drops the selection, so ids needed
     * elsewhere must be read first through getSelectedDeleteIds. Sorting works on a copy, so
     * selectedPositions keeps its order until it is cleared.
     */
    public void deleteSelected() {
        // 按位置从大到小删除，避免前面的删除使后面的位置错位
        List<Integer> positions = new ArrayList<>(selectedPositions);
        // Sorted ascending then walked backward so earlier removals do not shift positions yet to
        // be removed; the selection list is cleared afterwards.
        Collections.sort(positions);
        try {
            for (int i = positions.size() - 1; i >= 0; i--) {
                // Unboxing to int makes remove drop by index rather than look for an equal object.
                int position = positions.get(i);
                mData.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering and leaving edit mode both reset to manual mode with a new empty list. Lists
     * returned earlier by getSelectedPositions stop following later changes.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        selectMode = 0;
        selectedPositions = new ArrayList<>();
        notifyDataSetChanged();
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Returns the live list, so edits by the caller change which checkboxes show as checked in
     * mode 0.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Maps each selected index to its bean's delete id, in selection order. Every index must still
     * be valid in mData.
     */
    public List<String> getSelectedDeleteIds() {
        List<String> ids = new ArrayList<>();
        for (int selectedPosition : selectedPositions) {
            ids.add(mData.get(selectedPosition).getDeleteId());
        }
        return ids;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Mode 1 plus indices 0..n-1, so counts and delete ids cover every row; empty data gives an
     * empty list.
     */
    public void selectAll() {
        selectMode = 1;
        selectedPositions.clear();
        for (int i = 0; i < mData.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * The Integer parameter makes remove(Object) drop the value, not the index. After selectAll on
     * 3 rows, toggling 1 leaves [0, 2] and switches to mode 0 so each checkbox follows the list.
     */
    public boolean toggleSelection(Integer adapterPosition) {
        selectMode = 0;
        boolean selected;
        if (selectedPositions.contains(adapterPosition)) {
            selectedPositions.remove(adapterPosition);
            selected = false;
        } else {
            selectedPositions.add(adapterPosition);
            selected = true;
        }
        notifyDataSetChanged();
        return selected;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Announcer type 2 always maps to 4, and other types pass the certification through. For
     * example, (2, 1) gives 4 and (1, 3) gives 3.
     */
    public int getCertificationType(int announcerType, int isCertification) {
        if (announcerType == 2) {
            return 4;
        } else {
            return isCertification;
        }
    }
}
