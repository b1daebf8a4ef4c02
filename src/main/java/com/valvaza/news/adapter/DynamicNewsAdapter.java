/*
 * Binds a user's feed of dynamic posts into a multi-type list. convert picks one of three bind
 * routines by view type: text-and-image, video or gallery. The other registered types are hidden.
 * Each routine fills the author header, text, cover image, counts and praise state from a
 * ChannelListBean, and resets conditional views on each bind because rows are recycled. headerType
 * is fixed at construction and picks the author badge. editMode is set later through setEditMode
 * and shows the delete button and review status label. Praise, share and delete taps go to the
 * base adapter's child-click callback, while comment taps are forwarded to the row's own click.
 */
package com.valvaza.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.base.adapter.NewsListAdapter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.common.widget.TopicTextView;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.video.util.CountFormatter;
import com.valvaza.newslite.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DynamicNewsAdapter extends NewsListAdapter {
    /**
     * Read during each bind to decide whether the delete button and the review status label may
     * appear.
     */
    private boolean editMode = false;
    /**
     * Passed unchanged to setHeaderAhthPic on the author avatar in all three bind routines.
     */
    private int headerType = 0;


    public DynamicNewsAdapter(int type){
        headerType = type;
        // Types 1, 2 and 9 share one text-and-image layout and differ only in whether convert
        // shows the cover. Types 6, 7, 8 and 99 get a placeholder layout that convert then hides.
        addItemType(2, R.layout.item_dynamic_news_list_text_image);
        addItemType(1, R.layout.item_dynamic_news_list_text_image);
        addItemType(9, R.layout.item_dynamic_news_list_text_image);
        addItemType(5, R.layout.item_dynamic_news_list_gallery);
        addItemType(4, R.layout.item_dynamic_video);
        addItemType(8, R.layout.item_news_list_no_news);
        addItemType(6, R.layout.item_news_list_no_news);
        addItemType(7, R.layout.item_news_list_no_news);
        addItemType(99,  R.layout.item_news_list_no_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelListBean bean) {
        // Any view type other than 1, 2, 4, 5 and 9 falls to default, so 6, 7, 8, 99 and any
        // unregistered type are hidden.
        switch (helper.getItemViewType()) {
            case 2:
                bindTextImage2(helper, bean);
                // This runs after bindTextImage2 has loaded the cover, so type 2 shows as text
                // only even when thumbnails exist; the image still goes into the hidden view.
                helper.setVisible(R.id.ivCover, false);
                break;
            case 1:
            case 9:
                bindTextImage2(helper, bean);
                helper.setVisible(R.id.ivCover, true);
                break;
            case 4: //视频
                bindVideo2(helper, bean);
                break;
            case 5: //图集
                bindGallery2(helper, bean);
                break;
            default:
                hideItem(helper, bean);
                break;
        }
    }


    /**
     * Sets the whole row's root view to GONE; the bean is not read.
     */
    private void hideItem(BaseViewHolder helper, ChannelListBean bean) {
        View rootView = helper.itemView;
        rootView.setVisibility(View.GONE);
    }
    /**
     * Each optional view here is set both ways, either shown with content or set to GONE, so a
     * recycled holder never keeps state from an earlier video row.
     */
    private void bindVideo2(BaseViewHolder helper, ChannelListBean bean) {
        AuthHeaderView avatarView = helper.getView(R.id.civPortrait);
        avatarView.setHeaderPic(bean.getHead_img_url());
        avatarView.setAuthSmallSize();
        avatarView.setHeaderAhthPic(headerType);
        helper.setText(R.id.tvNickName,bean.getAuthor())
                .setText(R.id.tvTime, TimeUtils.formatReleaseTime(bean.getRelease_time()));

        TopicTextView ttvContent = helper.getView(R.id.ttvContent);
        // The caption shows only for a non-null, non-empty title. It is set with two empty lists,
        // so no topic or mention data from the bean is attached to it.
        if(bean.getTitle()!=null && !bean.getTitle().equals("")){
            ttvContent.setVisibility(View.VISIBLE);

            ttvContent.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvContent.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));

            ttvContent.setText(bean.getTitle(), new ArrayList<Topic>(), new ArrayList<>());
            ttvContent.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String userName, long userId) {
                    // Opens the mentioned user's dynamic page; the long id is narrowed to int for
                    // this launch call.
                    UserDynamicActivity2.launch(mContext, (int) userId, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    // The topic title is wrapped in '#' on both sides before it is passed to the
                    // topic detail screen, e.g. a topic titled News becomes #News#.
                    TopicDetailListActivity.Companion.start(mContext,topic.getId(),"#" + topic.getTitle() + "#");
                }
            });

            // A plain click on the caption is re-dispatched as a click on the row's root view, so
            // the row's own click handling runs.
            ttvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.itemView.performClick();
                }
            });

        }else {
            ttvContent.setVisibility(View.GONE);
        }



        TopicTextView ttvTopics = helper.getView(R.id.ttvTopics);
        // The topic line shows only when the bean has at least one topic. Its text comes from
        // getTopicListStr, and the same list is passed alongside it.
        if(bean.getTopicList()!=null && !bean.getTopicList().isEmpty()){
            ttvTopics.setVisibility(View.VISIBLE);

            ttvTopics.setAtColor(AppUtils.getColor2(R.color.cFF1a88ee));
            ttvTopics.setTopicColor(AppUtils.getColor2(R.color.cFF1a88ee));

            ttvTopics.setText(bean.getTopicListStr(bean.getTopicList()),bean.getTopicList()==null?new ArrayList<Topic>():bean.getTopicList(), new ArrayList<>());
            ttvTopics.setOnTextClickListener(new TopicTextView.OnTextClickListener() {
                @Override
                public void onAtClick(@NotNull String userName, long userId) {
                    UserDynamicActivity2.launch(mContext, (int) userId, 0);
                }

                @Override
                public void onTopicClick(@NotNull Topic topic) {
                    TopicDetailListActivity.Companion.start(mContext,topic.getId(),"#" + topic.getTitle() + "#");
                }
            });

        }else {
            ttvTopics.setVisibility(View.GONE);
        }


        // The play count is always shown, even when it is zero.
        helper.setVisible(R.id.tv_play_count, true).setText(R.id.tv_play_count, CountFormatter.format(bean.getPlay_count(),null));
        // The first thumbnail becomes the rounded cover. With a null or empty list the default
        // news photo is loaded instead, so the cover never keeps a recycled image.
        if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext,
                    bean.getThumbs().get(0),
                    (ImageView) helper.getView(R.id.ivCover),
                    R.mipmap.ic_default_photo_news);
        } else {
            ImageLoadUtils.loadResource(mContext,
                    (ImageView) helper.getView(R.id.ivCover),
                    R.mipmap.ic_default_photo_news);
        }
        TextView tvDuration = helper.getView(R.id.tvDuration);
        // The duration view is null-checked, so the layout may omit it. It is hidden first and
        // shown only for a positive duration, which is multiplied by 1000 before formatting, e.g.
        // 90 becomes 90000.
        if (tvDuration != null) {
            tvDuration.setVisibility(View.GONE);
            long duration = bean.getDuration();
            if (duration > 0){
                tvDuration.setText(TimeUtils.formatDuration(duration * 1000));
                tvDuration.setVisibility(View.VISIBLE);
            }
        }
        // A zero or negative count shows the localized comment label instead of a number; the
        // praise count below follows the same rule.
        if (bean.getReview_count() > 0) {
            helper.setText(R.id.tvCommentCount,  CountFormatter.format(bean.getReview_count(),null));
        } else {
            helper.setText(R.id.tvCommentCount, AppUtils.getString2(R.string.comment));
        }
        if (bean.getUp_count() > 0) {
            helper.setText(R.id.tvPraiseCount,  CountFormatter.format(bean.getUp_count(),null));
        } else {
            helper.setText(R.id.tvPraiseCount, AppUtils.getString2(R.string.praise));
        }

        // Both the icon and the count color are switched, so a recycled row never keeps the other
        // praise state.
        if (bean.isIs_praise()) {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_active);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.comment_text_red));
        } else {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_l3);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.cB32a3c58));
        }

        helper.setVisible(R.id.v_line, true);
        // The delete button follows editMode on every bind, and the status label is hidden first
        // so it appears only through the edit-mode checks below.
        helper.getView(R.id.ibtn_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
        TextView approveStatus = helper.getView(R.id.tv_approve_status);
        approveStatus.setVisibility(View.GONE);
        if (editMode) {
            if(bean.getIsApprove() == ChannelListBean.CHECKING){
                approveStatus.setVisibility(View.VISIBLE);
                // CHECKING and CHECK_FAIL differ in text and in the selected flag: unselected for
                // CHECKING, selected for CHECK_FAIL.
                approveStatus.setSelected(false);
                approveStatus.setText(R.string.news_checking);
            }

            // The two checks are independent; any other approval value leaves the label hidden.
            if(bean.getIsApprove() == ChannelListBean.CHECK_FAIL) {

                approveStatus.setVisibility(View.VISIBLE);
                approveStatus.setSelected(true);
                approveStatus.setText(R.string.news_checking_fail);
            }
        }

        // The comment icon and count get no child-click callback; they re-dispatch to the row's
        // click instead.
        helper.getView(R.id.ivComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        helper.getView(R.id.tvCommentCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        // These ids are reported through the base adapter's child-click callback, where the host
        // handles praise, share and delete.
        helper.addOnClickListener(R.id.tvPraiseCount);
        helper.addOnClickListener(R.id.ivPraise);
        helper.addOnClickListener(R.id.ivShare);
        helper.addOnClickListener(R.id.ibtn_delete);


    }


    /**
     * Matches the video routine for cover, counts, praise and edit controls. Instead of caption,
     * topics, play count and duration it shows a title, a photo count and a read count.
     */
    private void bindGallery2(BaseViewHolder helper, ChannelListBean bean) {
        AuthHeaderView avatarView = helper.getView(R.id.civPortrait);
        avatarView.setHeaderPic(bean.getHead_img_url());
        avatarView.setAuthSmallSize();
        avatarView.setHeaderAhthPic(headerType);
        // The photo count text is the image count followed by the img_unit string.
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tvNickName, bean.getAuthor())
                .setText(R.id.tvTime, TimeUtils.formatReleaseTime(bean.getRelease_time()))
                .setText(R.id.tvPhotoCount, bean.getGallery_image_count() + AppUtils.getString2(R.string.img_unit));
        TextView tvReadCount = helper.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(bean.getClick_count(),1));

        if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext,
                    bean.getThumbs().get(0),
                    (ImageView) helper.getView(R.id.ivCover),
                    R.mipmap.ic_default_photo_news);

        } else {
            ImageLoadUtils.loadResource(mContext, (ImageView) helper.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
        }

        if (bean.getReview_count() > 0) {
            helper.setText(R.id.tvCommentCount,  CountFormatter.format(bean.getReview_count(),null));
        } else {
            helper.setText(R.id.tvCommentCount, AppUtils.getString2(R.string.comment));
        }
        if (bean.getUp_count() > 0) {
            helper.setText(R.id.tvPraiseCount,  CountFormatter.format(bean.getUp_count(),null));
        } else {
            helper.setText(R.id.tvPraiseCount, AppUtils.getString2(R.string.praise));
        }

        if (bean.isIs_praise()) {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_active);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.comment_text_red));
        } else {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_l3);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.cB32a3c58));
        }

       helper.getView(R.id.ibtn_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
        TextView approveStatus = helper.getView(R.id.tv_approve_status);
        approveStatus.setVisibility(View.GONE);
        if (editMode) {
            if(bean.getIsApprove() == ChannelListBean.CHECKING){
                approveStatus.setVisibility(View.VISIBLE);
                approveStatus.setSelected(false);
                approveStatus.setText(R.string.news_checking);
            }

            if(bean.getIsApprove() == ChannelListBean.CHECK_FAIL) {

                approveStatus.setVisibility(View.VISIBLE);
                approveStatus.setSelected(true);
                approveStatus.setText(R.string.news_checking_fail);
            }
        }

        helper.getView(R.id.ivComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        helper.getView(R.id.tvCommentCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        helper.addOnClickListener(R.id.tvPraiseCount);
        helper.addOnClickListener(R.id.ivPraise);
        helper.addOnClickListener(R.id.ivShare);
        helper.addOnClickListener(R.id.ibtn_delete);


    }


    /**
     * Used for types 1, 2 and 9, and convert sets the cover's visibility after this returns.
     * Unlike the gallery routine it writes no photo count, and it binds the approval label before
     * the text fields.
     */
    private void bindTextImage2(BaseViewHolder helper, ChannelListBean bean) {
        AuthHeaderView avatarView = helper.getView(R.id.civPortrait);
        avatarView.setHeaderPic(bean.getHead_img_url());
        avatarView.setAuthSmallSize();
        avatarView.setHeaderAhthPic(headerType);
        // The approval label is reset on every bind and set only in edit mode.
        TextView approveStatus = helper.getView(R.id.tv_approve_status);
        approveStatus.setVisibility(View.GONE);
        if (editMode ) {
            if(bean.getIsApprove() == ChannelListBean.CHECKING){
                approveStatus.setSelected(false);
                approveStatus.setText(R.string.news_checking);
                approveStatus.setVisibility(View.VISIBLE);
            }

            if(bean.getIsApprove() == ChannelListBean.CHECK_FAIL) {
                approveStatus.setSelected(true);
                approveStatus.setText(R.string.news_checking_fail);
                approveStatus.setVisibility(View.VISIBLE);


            }
        }
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tvNickName, bean.getAuthor())
                .setText(R.id.tvTime, TimeUtils.formatReleaseTime(bean.getRelease_time()));
        TextView tvReadCount = helper.getView(R.id.tvReadCount);
        tvReadCount.setText(CountFormatter.format(bean.getClick_count(),1));

        // The default photo is loaded when there are no thumbnails, and this line expects
        // getThumbs() to be non-null.
        if (!bean.getThumbs().isEmpty()) {
            ImageLoadUtils.loadRoundedWithPlaceholder(mContext,
                    bean.getThumbs().get(0),
                    (ImageView) helper.getView(R.id.ivCover),
                    R.mipmap.ic_default_photo_news);

        } else {
            ImageLoadUtils.loadResource(mContext, (ImageView) helper.getView(R.id.ivCover), R.mipmap.ic_default_photo_news);
        }
        if (bean.getReview_count() > 0) {
            helper.setText(R.id.tvCommentCount,  CountFormatter.format(bean.getReview_count(),null));
        } else {
            helper.setText(R.id.tvCommentCount, AppUtils.getString2(R.string.comment));
        }
        if (bean.getUp_count() > 0) {
            helper.setText(R.id.tvPraiseCount,  CountFormatter.format(bean.getUp_count(),null));
        } else {
            helper.setText(R.id.tvPraiseCount, AppUtils.getString2(R.string.praise));
        }

        if (bean.isIs_praise()) {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_active);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.comment_text_red));
        } else {
            helper.setImageResource(R.id.ivPraise, R.drawable.ic_like_l3);
            ((TextView)helper.getView(R.id.tvPraiseCount)).setTextColor(AppUtils.getColor2(R.color.cB32a3c58));
        }
        // Delete visibility is recomputed on every bind, so it follows the editMode value current
        // at bind time.
        helper.getView(R.id.ibtn_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);

        helper.getView(R.id.ivComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        helper.getView(R.id.tvCommentCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        // Same child-click ids as the other routines, so the host handles all row types through
        // one callback.
        helper.addOnClickListener(R.id.tvPraiseCount);
        helper.addOnClickListener(R.id.ivPraise);
        helper.addOnClickListener(R.id.ivShare);
        helper.addOnClickListener(R.id.ibtn_delete);

    }

    /**
     * Only stores the flag and triggers no refresh; rows already on screen change only after the
     * caller notifies the adapter.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }



}
