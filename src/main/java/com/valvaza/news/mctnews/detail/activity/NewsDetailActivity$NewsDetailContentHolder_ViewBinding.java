/*
 * Connects the article detail screen's content holder to the views of the layout it inflates, and
 * disconnects them again. The constructor looks up each view by id in the given root and assigns
 * it to the matching holder field. unbind later nulls the same fields. The holder keeps no view
 * references after that, and a second unbind call fails. The set of fields assigned here and
 * cleared in unbind must stay the same as the holder's @BindView fields.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.valvaza.newslite.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewsDetailActivity$NewsDetailContentHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It stays set between construction and unbind, and becoming null is how
     * a repeated unbind is detected.
     */
    private NewsDetailActivity.NewsDetailContentHolder target;

    /**
     * Each lookup searches source by id and casts the result to the field's type. If a required
     * view is missing, the lookup fails, and the quoted field name identifies which binding broke.
     * All fields are therefore set before the holder is used.
     */
    @UiThread
    public NewsDetailActivity$NewsDetailContentHolder_ViewBinding(NewsDetailActivity.NewsDetailContentHolder target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRlPraiseAndUnlike = Utils.findRequiredViewAsType(source, R.id.rl_praise_fav, "field 'mRlPraiseAndUnlike'", RelativeLayout.class);
        target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
        target.mIvDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'mIvDislike'", ImageView.class);
        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvPraiseCount'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.rvRelevant = Utils.findRequiredViewAsType(source, R.id.rvRelevant, "field 'rvRelevant'", PowerfulRecyclerView.class);
        target.ll_related = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'll_related'", LinearLayout.class);
        target.mTvHotComments = Utils.findRequiredViewAsType(source, R.id.tv_hot_comments, "field 'mTvHotComments'", TextView.class);
        target.mTvNewestComments = Utils.findRequiredViewAsType(source, R.id.tv_newest_comments, "field 'mTvNewestComments'", TextView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.llGuideReading = Utils.findRequiredViewAsType(source, R.id.llGuideReading, "field 'llGuideReading'", LinearLayout.class);
        target.tvGuideReading = Utils.findRequiredViewAsType(source, R.id.tvGuideReading, "field 'tvGuideReading'", TextView.class);
        target.tvGuideReadingTitle = Utils.findRequiredViewAsType(source, R.id.tvGuideReadingTitle, "field 'tvGuideReadingTitle'", TextView.class);
        target.llWebParent = Utils.findRequiredViewAsType(source, R.id.llWebParent, "field 'llWebParent'", LinearLayout.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
        target.title_comment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'title_comment'", TextView.class);
        target.mTvTitleRecommend = Utils.findRequiredViewAsType(source, R.id.tv_title_recommend, "field 'mTvTitleRecommend'", TextView.class);
        // The separator line is bound as a plain View, so no type cast is applied to it.
        target.vLlRelatedLine = Utils.findRequiredView(source, R.id.v_ll_related_line, "field 'vLlRelatedLine'");
        target.mIvFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavourite'", ImageView.class);
        target.mTvOriginState = Utils.findRequiredViewAsType(source, R.id.tv_origin_state, "field 'mTvOriginState'", TextView.class);
        target.mTvReadingCount = Utils.findRequiredViewAsType(source, R.id.tv_reading_count, "field 'mTvReadingCount'", TextView.class);
    }

    /**
     * Clears the target reference before clearing the fields, so the holder drops every view
     * reference.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity.NewsDetailContentHolder target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes the next unbind call hit the check above.
        this.target = null;

        // Every field assigned in the constructor is reset here. A field added to one list and not
        // the other would leave a stale reference or an unbound view.
        target.rlParent = null;
        target.llParent = null;
        target.mWebView = null;
        target.mTvTitle = null;
        target.mRlPraiseAndUnlike = null;
        target.mIvPraise = null;
        target.mIvDislike = null;
        target.tvPraiseCount = null;
        target.flowLayout = null;
        target.rvRelevant = null;
        target.ll_related = null;
        target.mTvHotComments = null;
        target.mTvNewestComments = null;
        target.mIvShare = null;
        target.llGuideReading = null;
        target.tvGuideReading = null;
        target.tvGuideReadingTitle = null;
        target.llWebParent = null;
        target.tvSource = null;
        target.title_comment = null;
        target.mTvTitleRecommend = null;
        target.vLlRelatedLine = null;
        target.mIvFavourite = null;
        target.mTvOriginState = null;
        target.mTvReadingCount = null;
    }
}
