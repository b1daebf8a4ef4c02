/*
 * Binds a user's works into a RecyclerView with two row layouts, one for picture posts and one for
 * video posts. convert picks a binder from the row's view type. Both binders fill the title,
 * approval time, first thumbnail and the more-button click, then share bindStatus and bindCounts,
 * which switch text and visibility on the item's approval state. The video binder also shows the
 * clip length.
 */
package com.valvaza.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.WorksEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class WorksAdapter extends BaseMultiItemQuickAdapter<WorksEntity.ListBean,BaseViewHolder> {

    public WorksAdapter() {
        // Starts with an empty list; rows are added later through the base adapter's data methods.
        super(new ArrayList<WorksEntity.ListBean>());
        // Keys 1 and 2 must match the item types the data reports, or convert reaches the empty
        // default branch and the row stays unbound.
        addItemType(1, R.layout.item_works);
        addItemType(2,R.layout.item_works_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksEntity.ListBean item) {
        // Dispatch goes by the holder's view type, which equals the key registered in the
        // constructor.
        switch (helper.getItemViewType()) {
            case 1:
                bindPhotoItem(helper, item);
                break;
            case 2:
                bindVideoItem(helper, item);

                break;
            default:
        }
    }

    /**
     * Fills a picture row; a zero approve time leaves the time blank instead of formatting zero.
     */
    private void bindPhotoItem(BaseViewHolder helper,WorksEntity.ListBean item){
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getApproveTime() != 0 ? TimeUtils.formatTime(item.getApproveTime()) : "");
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            // Visibility is set in both branches because holders are recycled, and an earlier row
            // may have hidden the image.
            helper.getView(R.id.iv_photo).setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithDefault(mContext, item.getThumbs().get(0), (ImageView) helper.getView(R.id.iv_photo));
        } else {
            // INVISIBLE keeps the image's space, so rows without a thumbnail keep the same layout
            // as rows with one.
            helper.getView(R.id.iv_photo).setVisibility(View.INVISIBLE);
        }
        // Registers the more button so taps reach the adapter's child-click listener rather than
        // the row click.
        helper.addOnClickListener(R.id.iv_more);
        TextView tvReason= (TextView) helper.getView(R.id.tv_reason);
        TextView tvSatus= (TextView) helper.getView(R.id.tv_status);
        bindStatus(item.getIsApprove(),tvReason,item.getReason(),tvSatus);
        TextView tvRead= (TextView) helper.getView(R.id.tv_read_count);
        TextView tvComment= (TextView) helper.getView(R.id.tv_comment_count);
        bindCounts(item.getIsApprove(),tvRead,item.getClickCount(),tvComment,item.getReviewCount());
    }

    /**
     * Same binding as picture rows, plus the clip length.
     */
    private void bindVideoItem(BaseViewHolder helper,WorksEntity.ListBean item){
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getApproveTime() != 0 ? TimeUtils.formatTime(item.getApproveTime()) : "");
        if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
            helper.getView(R.id.iv_photo).setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithDefault(mContext, item.getThumbs().get(0), (ImageView) helper.getView(R.id.iv_photo));
        } else {
            helper.getView(R.id.iv_photo).setVisibility(View.INVISIBLE);
        }
        helper.addOnClickListener(R.id.iv_more);
        TextView tvReason= (TextView) helper.getView(R.id.tv_reason);
        TextView tvSatus= (TextView) helper.getView(R.id.tv_status);
        bindStatus(item.getIsApprove(),tvReason,item.getReason(),tvSatus);
        TextView tvRead= (TextView) helper.getView(R.id.tv_read_count);
        TextView tvComment= (TextView) helper.getView(R.id.tv_comment_count);
        bindCounts(item.getIsApprove(),tvRead,item.getClickCount(),tvComment,item.getReviewCount());
        // The duration is multiplied as a long, so 75 seconds becomes 75000 milliseconds and large
        // second counts cannot overflow int arithmetic.
        helper.setText(R.id.tv_duration, TimeUtils.formatDuration(item.getDuration() * 1000L));
    }

    /**
     * Read and comment counts appear only for state 1; every other state hides them with GONE,
     * which collapses their space.
     */
    private void bindCounts(int isApprove, TextView tvRead, int clickCount, TextView tvComment, int reviewCount){
        if (isApprove == 1) {
            tvRead.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            // formatString fills the count into a string resource, for example 42 into the
            // read-count text.
            tvRead.setText(AppUtils.formatString(R.string.works_read_count, clickCount));
            tvComment.setText(AppUtils.formatString(R.string.works_comment_count, reviewCount));
        } else {
            tvRead.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the approval state to a label: 0 checking, 1 published, 2 unqualified, 3 draft. The
     * reason line shows only for state 2.
     */
    private void bindStatus(int isApprove, TextView tvReason, String reason, TextView tvStatus){
        if (isApprove == 2) {
            tvReason.setVisibility(View.VISIBLE);
            // With no reason, the label prefix is shown on its own.
            if (reason == null) {
                tvReason.setText("" + AppUtils.getString(R.string.unqualified_reason));
            } else {
                tvReason.setText(AppUtils.getString(R.string.unqualified_reason) + reason);
            }
        } else {
            tvReason.setVisibility(View.GONE);
        }
        switch (isApprove) {
            case 0:
                tvStatus.setText(AppUtils.getString(R.string.status_checking));
                break;
            case 1:
                tvStatus.setText(AppUtils.getString(R.string.status_published));
                break;
            case 2:
                tvStatus.setText(AppUtils.getString(R.string.status_unqualified));
                break;
            case 3:
                tvStatus.setText(AppUtils.getString(R.string.status_draft));
                break;
            // Any other value leaves the status text unchanged.
            default:
        }
    }
}
