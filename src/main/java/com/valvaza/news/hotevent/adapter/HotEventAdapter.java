/*
 * Binds hot-event entries to item_hot_event rows and appends each fetched page to the list. Each
 * row's margins are set from its position when it is bound. The image height is scaled from the
 * screen width before the picture and title are loaded.
 */
package com.valvaza.news.hotevent.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class HotEventAdapter extends BaseQuickAdapter<HotEvent.DataListBean, BaseViewHolder> {
    /**
     * Starts at 1 and goes up by one on each appendEvents call, so it counts appends rather than
     * items.
     */
    private int page = 1;

    public HotEventAdapter() {
        super(R.layout.item_hot_event, new ArrayList<>());
    }

    public void appendEvents(HotEvent hotEvent) {
        // The page is bumped before the data is added, so after the first append getPage() returns
        // 2.
        page = getPage() + 1;
        addData(hotEvent.getData_list());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotEvent.DataListBean item) {

        // The first row gets a 25dp top margin and every other row gets 12dp, giving a larger gap
        // above the list than between rows.
        if (helper.getAdapterPosition() == 0) {
            ((RecyclerView.LayoutParams) helper.getView(R.id.llParent).getLayoutParams()).topMargin = AppUtils.dpToPx(25);
        } else {
            ((RecyclerView.LayoutParams) helper.getView(R.id.llParent).getLayoutParams()).topMargin = AppUtils.dpToPx(12);
        }
        // mData.size() - 1 is the last index, so the final row gets a 25dp bottom margin; with a
        // single item, that row gets 25dp on both sides.
        if (helper.getAdapterPosition() == mData.size() -1) {
            ((RecyclerView.LayoutParams) helper.getView(R.id.llParent).getLayoutParams()).bottomMargin = AppUtils.dpToPx(25);
        } else {
            ((RecyclerView.LayoutParams) helper.getView(R.id.llParent).getLayoutParams()).bottomMargin = AppUtils.dpToPx(12);
        }
        ImageView iv_hotEvent_img = helper.getView(R.id.iv_hot_event_img);
        ViewGroup.LayoutParams layoutParams = iv_hotEvent_img.getLayoutParams();
        // Keeps a 690:246 ratio over the screen width minus 40dp. With a 1080px screen where 40dp
        // is 120px, this gives 960 * 246 / 690 = 342px. Multiplying before dividing keeps integer
        // division from truncating the ratio to zero.
        layoutParams.height = (AppUtils.getScreenWidthPx(mContext) - AppUtils.dpToPx(40)) * 246 / 690;
        // -1 is MATCH_PARENT, so the image fills the row's width.
        layoutParams.width = -1;
        iv_hotEvent_img.setLayoutParams(layoutParams);
        //对应接口的item图
        ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getPic_url(), iv_hotEvent_img, R.drawable.ic_shape_rectangle_default);
        helper.setText(R.id.tv_title, item.getTitle());
    }

    public int getPage() {
        return page;
    }
}
