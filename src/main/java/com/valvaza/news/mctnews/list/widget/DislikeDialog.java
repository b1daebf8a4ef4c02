/*
 * Shows a multi-select dialog of reasons for disliking one news item or ad, then reports the
 * choice. initView inflates one of two layouts by dislikeType and builds the AlertDialog. Each row
 * click in onClick flips a flag, restyles that row's check image and title, and adds or removes a
 * numeric reason id in selectedReasons. Tapping complete while online dismisses the dialog, sends
 * the ids as a comma list to the dislike API, and posts two behaviour records built from the same
 * state. Offline, it skips the network and stores the news id locally; both paths can end in
 * DislikeCallback.onDislikeSuccess so the caller can drop the item.
 */
package com.valvaza.news.mctnews.list.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiException;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.ListUtils;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The flags and selectedReasons are never cleared, so showing the same instance again keeps the
 * earlier selections.
 */
public class DislikeDialog implements View.OnClickListener {
    private Context context;
    private String newsId;
    private DislikeCallback callback;
    private AlertDialog dialog;
    /**
     * Check icons for rows one to four; the fourth, like titleText4, is bound only when
     * dislikeType is 2.
     */
    private ImageView checkImage1;
    private ImageView checkImage2;
    private ImageView checkImage3;
    private ImageView checkImage4;

    /**
     * 2 uses the ad layout with four reasons (ids 4-7); any other value uses the news layout (ids 1-3).
     */
    private int dislikeType = 1;

    private TextView titleText1;
    private TextView titleText2;
    private TextView titleText3;
    private TextView titleText4;

    /**
     * Toggle state for rows ll_1 to ll_4 in order; each flag tracks whether its row's id is
     * currently in selectedReasons, which keeps an id from being added twice.
     */
    private boolean notInterestedSelected;
    private boolean duplicateSelected;
    private boolean lowQualitySelected;
    private boolean suspectedSelected;

    /**
     * Reason ids in click order: 1-3 for news rows, 4-7 for ad rows, plus 0 when submitDislike
     * finds nothing picked.
     */
    private List<Integer> selectedReasons = new ArrayList<>();


    /**
     * Builds the dialog immediately but does not show it; call show() afterwards. newsId must
     * parse as a long, since both the API call and the offline store pass it through Long.valueOf.
     */
    public DislikeDialog(Context context, String newsId, int dislikeType, DislikeCallback callback) {
        this.context = context;
        this.newsId = newsId;
        this.dislikeType = dislikeType;
        this.callback = callback;
        initView();
    }


    /**
     * The request runs on an io thread and its result is handled on the main thread, so the toasts
     * and the callback run on the UI thread. A state of 1 counts as success; any other state only
     * shows the server's client message if one is present, and the callback is not called.
     */
    private void submitDislike() {
        String reason = buildReasonIds();
        // No reason selected is sent as reason 0
        if (TextUtils.isEmpty(reason)) {
            // This changes the shared list, so postUnlikeBehaviour, which runs next in onClick,
            // also sees the 0; 0 has no label case, so that record's text is just the id and a
            // bar, e.g. 12345|.
            selectedReasons.add(0);
            reason = buildReasonIds();
        }
        ApiClient.getInstance().getNewsApi().dislikeNewsDetail(Long.valueOf(newsId), reason)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> baseBean) throws Exception {
                        if (baseBean.getState() == 1) {
                            showSuccessToast();
                            callback.onDislikeSuccess();
                        } else if (!TextUtils.isEmpty(baseBean.getClient_msg())) {
                            AppUtils.showToast(baseBean.getClient_msg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error is logged, but only an ApiException that carries a client
                        // message reaches the user; other failures show nothing.
                        KLog.e(throwable);
                        if (throwable instanceof ApiException) {
                            BaseBean<String> baseBean = ((ApiException) throwable).getBaseBean();
                            if (baseBean != null && !TextUtils.isEmpty(baseBean.getClient_msg())) {
                                AppUtils.showToast(baseBean.getClient_msg());
                            }
                        }
                    }
                });
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. [1, 3] gives "1,3". An empty list gives an
     * empty string, which submitDislike tests for.
     */
    private String buildReasonIds() {
        String result = "";
        for (int i = 0; i < selectedReasons.size(); i++) {
            if (i == selectedReasons.size() - 1) {
                result += String.valueOf(selectedReasons.get(i));
            } else {
                result += String.valueOf(selectedReasons.get(i)) + ",";
            }
        }
        return result;
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Case 2 is the ad layout with four rows; default shares case 1, so every other value gets the
     * three-row news layout. Both layouts use the same ids (ll_1, iv_1, tv_1 and so on), which
     * lets a single onClick serve either one.
     */
    private void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = null;
        switch (dislikeType) {
            default:
            case 1: {
                view = View.inflate(context, R.layout.dialog_dislike, null);
                view.findViewById(R.id.tv_complete).setOnClickListener(this);
                view.findViewById(R.id.ll_1).setOnClickListener(this);
                view.findViewById(R.id.ll_2).setOnClickListener(this);
                view.findViewById(R.id.ll_3).setOnClickListener(this);
                checkImage1 = view.findViewById(R.id.iv_1);
                checkImage2 = view.findViewById(R.id.iv_2);
                checkImage3 = view.findViewById(R.id.iv_3);
                titleText1 = view.findViewById(R.id.tv_1);
                titleText2 = view.findViewById(R.id.tv_2);
                titleText3 = view.findViewById(R.id.tv_3);
                break;
            }
            case 2: {
                view = View.inflate(context, R.layout.dialog_dislike_ad, null);
                view.findViewById(R.id.tv_complete).setOnClickListener(this);
                view.findViewById(R.id.ll_1).setOnClickListener(this);
                view.findViewById(R.id.ll_2).setOnClickListener(this);
                view.findViewById(R.id.ll_3).setOnClickListener(this);
                view.findViewById(R.id.ll_4).setOnClickListener(this);
                checkImage1 = view.findViewById(R.id.iv_1);
                checkImage2 = view.findViewById(R.id.iv_2);
                checkImage3 = view.findViewById(R.id.iv_3);
                checkImage4 = view.findViewById(R.id.iv_4);
                titleText1 = view.findViewById(R.id.tv_1);
                titleText2 = view.findViewById(R.id.tv_2);
                titleText3 = view.findViewById(R.id.tv_3);
                titleText4 = view.findViewById(R.id.tv_4);
                break;
            }
        }
        builder.setView(view);
        dialog = builder.create();
        // Runs once per dialog at construction, before postSettingBehaviour fills the dislike
        // behaviour's fields for this news id.
        BehaviourManager.getInstance().resetDislikeBehaviour();
    }

    /**
     * Fills the dislike behaviour held by BehaviourManager with the news id, a setting type of 1
     * and the current time, then posts it; only the online complete path calls this.
     */
    private void postSettingBehaviour() {
        BehaviourManager.getInstance().getDislikeBehaviour().setSetting_content(newsId);
        BehaviourManager.getInstance().getDislikeBehaviour().setSetting_type(1);
        BehaviourManager.getInstance().getDislikeBehaviour().setSetting_datetime(TimeUtils.getCurrentDateTime());
        BehaviourManager.getInstance().getDislikeBehaviour().postBehaviour(context);
    }

    /**
     * Maps each selected id to its fixed label, joins the labels with slashes (ids [2, 4] give the
     * labels for 2 and 4 with a slash between them), and posts the result under the unlike key as
     * newsId|labels. An id with no case, such as 0, adds no text.
     */
    private void postUnlikeBehaviour() {
        StringBuilder reasons = new StringBuilder();
        for (int reason : selectedReasons) {
            if (reasons.length() != 0)
                reasons.append("/");
            switch (reason) {
                case 1: {
                    reasons.append("不想看");
                    break;
                }
                case 2: {
                    reasons.append("内容重复，看过了");
                    break;
                }
                case 3: {
                    reasons.append("内容太水");
                    break;
                }
                case 4: {
                    reasons.append("标题党");
                    break;
                }
                case 5: {
                    reasons.append("内容低俗");
                    break;
                }
                case 6: {
                    reasons.append("虚假欺诈");
                    break;
                }
                case 7: {
                    reasons.append("疑似抄袭");
                    break;
                }
            }
        }
        BehaviourManager.getInstance().getMainBehaviour().initData(1, "资讯/unlike", newsId + "|" + reasons.toString());
        BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);
    }

    /**
     * Inflates the shared toast layout with the dislike-success string; both the online success
     * path and the offline path use it.
     */
    private void showSuccessToast() {
        View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView textView = toastView.findViewById(R.id.tv_text);
        textView.setText(AppUtils.getString2(R.string.dislike_success));
        CustomToast toast = new CustomToast(context, toastView, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On both paths the dialog is dismissed first. Online, the callback fires only after
            // the server answers with state 1.
            case R.id.tv_complete: {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    dismissDialog();
                    submitDislike();
                    postUnlikeBehaviour();
                    postSettingBehaviour();
                } else {
                    // Offline: hide the item right away and keep the id locally
                    dismissDialog();
                    showSuccessToast();
                    callback.onDislikeSuccess();
                    // Only the id is stored here: no request or behaviour record is sent, and the
                    // chosen reasons are dropped.
                    ListUtils.saveDislikedNewsId(Long.valueOf(newsId));
                }
                break;
            }
            case R.id.ll_1: {
                notInterestedSelected = !notInterestedSelected;
                checkImage1.setImageResource(notInterestedSelected ? R.drawable.btn_dislike_on : R.drawable.btn_dislike_off);
                titleText1.setTextColor(notInterestedSelected ?
                        AppUtils.getColor2(R.color.select_red) :
                        AppUtils.getColor2(R.color.dialog_title_text));

                // Row one gives id 1 only when dislikeType is exactly 1; any other type, even one
                // that fell back to the news layout, gives 4. Boxing with Integer.valueOf makes
                // remove(Object) drop the value; remove(4) on the list [4] would instead remove by
                // index and throw.
                if (notInterestedSelected)
                    selectedReasons.add(dislikeType == 1 ? 1 : 4);
                else
                    selectedReasons.remove(dislikeType == 1 ? Integer.valueOf(1) : Integer.valueOf(4));
                break;
            }
            case R.id.ll_2: {
                duplicateSelected = !duplicateSelected;
                checkImage2.setImageResource(duplicateSelected ? R.drawable.btn_dislike_on : R.drawable.btn_dislike_off);
                titleText2.setTextColor(duplicateSelected ?
                        AppUtils.getColor2(R.color.select_red) :
                        AppUtils.getColor2(R.color.dialog_title_text));

                // Row two gives id 2 for type 1 and 5 otherwise, with the same add and remove
                // pairing as row one.
                if (duplicateSelected)
                    selectedReasons.add(dislikeType == 1 ? 2 : 5);
                else
                    selectedReasons.remove(dislikeType == 1 ? Integer.valueOf(2) : Integer.valueOf(5));
                break;
            }
            case R.id.ll_3: {
                lowQualitySelected = !lowQualitySelected;
                checkImage3.setImageResource(lowQualitySelected ? R.drawable.btn_dislike_on : R.drawable.btn_dislike_off);
                titleText3.setTextColor(lowQualitySelected ?
                        AppUtils.getColor2(R.color.select_red) :
                        AppUtils.getColor2(R.color.dialog_title_text));

                // Row three gives id 3 for type 1 and 6 otherwise.
                if (lowQualitySelected)
                    selectedReasons.add(dislikeType == 1 ? 3 : 6);
                else
                    selectedReasons.remove(dislikeType == 1 ? Integer.valueOf(3) : Integer.valueOf(6));
                break;
            }
            case R.id.ll_4: {
                suspectedSelected = !suspectedSelected;
                checkImage4.setImageResource(suspectedSelected ? R.drawable.btn_dislike_on : R.drawable.btn_dislike_off);
                titleText4.setTextColor(suspectedSelected ?
                        AppUtils.getColor2(R.color.select_red) :
                        AppUtils.getColor2(R.color.dialog_title_text));

                // Row four exists only in the ad layout and maps to id 7 whatever the type.
                if (suspectedSelected)
                    selectedReasons.add(7);
                else
                    selectedReasons.remove(Integer.valueOf(7));
                break;
            }
        }
    }

    /**
     * Shows the AlertDialog built in the constructor.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Called on the main thread after a server state of 1, or directly from onClick when the
     * network is unavailable.
     */
    public interface DislikeCallback {
        void onDislikeSuccess();
    }
}
