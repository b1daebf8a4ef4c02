/*
 * Lets the user rate a customer-service conversation and send that rating back through the
 * Hyphenate helpdesk SDK. initData loads the chat message named by the "msgId" intent extra and
 * reads its evaluation request. The rating bar picks a degree from that request, and the solved
 * and unsolved buttons pick the matching tag within the degree. Commit sends the message, degree
 * and tags, and shows a progress dialog until the SDK callback, which each handler forwards to the
 * UI thread before touching views.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 *  评价页面
 *
 */

public class SatisfactionActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.rating_star_score)
    SimpleRatingBar mRatingStarScore;
    @BindView(R.id.tv_level_desc)
    TextView mTvLevelDesc;
    @BindView(R.id.tv_solved)
    TextView mTvSolved;
    @BindView(R.id.tv_un_solve)
    TextView mTvUnSolve;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Written by the rating listener and by selectTag's fallback. Read when the evaluation is
     * sent.
     */
    private volatile EvaluationInfo.Degree degree;
    private Message message;
    private EvaluationInfo evaluationInfo;
    /**
     * Tags sent with the evaluation. Each selectTag call rebuilds this list, and it stays empty
     * until a button's name matches a tag of the current degree.
     */
    private List<EvaluationInfo.TagInfo> selectedTags = Collections.synchronizedList(new ArrayList<>());
    /**
     * The last resolution tag name chosen, kept so a later rating change can pick the same tag
     * again from the new degree.
     */
    private String selectedTagName;

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; it calls ChatClient and MessageHelper directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_satisfaction;
    }

    @Override
    public void initData() {
        super.initData();
        String msgId = getIntent().getStringExtra("msgId");
        // The evaluation request is read from the stored message whose id came in with the
        // launching intent.
        message = ChatClient.getInstance().chatManager().getMessage(msgId);
        evaluationInfo = MessageHelper.getEvalRequest(message);
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //评分
        mRatingStarScore.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The float rating is truncated. For example, 3.5 stars shows the level-3 text,
                // and 0.5 falls into case 0, which clears the text and disables commit. A value
                // outside 0..5 matches no case and leaves the text and button as they were.
                switch ((int) rating) {
                    case 0:
                        mTvLevelDesc.setText("");
                        mTvCommit.setEnabled(false);
                        break;
                    case 1:
                        //非常不满意
                        mTvLevelDesc.setText(getResources().getText(R.string.online_service_evaluation_level_1));
                        mTvCommit.setEnabled(true);
                        break;
                    case 2:
                        //不满意
                        mTvLevelDesc.setText(getResources().getText(R.string.online_service_evaluation_level_2));
                        mTvCommit.setEnabled(true);
                        break;
                    case 3:
                        //一般
                        mTvLevelDesc.setText(getResources().getText(R.string.online_service_evaluation_level_3));
                        mTvCommit.setEnabled(true);
                        break;
                    case 4:
                        //满意
                        mTvLevelDesc.setText(getResources().getText(R.string.online_service_evaluation_level_4));
                        mTvCommit.setEnabled(true);
                        break;
                    case 5:
                        //非常满意
                        mTvLevelDesc.setText(getResources().getText(R.string.online_service_evaluation_level_5));
                        mTvCommit.setEnabled(true);
                        break;

                }
                // The degree follows the rating here, and a solved or unsolved choice already made
                // is picked again from the new degree's tags.
                degree = evaluationInfo.getDegree((int) rating);
                if (selectedTagName != null) {
                    selectTag(selectedTagName);
                }
            }
        });

        //已解决
        mTvSolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSolved.setBackground(getResources().getDrawable(R.drawable.online_service_send_btn_bg));
                mTvSolved.setTextColor(getResources().getColor(R.color.online_service_send_msg_text));
                mTvUnSolve.setBackground(getResources().getDrawable(R.drawable.shape_satisfaction));
                mTvUnSolve.setTextColor(getResources().getColor(R.color.online_service_evaluation_gray));
                // The tag name for the solved choice. selectTag keeps only the current degree's
                // tags whose name equals it exactly.
                selectTag("\u5df2\u89e3\u51b3");
            }
        });

        //未解决
        mTvUnSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvUnSolve.setBackground(getResources().getDrawable(R.drawable.online_service_send_btn_bg));
                mTvUnSolve.setTextColor(getResources().getColor(R.color.online_service_send_msg_text));
                mTvSolved.setBackground(getResources().getDrawable(R.drawable.shape_satisfaction));
                mTvSolved.setTextColor(getResources().getColor(R.color.online_service_evaluation_gray));
                selectTag("\u672a\u89e3\u51b3");
            }
        });

        //提交评论
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no button was tapped, or the chosen name matches no tag of the degree, the
                // list is empty. In that case the user is asked to choose solved or unsolved and
                // nothing is sent.
                if (selectedTags.size() <= 0) {
                    AppUtils.showToast(getResources().getString(R.string.online_service_solved_or_not));
                } else {
                    // Disabled before sending so a second tap cannot submit twice while the
                    // request is running. onError enables it again.
                    mTvCommit.setEnabled(false);
                    showProgressDialog(R.string.online_service_committing);
                    // Sends whatever degree and tags are current at the moment of the tap.
                    MessageHelper.sendEvalMessage(message, "", degree, selectedTags, new Callback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null field means the view bindings were already cleared by
                                    // unbind, so the result is dropped rather than touching views.
                                    if (mTvCommit == null) {

                                        return;
                                    }
                                    hideProgressDialog();
                                    AppUtils.showToastRes(R.string.online_service_evaluation_success);
                                    // RESULT_OK tells the launching screen that the evaluation
                                    // went through before this screen closes.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onError(final int code, String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mTvCommit == null) {
                                        return;
                                    }
                                    hideProgressDialog();
                                    // On failure the dialog is hidden and the button enabled again
                                    // so the user can retry. No error message is shown.
                                    mTvCommit.setEnabled(true);
                                }
                            });

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }


            }
        });

    }

    /**
     * Records the name, then rebuilds selectedTags from the current degree's appraise tags whose
     * name equals strTag. If several tags share that name, all of them are added.
     */
    private void selectTag(String strTag) {

        selectedTagName = strTag;
        // A button tapped before any rating change has set a degree falls back to the degree for 5
        // stars, so the choice is still recorded. The next rating change replaces this degree and
        // runs this method again.
        if (degree == null) {
            degree = this.evaluationInfo.getDegree(5);
        }
        // Cleared first so switching between solved and unsolved replaces the earlier tag instead
        // of adding to it.
        selectedTags.clear();
        for (int i = 0; i < degree.getAppraiseTag().size(); i++) {
            if (degree.getAppraiseTag().get(i).getName().equals(strTag)) {
                selectedTags.add(degree.getAppraiseTag().get(i));
            }
        }

    }


}
