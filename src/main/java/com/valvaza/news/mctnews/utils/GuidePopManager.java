/*
 * Shows guide popups (a tip bubble with one of six arrow positions) inside a caller's container,
 * and keeps per-screen guide lists as JSON in non-clearable preferences. The getXxxGuides methods
 * create or migrate a screen's cached list under its own key and return the entries still flagged
 * to show. pickGuide and pickGuideById choose one entry not stamped today, and showGuidePop or
 * showGuideConstraintPop renders it. Closing a popup for certain ids calls markGuideShown, which
 * stamps the entry's date and clears its show flag in that same JSON, so later reads drop it.
 * Auto-dismissing popups are removed after 4000 ms and never write to the cache.
 */
package com.valvaza.news.mctnews.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;
import com.valvaza.news.mctnews.bean.PopGuideCacheEntity;
import com.valvaza.news.mctnews.bean.PopGuideEntity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * Holds no state of its own besides the singleton; the cache methods re-read and rewrite the
 * preference JSON on every call, so two callers see each other's changes only through preferences.
 */
public class GuidePopManager {

    private static GuidePopManager instance;

    /**
     * Creates the instance lazily on first call and returns the same one afterwards.
     */
    public static GuidePopManager getInstance() {
        if (instance == null) {
            instance = new GuidePopManager();
        }
        return instance;
    }

    /**
     * Called once when a GuideCountDownTimer reaches zero.
     */
    interface OnFinishCallback {
        void onFinish();
    }

    /**
     * CountDownTimer that ignores ticks and only forwards the finish event, used here to remove
     * auto-dismissing popups.
     */
    private class GuideCountDownTimer extends CountDownTimer {

        private OnFinishCallback listener;

        public GuideCountDownTimer(long millisInFuture, long countDownInterval, OnFinishCallback listener) {
            super(millisInFuture, countDownInterval);
            this.listener = listener;
        }

        /**
         * Ticks arrive every countDownInterval, but nothing here needs them.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A timer built with a null listener simply expires with no effect.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * 显示默认的引导弹窗（引导提示4秒）
     *
     * @param context    上下文
     * @param container  展示弹窗的UI容器
     * @param ll         弹窗的大小配置
     * @param guideType  箭头类型(1001~1006)
     * @param guideMsg   弹窗文本
     */
    public void showAutoDismissPop(Context context, final ViewGroup container, RelativeLayout.LayoutParams ll, int guideType, String guideMsg) {
        // Passes guideId -1 and autoDismiss true, so no close button or tips icon is shown, no
        // cache entry is updated, and the popup removes itself after 4000 ms.
        showGuidePop(context, container, ll, guideType, guideMsg, -1, true);
    }

    /**
     * 显示默认的引导弹窗
     *
     * @param context    上下文
     * @param container  展示弹窗的UI容器
     * @param ll         弹窗的大小配置
     * @param guideType  箭头类型(1001~1006)
     * @param guideMsg   弹窗文本
     * @param guideId    弹窗的控件id，用于更新缓存
     * @param autoDismiss 是否自动的消失（不需要关闭按钮、不需要更新缓存）
     */
    public void showGuidePop(Context context, final ViewGroup container, RelativeLayout.LayoutParams ll,
                             int guideType, String guideMsg, int guideId, boolean autoDismiss) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout params in ll are the ones applied when the view
        // is added to container.
        final View guideRoot = inflater.inflate(R.layout.view_guide_pop, null);
        //小箭头：1001左上、1002右上、1003左下、1004右下、1005中上、1006中下
        ImageView ivCloseRight = null;
        // Close and tips views stay null unless guideType is 1001–1006 and autoDismiss is false; a
        // null view here is simply never shown.
        ImageView ivTips = null;
        // guideType picks which of the six arrow views becomes visible. Any other value leaves the
        // arrows as the layout defines them, and because the two locals stay null, no close button
        // appears even when autoDismiss is false.
        switch (guideType) {
            case 1001:
                guideRoot.findViewById(R.id.ivLeftTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1002:
                guideRoot.findViewById(R.id.ivRightTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1003:
                guideRoot.findViewById(R.id.ivLeftBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1004:
                guideRoot.findViewById(R.id.ivRightBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1005:
                guideRoot.findViewById(R.id.ivMiddleTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1006:
                guideRoot.findViewById(R.id.ivMiddleBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
        }
        //引导信息
        TextView tvContent = (TextView) guideRoot.findViewById(R.id.tvContent);
        tvContent.setText(guideMsg);
        // Adds the view first, then starts a 4000 ms timer whose finish removes it; the 1000 ms
        // interval only drives the unused ticks.
        if (autoDismiss) {
            container.addView(guideRoot, ll);
            final GuideCountDownTimer guideCountDownTimer = new GuideCountDownTimer(4000, 1000, new OnFinishCallback() {
                @Override
                public void onFinish() {
                    container.removeView(guideRoot);
                }
            });
            guideCountDownTimer.start();
        } else {
            // Only popups shown with autoDismiss false get this id, so removeGuidePop can find
            // them and cannot find auto-dismissing ones.
            guideRoot.setId(R.id.view_guide_pop);
            if (ivTips != null) {
                ivTips.setVisibility(View.VISIBLE);
            }
            if (ivCloseRight != null) {
                ivCloseRight.setVisibility(View.VISIBLE);
                ivCloseRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录已关闭的弹窗（用户页与新闻列表分别缓存）
                        if (guideId == 4102) {
                            GuidePopManager.getInstance().markGuideShown(context, guideId, false, "guide_pop_user_page");
                        } else if (guideId == R.id.rlDynamic || guideId == R.id.rlLife) {
                            GuidePopManager.getInstance().markGuideShown(context, guideId, false, "guide_pop_news_list");
                        }
                        container.removeView(guideRoot);
                    }
                });
            }
            // Added after the close listener is wired, so the popup is interactive as soon as it
            // is attached.
            container.addView(guideRoot, ll);
        }
    }

    /**
     * 显示默认的引导弹窗（引导提示4秒）
     *
     * @param context    上下文
     * @param container  展示弹窗的UI容器
     * @param ll         弹窗的大小配置
     * @param guideType  箭头类型(1001~1006)
     * @param guideMsg   弹窗文本
     */
    public void showAutoDismissConstraintPop(Context context, final ViewGroup container, ConstraintLayout.LayoutParams ll, int guideType, String guideMsg) {
        // Same as showAutoDismissPop, but the popup is sized with ConstraintLayout params.
        showGuideConstraintPop(context, container, ll, guideType, guideMsg, -1, true);
    }

    /**
     * 显示默认的引导弹窗
     *
     * @param context    上下文
     * @param container  展示弹窗的UI容器
     * @param ll         弹窗的大小配置
     * @param guideType  箭头类型(1001~1006)
     * @param guideMsg   弹窗文本
     * @param guideId    弹窗的控件id，用于更新缓存
     * @param autoDismiss 是否自动的消失（不需要关闭按钮、不需要更新缓存）
     */
    public void showGuideConstraintPop(Context context, final ViewGroup container, ConstraintLayout.LayoutParams ll,
                             int guideType, String guideMsg, int guideId, boolean autoDismiss) {
        // Repeats showGuidePop step for step; the only difference is the ConstraintLayout params
        // type of ll.
        LayoutInflater inflater = LayoutInflater.from(context);
        final View guideRoot = inflater.inflate(R.layout.view_guide_pop, null);
        //小箭头：1001左上、1002右上、1003左下、1004右下、1005中上、1006中下
        ImageView ivCloseRight = null;
        ImageView ivTips = null;
        switch (guideType) {
            case 1001:
                guideRoot.findViewById(R.id.ivLeftTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1002:
                guideRoot.findViewById(R.id.ivRightTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1003:
                guideRoot.findViewById(R.id.ivLeftBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1004:
                guideRoot.findViewById(R.id.ivRightBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1005:
                guideRoot.findViewById(R.id.ivMiddleTopArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
            case 1006:
                guideRoot.findViewById(R.id.ivMiddleBottomArrow).setVisibility(View.VISIBLE);
                if (!autoDismiss) {
                    ivCloseRight = (ImageView) guideRoot.findViewById(R.id.ivCloseRight);
                    ivTips = (ImageView) guideRoot.findViewById(R.id.ivTips);
                }
                break;
        }
        //引导信息
        TextView tvContent = (TextView) guideRoot.findViewById(R.id.tvContent);
        tvContent.setText(guideMsg);
        // Same auto-dismiss path as above: add, then remove on the 4000 ms timer finish.
        if (autoDismiss) {
            container.addView(guideRoot, ll);
            final GuideCountDownTimer guideCountDownTimer = new GuideCountDownTimer(4000, 1000, new OnFinishCallback() {
                @Override
                public void onFinish() {
                    container.removeView(guideRoot);
                }
            });
            guideCountDownTimer.start();
        } else {
            // Tagged with the shared popup id so removeGuidePop can find it.
            guideRoot.setId(R.id.view_guide_pop);
            if (ivTips != null) {
                ivTips.setVisibility(View.VISIBLE);
            }
            if (ivCloseRight != null) {
                ivCloseRight.setVisibility(View.VISIBLE);
                ivCloseRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录已关闭的弹窗（用户页与新闻列表分别缓存）
                        if (guideId == 4102) {
                            GuidePopManager.getInstance().markGuideShown(context, guideId, false, "guide_pop_user_page");
                        } else if (guideId == R.id.rlDynamic || guideId == R.id.rlLife) {
                            GuidePopManager.getInstance().markGuideShown(context, guideId, false, "guide_pop_news_list");
                        }
                        container.removeView(guideRoot);
                    }
                });
            }
            container.addView(guideRoot, ll);
        }
    }

    /**
     * 从弹窗中选择一个弹窗显示，返回null的时候没有弹窗需要显示
     *
     * @param guideList 弹窗缓存信息(与今天不是同一天的弹窗可以再次展示)
     * @return 选中的弹窗
     */
    public PopGuideEntity pickGuide(List<PopGuideEntity> guideList) {
        // Uses -1 as "no preferred id", which makes pickGuideById choose purely at random among
        // eligible entries.
        return pickGuideById(guideList, -1);
    }

    /**
     * 从弹窗中选择一个弹窗显示，返回null的时候没有弹窗需要显示
     *
     * @param guideList 弹窗缓存信息
     * @param popId     弹窗id  -1是随机的id
     * @return 选中的弹窗
     */
    public PopGuideEntity pickGuideById(List<PopGuideEntity> guideList, int popId) {
        List<PopGuideEntity> popCanUseList = new ArrayList<>();
        PopGuideEntity popGuide = null;
        // A null or empty list returns null, meaning there is nothing to show.
        if (guideList != null && guideList.size() > 0) {
            //从缓存里面获取到日期与本地日期不是同一天的弹窗
            for (int i = 0; i < guideList.size(); i++) {
                // An entry is eligible when its date is 0 (never stamped) or falls on a different
                // day than now. For example, an entry stamped yesterday qualifies, but one stamped
                // an hour ago today is skipped.
                if (guideList.get(i).getDate() == 0 || !TimeUtils.isSameDay(System.currentTimeMillis(), guideList.get(i).getDate())) {
                    popCanUseList.add(guideList.get(i));
                }
            }
            //有可以用的弹窗
            if (popCanUseList.size() > 0) {
                //优先显示指定的id信息
                for (int i = 0; i < popCanUseList.size(); i++) {
                    // With a given popId, this loop looks for that id among the eligible entries
                    // only; if it is missing or was stamped today, popGuide stays null and the
                    // random fallback below runs.
                    if (popId != -1) {
                        if (popCanUseList.get(i).getId() == popId) {
                            popGuide = popCanUseList.get(i);
                            break;
                        }
                    } else {
                        //随机遍历（参考时间）
                        int randIndex = randomIndex(popCanUseList.size());
                        if (popCanUseList.get(randIndex).getDate() == 0 || !TimeUtils.isSameDay(System.currentTimeMillis(), popCanUseList.get(randIndex).getDate())) {
                            popGuide = popCanUseList.get(randIndex);
                            break;
                        }
                    }
                }
                //上一次运算没有结果的时候，随机到一个
                if (popGuide == null) {
                    for (int i = 0; i < popCanUseList.size(); i++) {
                        //随机遍历（参考时间）
                        int randIndex = randomIndex(popCanUseList.size());
                        if (popCanUseList.get(randIndex).getDate() == 0 || !TimeUtils.isSameDay(System.currentTimeMillis(), popCanUseList.get(randIndex).getDate())) {
                            return popCanUseList.get(randIndex);
                        }
                    }
                }
            }
        }
        return popGuide;
    }

    /**
     * Returns a value in [0, size) from a new Random on each call; size must be positive because
     * nextInt rejects 0, which callers ensure by checking the list size first.
     */
    public int randomIndex(int size) {
        Random rand = new Random();
        return rand.nextInt(size);
    }

    /**
     * 旧版本引导数据迁移
     */
    public void migrateNewsListGuides(Context context) {
        // Rewrites the news list cache into the "4.2.0" layout; getNewsListGuides runs it before
        // every read.
        String infoStr = PreferenceUtils.getNoClearString(context, "guide_pop_news_list");
        //旧版本迁移到新版本的缓存
        if (infoStr.contains("versionName")) {
            PopGuideCacheEntity popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            // For an older versioned cache, keeps the four known ids with their saved date and
            // flag, then appends fresh ivTopMessage and rlDynamic entries. A cache already at
            // "4.2.0" is left untouched.
            if (!popGuideCacheEntity.getVersionName().equals("4.2.0")) {
                List<PopGuideEntity> data = new ArrayList<>();
                for (PopGuideEntity guide : popGuideCacheEntity.getGuideList()) {
                    if (guide.getId() == R.id.rlLife ||
                            guide.getId() == R.id.ivDelete ||
                            guide.getId() == R.id.iv_top_search ||
                            guide.getId() == R.id.iv_channel) {
                        data.add(guide);
                    }
                }
                //加入新版本新增的弹窗
                data.add(new PopGuideEntity("newMessage", R.id.ivTopMessage, true, 0));
                data.add(new PopGuideEntity("newsFeed", R.id.rlDynamic, true, 0));
                PopGuideCacheEntity temp = new PopGuideCacheEntity("4.2.0", data);
                PreferenceUtils.putNoClearString(context,
                        "guide_pop_news_list", JSON.toJSONString(temp));
            }
        } else {
            // The six default entries are all built with true and 0, like the entries appended
            // above.
            List<PopGuideEntity> data = new ArrayList<>();
            data.add(new PopGuideEntity("channelManage", R.id.iv_channel, true, 0));
            data.add(new PopGuideEntity("search", R.id.iv_top_search, true, 0));
            data.add(new PopGuideEntity("newsDisLike", R.id.ivDelete, true, 0));
            data.add(new PopGuideEntity("newMessage", R.id.ivTopMessage, true, 0));
            data.add(new PopGuideEntity("hotTopic", R.id.rlLife, true, 0));
            data.add(new PopGuideEntity("newsFeed", R.id.rlDynamic, true, 0));
            PopGuideCacheEntity popGuideCacheEntity = new PopGuideCacheEntity("4.2.0", data);
            PreferenceUtils.putNoClearString(context,
                    "guide_pop_news_list", JSON.toJSONString(popGuideCacheEntity));
        }
    }

    /**
     * 返回新闻列表的弹窗信息（调用时会初始化缓存）
     */
    public List<PopGuideEntity> getNewsListGuides(Context context) {
        //1.数据迁移
        migrateNewsListGuides(context);
        //2.读取数据
        String infoStr = PreferenceUtils.getNoClearString(context, "guide_pop_news_list");
        // Migration has just run, so the stored text is a versioned cache that parses here.
        PopGuideCacheEntity popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
        List<PopGuideEntity> guides = popGuideCacheEntity.getGuideList();
        //3.只显示需要展示的项目
        ListIterator<PopGuideEntity> iter = guides.listIterator();
        while (iter.hasNext()) {
            if (!iter.next().isNeedShow()) {
                iter.remove();
            }
        }
        return guides;
    }

    /**
     * 返回新闻发布的弹窗信息
     *
     * @param context 上下文
     */
    public List<PopGuideEntity> getPublishGuides(Context context) {
        //注意第一次需要进行调用，存储初始的缓存数据到本地
        //1.数据迁移
        String infoStr = PreferenceUtils.getNoClearString(context, "guide_pop_publish_news_feed");
        // A non-empty value is parsed; otherwise the defaults at the end are written and returned
        // as they are, since all of them are new.
        if (!infoStr.equals("")) {
            PopGuideCacheEntity popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            //缓存版本与当前版本不一致时进行迁移
            if (!popGuideCacheEntity.getVersionName().equals("4.2.0")) {
                List<PopGuideEntity> data = new ArrayList<>();
                for (PopGuideEntity guide : popGuideCacheEntity.getGuideList()) {
                    //只保留发布话题和选择图片的弹窗
                    if (guide.getId() == 4100 || guide.getId() == 4101) {
                        data.add(guide);
                    }
                }
                PreferenceUtils.putNoClearString(context, "guide_pop_publish_news_feed", JSON.toJSONString(new PopGuideCacheEntity("4.2.0", data)));
                //3.只显示需要展示的项目
                ListIterator<PopGuideEntity> iter = data.listIterator();
                while (iter.hasNext()) {
                    if (!iter.next().isNeedShow()) {
                        iter.remove();
                    }
                }
                return data;
            }
            //2.读取数据
            PopGuideCacheEntity popGuideCacheEntityRes = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            List<PopGuideEntity> guides = popGuideCacheEntityRes.getGuideList();
            //3.只显示需要展示的项目
            ListIterator<PopGuideEntity> iter = guides.listIterator();
            while (iter.hasNext()) {
                if (!iter.next().isNeedShow()) {
                    iter.remove();
                }
            }
            return guides;
        }
        // Seeds the publish screen's cache with ids 4100 and 4101, both new, so they are returned
        // unfiltered.
        List<PopGuideEntity> data = new ArrayList<>();
        data.add(new PopGuideEntity("publishTopic", 4100, true, 0));
        data.add(new PopGuideEntity("publishChoicePhoto", 4101, true, 0));
        PopGuideCacheEntity temp = new PopGuideCacheEntity("4.2.0", data);
        PreferenceUtils.putNoClearString(context, "guide_pop_publish_news_feed", JSON.toJSONString(temp));
        return temp.getGuideList();
    }

    /**
     * 返回用户界面的弹窗信息
     *
     * @param context 上下文
     */
    public List<PopGuideEntity> getUserPageGuides(Context context) {
        //注意第一次需要进行调用，存储初始的缓存数据到本地
        //1.数据迁移
        String infoStr = PreferenceUtils.getNoClearString(context, "guide_pop_user_page");
        // Same flow as getPublishGuides, but for the user page key, where only id 4102 is kept or
        // seeded.
        if (!infoStr.equals("")) {
            PopGuideCacheEntity popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            //缓存版本与当前版本不一致时进行迁移
            if (!popGuideCacheEntity.getVersionName().equals("4.2.0")) {
                List<PopGuideEntity> data = new ArrayList<>();
                for (PopGuideEntity guide : popGuideCacheEntity.getGuideList()) {
                    if (guide.getId() == 4102) {
                        data.add(guide);
                    }
                }
                PreferenceUtils.putNoClearString(context, "guide_pop_user_page", JSON.toJSONString(new PopGuideCacheEntity("4.2.0", data)));
                //3.只显示需要展示的项目
                ListIterator<PopGuideEntity> iter = data.listIterator();
                while (iter.hasNext()) {
                    if (!iter.next().isNeedShow()) {
                        iter.remove();
                    }
                }
                return data;
            }
            //2.读取数据
            PopGuideCacheEntity popGuideCacheEntityRes = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            List<PopGuideEntity> guides = popGuideCacheEntityRes.getGuideList();
            //3.只显示需要展示的项目
            ListIterator<PopGuideEntity> iter = guides.listIterator();
            while (iter.hasNext()) {
                if (!iter.next().isNeedShow()) {
                    iter.remove();
                }
            }
            return guides;
        }
        List<PopGuideEntity> data = new ArrayList<>();
        data.add(new PopGuideEntity("userFollow", 4102, true, 0));
        PopGuideCacheEntity temp = new PopGuideCacheEntity("4.2.0", data);
        PreferenceUtils.putNoClearString(context, "guide_pop_user_page", JSON.toJSONString(temp));
        return temp.getGuideList();
    }

    /**
     * 返回视频详情界面的弹窗信息
     *
     * @param context 上下文
     */
    public List<PopGuideEntity> getVideoDetailGuides(Context context) {
        //注意第一次需要进行调用，存储初始的缓存数据到本地
        //1.数据迁移
        String infoStr = PreferenceUtils.getNoClearString(context, "guide_pop_video_detail");
        //旧版本迁移到新版本的缓存
        if (infoStr.contains("versionName")) {
            PopGuideCacheEntity popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            //缓存版本与当前版本不一致时进行迁移
            if (!popGuideCacheEntity.getVersionName().equals("4.2.0")) {
                // For an older versioned cache, keeps only ids 4097 and 4098 with their saved
                // state, writes the result back and returns the visible ones.
                List<PopGuideEntity> data = new ArrayList<>();
                for (PopGuideEntity guide : popGuideCacheEntity.getGuideList()) {
                    //只保留点赞和回复评论的弹窗
                    if (guide.getId() == 4097 || guide.getId() == 4098) {
                        data.add(guide);
                    }
                }
                PreferenceUtils.putNoClearString(context, "guide_pop_video_detail", JSON.toJSONString(new PopGuideCacheEntity("4.2.0", data)));
                //3.只显示需要展示的项目
                ListIterator<PopGuideEntity> iter = data.listIterator();
                while (iter.hasNext()) {
                    if (!iter.next().isNeedShow()) {
                        iter.remove();
                    }
                }
                return data;
            }
            //2.读取数据
            PopGuideCacheEntity popGuideCacheEntityRes = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
            List<PopGuideEntity> guides = popGuideCacheEntityRes.getGuideList();
            //3.只显示需要展示的项目
            ListIterator<PopGuideEntity> iter = guides.listIterator();
            while (iter.hasNext()) {
                if (!iter.next().isNeedShow()) {
                    iter.remove();
                }
            }
            return guides;
        }
        // Seeds ids 4097 and 4098 as new entries and returns them unfiltered.
        List<PopGuideEntity> data = new ArrayList<>();
        data.add(new PopGuideEntity("click_like", 4097, true, 0));
        data.add(new PopGuideEntity("reply_comment", 4098, true, 0));
        PopGuideCacheEntity temp = new PopGuideCacheEntity("4.2.0", data);
        PreferenceUtils.putNoClearString(context, "guide_pop_video_detail", JSON.toJSONString(temp));
        return temp.getGuideList();
    }

    /**
     * 移除引导弹窗
     */
    public void removeGuidePop(ViewGroup flContainer) {
        // findViewById returns the first view with this id in the container or its descendants, so
        // with several non-auto popups attached, one call removes one of them.
        View guideView = flContainer.findViewById(R.id.view_guide_pop);
        if (guideView != null) {
            flContainer.removeView(guideView);
        }
    }

    /**
     * 刷新本地缓存的弹窗信息
     *
     * @param context   上下文
     * @param guideId   弹窗对应的页面控件信息
     * @param canShow   弹窗是否可以继续展示
     * @param flagGuide 对应的sp的key
     */
    public void markGuideShown(Context context, int guideId, boolean canShow, String flagGuide) {
        // Reads the JSON under the caller's key; the caller must pass the key that holds the list
        // containing guideId.
        String infoStr = PreferenceUtils.getNoClearString(context, flagGuide);
        PopGuideCacheEntity popGuideCacheEntity = null;
        try {
            popGuideCacheEntity = JSON.parseObject(infoStr, PopGuideCacheEntity.class);
        } catch (Exception e) {
            // On a parse failure the key is reset and the error logged, and nothing else is
            // written. A later getXxxGuides call for that key then seeds its defaults again.
            PreferenceUtils.putNoClearString(context, flagGuide, "");
            KLog.e(e);
        }
        if (popGuideCacheEntity != null) {
            List<PopGuideEntity> guides = popGuideCacheEntity.getGuideList();
            // A missing or empty list is left as it is, with no write.
            if (guides != null && guides.size() > 0) {
                for (PopGuideEntity guideEntity : guides) {
                    // Only the first entry with a matching id is updated. If no id matches, the
                    // cache is still re-serialized and saved unchanged.
                    if (guideEntity.getId() == guideId) {
                        // The date stamp makes pickGuideById skip this entry for the rest of
                        // today, and canShow false removes it from getXxxGuides results
                        // altogether.
                        guideEntity.setDate(System.currentTimeMillis());
                        guideEntity.setNeedShow(canShow);
                        break;
                    }
                }
                PreferenceUtils.putNoClearString(context, flagGuide, JSON.toJSONString(popGuideCacheEntity));
            }
        }
    }
}
