/*
 * Shows related videos in two row kinds, with item type 2 bound to the video layout and type 1 to
 * the read-more layout. setVideos keeps the full list but shows at most eight videos, appending a
 * placeholder entry with news id -1 when it trims; restoreData shows the full list again. convert
 * fills only video rows, loading the first thumbnail in the shape chosen by thumbStyle.
 */
package com.valvaza.news.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class VideoRelatedAdapter extends BaseMultiItemQuickAdapter<VideoDetail.RelatedVideoListBean, BaseViewHolder> {
    // 缩略图样式, 默认为3
    private int thumbStyle = 3;
    /**
     * Most videos shown before the list is cut and a read-more entry is added.
     */
    private int maxCount = 8;

    /**
     * Full list from the last setVideos call, kept so restoreData can show it untrimmed.
     */
    private List<VideoDetail.RelatedVideoListBean> sourceList;

    public VideoRelatedAdapter() {
        super(new ArrayList<VideoDetail.RelatedVideoListBean>());
        addItemType(2, R.layout.item_pic_video_news);//视频
        addItemType(1, R.layout.item_more_pic_video_news);//阅读更多
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoDetail.RelatedVideoListBean item) {
        // Read-more rows, type 1, get no binding.
        if (helper.getItemViewType() != 1) {
            TextView tvTitle = helper.getView(R.id.tv_video_tilte);
            TextView tvAuthor = helper.getView(R.id.tv_video_author);
            TextView tvVideoPlayTimes = helper.getView(R.id.tv_video_play_times);
            ImageView ivVideoScreenshot = helper.getView(R.id.iv_video_pic);
            TextView tvDuration = helper.getView(R.id.tv_duration);
            // Style 1 loads the first thumbnail as a circle, 2 and 3 load it with a placeholder,
            // and 0 or any other value loads nothing; items without thumbs leave the image view
            // untouched.
            if (item.getThumbs() != null && !item.getThumbs().isEmpty()) {
                switch (thumbStyle) {
                    case 1:
                        ImageLoadUtils.loadCircular(mContext, item.getThumbs().get(0), ivVideoScreenshot, R.drawable.ic_shape_rectangle_default);
                        break;
                    case 2:
                    case 3:
                        ImageLoadUtils.loadWithPlaceholder(mContext, item.getThumbs().get(0), ivVideoScreenshot, R.drawable.ic_shape_rectangle_default);
                        break;
                    case 0:
                    default:
                        break;
                }
            }
            // Both branches hide the author view; the text is set only when an author exists.
            if (item.getAuthor() == null || item.getAuthor().equals("")) {
                tvAuthor.setVisibility(View.GONE);
            } else {
                tvAuthor.setText(item.getAuthor());
                tvAuthor.setVisibility(View.GONE);
            }
            tvTitle.setText(item.getTitle());
            tvVideoPlayTimes.setText(CountFormatter.format(item.getPlay_count(), 2));
            // The duration is scaled by 1000 in long arithmetic, e.g. 95 becomes 95000, so large
            // values cannot overflow int before formatting.
            tvDuration.setText(TimeUtils.formatDuration(item.getDuration() * 1000L));
        }
    }

    /**
     * Joins the news ids of the first count items with commas, capping count at the data size; ids
     * 5, 7, 9 with count 10 give "5,7,9". After trimming, a count that reaches the ninth row also
     * adds the read-more entry's -1.
     */
    public String getNewsIdsJoined(int count) {
        if (count > getData().size()) {
            count = getData().size();
        }
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(getItem(i).getNews_id());
        }
        return TextUtils.join(",", ids);
    }

    /**
     * videos must not be null. With 10 videos the first 8 are copied and the read-more entry makes
     * 9 rows; with 8 or fewer the given list goes straight to setNewData.
     */
    public void setVideos(List<VideoDetail.RelatedVideoListBean> videos) {
        this.sourceList = videos;
        if (videos.size() > maxCount) {
            ArrayList<VideoDetail.RelatedVideoListBean> trimmedList = new ArrayList<>(videos.subList(0, maxCount));
            // add read more bar
            VideoDetail.RelatedVideoListBean readMoreBar = new VideoDetail.RelatedVideoListBean();
            readMoreBar.setNews_id(-1L);
            trimmedList.add(readMoreBar);
            setNewData(trimmedList);
        } else {
            setNewData(videos);
        }
    }

    /**
     * Does nothing before the first setVideos; afterwards it shows every video and drops the
     * read-more entry.
     */
    public void restoreData() {
        if (sourceList != null) {
            setNewData(sourceList);
        }
    }

    /**
     * Rebinds every row so visible thumbnails pick up the new style.
     */
    public void setThumbStyle(int style) {
        this.thumbStyle = style;
        notifyDataSetChanged();
    }
}
