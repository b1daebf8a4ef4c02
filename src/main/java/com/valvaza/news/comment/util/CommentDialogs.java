/*
 * Static helpers for the comment screens. They cover exit and discard prompts that guard an unsent
 * draft, clearing that draft from per-user preferences, highlighting @mentions, newline and <br>
 * conversion, and finding the Activity behind a View. They also build news-feed comment URLs on
 * UrlManager's REST base and show delete confirmations. The prompts read the same content keys
 * that clearLastComment and clearLastLifeComment reset. As a result, a dialog appears only while a
 * draft is non-empty, and confirming wipes it before leaving. CommentPresenter takes its news-feed
 * request URLs from the URL builders here.
 */
package com.valvaza.news.comment.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.widget.textview.ColorClickableSpan;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctrelease.widget.ReleaseExitDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.widget.dialog.AlertDialogFragment;
import com.valvaza.newslite.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state: every member is static, so callers pass the Activity, View or FragmentManager
 * each time.
 */
public class CommentDialogs {

    /**
     * 确认是否舍弃评论内容
     *
     * @param activity the dialog's context
     */
    public static void confirmDiscardComment(final Activity activity, final boolean isNews, final Consumer callback) {
        // isNews selects the preference key read. TextUtils.isEmpty treats null like "", so with
        // no draft the callback runs at once without a dialog. Cancelling only dismisses, and the
        // callback is not called.
        if (!TextUtils.isEmpty(isNews ? PreferenceUtils.getUserString(activity, "lastCommentNewsContent")
                : PreferenceUtils.getUserString(activity, "lastCommentContent"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(AppUtils.getString2(R.string.prompt))
                    .setMessage(AppUtils.getString2(R.string.exit_with_clean_text))
                    .setNegativeButton(AppUtils.getString2(R.string.cancel), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(AppUtils.getString2(R.string.confirm), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The draft is cleared before the callback runs, so the callback
                            // already sees an empty draft.
                            clearLastComment(activity, isNews);
                            if (callback != null) {
                                callback.accept(null);
                            }
                        }
                    });
            builder.show();
        } else {
            if (callback != null) {
                callback.accept(null);
            }
        }
    }

    /**
     * 确认是否退出评论
     *
     * @param activity the dialog's context
     */
    public static void confirmExitComment(final Activity activity, final boolean isNews) {
        // Uses the same draft check and dialog as confirmDiscardComment. After confirming, the
        // activity finishes when AppUtils.checkLogin returns true. Otherwise the parent activity's
        // task stack is rebuilt, falling back to finish when there is no parent intent.
        if (!TextUtils.isEmpty(isNews ? PreferenceUtils.getUserString(activity, "lastCommentNewsContent")
                : PreferenceUtils.getUserString(activity, "lastCommentContent"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(AppUtils.getString2(R.string.prompt))
                    .setMessage(AppUtils.getString2(R.string.exit_with_clean_text))
                    .setNegativeButton(AppUtils.getString2(R.string.cancel), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(AppUtils.getString2(R.string.confirm), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearLastComment(activity, isNews);
                            if (AppUtils.checkLogin(activity, MainActivity.class)) {
                                activity.finish();
                            } else {
                                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                                if (upIntent != null) {
                                    TaskStackBuilder.create(activity)
                                            .addNextIntentWithParentStack(upIntent)
                                            .startActivities();
                                } else {
                                    activity.finish();
                                }
                            }
                        }
                    });
            builder.show();
        } else {
            if (AppUtils.checkLogin(activity, MainActivity.class)) {
                activity.finish();
            } else {
                // Each branch checks for a null parent intent before handing it to the task
                // stack builder.
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                if (upIntent != null) {
                    TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                }
            }
        }
    }

    /**
     * 确认是否退出评论
     *
     * @param activity the dialog's context
     */
    public static void confirmExitWebComment(final Activity activity, final WebView webView, final boolean isNews) {
        // Uses the life-comment keys instead. Confirming first steps back in the WebView's history
        // if it can, and only leaves the screen when there is no page to go back to.
        if (!TextUtils.isEmpty(isNews ? PreferenceUtils.getUserString(activity, "lastLifeCommentNewsContent")
                : PreferenceUtils.getUserString(activity, "lastLifeCommentContent"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(AppUtils.getString2(R.string.prompt))
                    .setMessage(AppUtils.getString2(R.string.exit_with_clean_text))
                    .setNegativeButton(AppUtils.getString2(R.string.cancel), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(AppUtils.getString2(R.string.confirm), new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearLastLifeComment(activity, isNews);
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                if (AppUtils.checkLogin(activity, MainActivity.class)) {
                                    activity.finish();
                                } else {
                                    Intent upIntent = NavUtils.getParentActivityIntent(activity);
                                    if (upIntent != null) {
                                        TaskStackBuilder.create(activity)
                                                .addNextIntentWithParentStack(upIntent).startActivities();
                                    } else {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    });
            builder.show();
        } else {
            // Without a draft, the WebView's history is not consulted; the screen is left
            // directly.
            if (AppUtils.checkLogin(activity, MainActivity.class)) {
                activity.finish();
            } else {
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                if (upIntent != null) {
                    TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    activity.finish();
                }
            }
        }
    }


    /**
     * 对评论内容的缓存旧进行清空
     */
    public static void clearLastComment(Activity activity, boolean isNews) {
        // Resets both the stored target id, to -1, and the text, to "". The non-news id key is
        // "lastCommentIdLong", not a plain "lastCommentId".
        if (isNews) {
            PreferenceUtils.putUserLong(activity, "lastCommentNewsId", -1L);
            PreferenceUtils.putUserString(activity, "lastCommentNewsContent", "");
        } else {
            PreferenceUtils.putUserLong(activity, "lastCommentIdLong", -1L);
            PreferenceUtils.putUserString(activity, "lastCommentContent", "");
        }

    }

    /**
     * 对评论内容的缓存旧进行清空
     */
    public static void clearLastLifeComment(Activity activity, boolean isNews) {
        // The life-comment ids are stored as strings, so they are reset to "" rather than -1.
        if (isNews) {
            PreferenceUtils.putUserString(activity, "lastLifeCommentNewsId", "");
            PreferenceUtils.putUserString(activity, "lastLifeCommentNewsContent", "");
        } else {
            PreferenceUtils.putUserString(activity, "lastLifeCommentId", "");
            PreferenceUtils.putUserString(activity, "lastLifeCommentContent", "");
        }

    }

    /**
     * 对评论内容中的@内容进行匹配,并加上蓝色字体
     */
    public static SpannableString highlightMentions(final Context context, String in) {
        SpannableString out = new SpannableString(in);
        // The lazy group stops at the first colon. For example, "@Tom: hi @Ann: ok" yields two
        // spans, "@Tom:" and "@Ann:", each including the @ and the colon. An @ with no colon after
        // it is left plain.
        Matcher m = Pattern.compile("@(.*?):", Pattern.CASE_INSENSITIVE).matcher(in);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Both colour pairs are passed, blue and transparent. onSpanClick is empty, so tapping
            // a mention does nothing. INCLUSIVE_EXCLUSIVE lets text inserted at a span's start
            // join it, while text inserted at its end does not.
            out.setSpan(new ColorClickableSpan(
                    ContextCompat.getColor(context, R.color.common_text_blue),
                    ContextCompat.getColor(context, R.color.common_text_blue),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent),
                    ContextCompat.getColor(context, com.chaychan.uikit.R.color.transparent)) {
                @Override
                public void onSpanClick(View view) {
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return out;
    }

    /**
     * Example: "a\nb" becomes "a<br>b". brToNewline reverses this, but only for the exact tag
     * "<br>".
     */
    public static String newlineToBr(String string) {
        return string.replace("\n", "<br>");
    }

    public static String brToNewline(String string) {
        return string.replace("<br>", "\n");
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null for a null view, or when the chain ends at a context that is not a wrapper.
     */
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * This builder and the ones below append a fixed path to UrlManager's current REST base, so a
     * change of base is reflected on the next call.
     */
    public static String childCommentUrl() {

        return UrlManager.getInstance().getRestUrl() + "life/comment/childComment";
    }

    /**
     * 新鲜事子评论 删除点赞评论的对应URL
     */
    public static String deletePraiseUrl() {

        return UrlManager.getInstance().getRestUrl() + "life/comment/deletePraise";
    }

    public static String parentCommentUrl() {
        return UrlManager.getInstance().getRestUrl() + "life/comment/parentComment";
    }


    /**
     * Example: id 7 gives the base followed by "life/comment/clickPraise?id=7". CommentPresenter
     * passes the item id here for both praise and unpraise.
     */
    public static String clickPraiseUrl(long id) {
        return UrlManager.getInstance().getRestUrl() + "life/comment/clickPraise?id="
                + id;
    }

    public static String publishCommentUrl() {
        return UrlManager.getInstance().getRestUrl() +
                "life/comment/publishComment";
    }

    /**
     * 删除评论前弹框确认是否删除
     *
     * @param clickView 控制当前按钮不可用
     */
    public static void showDeleteConfirmDialog(final View clickView, ReleaseExitDialog.RightOptionClickListener clickLis) {
        // When no Activity is found, nothing is shown and the view stays enabled.
        Activity activity = getActivity(clickView);
        if (activity != null) {
            // Disabling the clicked view blocks repeat taps while the dialog is up. The left
            // option and the dismiss listener enable it again.
            clickView.setEnabled(false);
            ReleaseExitDialog deleteConfirmDialog = new ReleaseExitDialog(getActivity(clickView));
            deleteConfirmDialog.setTexts(AppUtils.getString2(R.string.confirm_delete_comment), AppUtils
                    .getString2(R.string.delete_comment_cancel), AppUtils.getString2(R.string.delete_comment_ok));
            deleteConfirmDialog.setOnLeftOptionClickListener(new ReleaseExitDialog.LeftOptionClickListener() {

                @Override
                public void onLeftOptionClick() {
                    clickView.setEnabled(true);
                }
            });
            deleteConfirmDialog.setOnDialogDismissListener(new ReleaseExitDialog.DialogDismissListener() {

                @Override
                public void onDialogDismiss() {
                    clickView.setEnabled(true);
                }
            });

            // The caller's listener alone decides what the confirming option does.
            deleteConfirmDialog.setOnRightOptionClickListener(clickLis);
            deleteConfirmDialog.show();
        }
    }

    /**
     * 删除评论前弹框确认是否删除
     *
     * @param deleteConfirmFragment 删除确定的监听器
     */
    public static void showDeleteConfirmFragment(FragmentManager fragmentManager, AlertDialogFragment
            .OnRightOptionClickListener deleteConfirmFragment) {
        // The fragment version attaches empty left and dismiss listeners, so only the caller's
        // right-option listener has an effect.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setText(AppUtils.getString2(R.string.confirm_delete_comment), AppUtils
                .getString2(R.string.delete_comment_cancel), AppUtils.getString2(R.string.delete_comment_ok));
        alertDialogFragment.setOnLeftOptionClickListener(new AlertDialogFragment.OnLeftOptionClickListener() {
            @Override
            public void onLeftOptionClick() {
            }
        });
        alertDialogFragment.setOnDialogDismissListener(new AlertDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {

            }
        });

        alertDialogFragment.setOnRightOptionClickListener(deleteConfirmFragment);
        alertDialogFragment.show(fragmentManager);
    }
}
