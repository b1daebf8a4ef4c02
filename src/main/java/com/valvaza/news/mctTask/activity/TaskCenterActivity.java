/*
 * Screen that shows the user's balance and task lists and lets them sign in for the day. initView
 * numbers the seven sign-in views and attaches two adapters to lists the activity owns; initData
 * then loads the balance and the tasks. A successful sign-in reloads both and passes the paid
 * coins on, so the task reload can open the reward dialog. The task lists are cleared and refilled
 * in place, so the adapters keep seeing the same list objects.
 */
package com.valvaza.news.mctTask.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.mctTask.entity.TaskInfoEntity;
import com.valvaza.news.mctTask.widget.SignDialogView;
import com.valvaza.news.mctTask.widget.SignInText;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseActivity;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.task.adapter.TaskListAdapter;
import com.valvaza.newslite.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心: coins and money, the seven-day sign-in row, and the newbie and daily task lists, each
 * folded open and shut by its header.
 */
public class TaskCenterActivity extends BaseActivity {

    ScrollView scrollview;
    RelativeLayout rlHead;
    ImageView ivBack;
    TextView tvTitle;
    View viewLine;
    RelativeLayout rlayoutIncome;
    LinearLayout llayout_money;
    TextView tvMoney;
    TextView tvIncomeTip;
    ImageView ivToMoney;
    TextView tvCoin;
    TextView tvExchange;
    SignInText signFirstDay;
    View lineFirstDay;
    SignInText signSecondDay;
    View lineSecondDay;
    SignInText signThirdDay;
    View lineThirdDay;
    SignInText signFourthDay;
    View lineFourthDay;
    SignInText signFifthDay;
    View lineFifthDay;
    SignInText signSixthDay;
    View lineSixthDay;
    SignInText signSeventhDay;
    TextView tvSign;
    LinearLayout llayoutNewbie;
    RelativeLayout rlayoutNewbieExpand;
    ImageView ivNewbieExpand;
    View lineNewbie;
    RecyclerView recyclerNewbie;
    RelativeLayout rlayoutDailyExpand;
    ImageView ivDailyExpand;
    View lineDaily;
    RecyclerView recyclerDaily;
    TextView tvRule;

    /**
     * Shared with the adapters created in initView and refilled in place by loadTasks; reassigning
     * these fields would leave the adapters showing the old lists.
     */
    private final List<TaskInfoEntity.DefineListBean> newbieTasks = new ArrayList<>();
    private final List<TaskInfoEntity.DefineListBean> dailyTasks = new ArrayList<>();
    /**
     * The seven day views in order, day one at index 0; loadTasks indexes it in step with the
     * sign-in group's define list.
     */
    private SignInText[] days;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // SignInText draws both texts unconditionally, so every day gets its number before the
        // first draw.
        days = new SignInText[]{signFirstDay, signSecondDay, signThirdDay, signFourthDay, signFifthDay, signSixthDay, signSeventhDay};
        // Example: index 0 gets "1" and "1", index 6 gets "7" and "7"; loadTasks later replaces
        // the first text with the coin amount.
        for (int i = 0; i < days.length; i++) {
            days[i].setTexts(String.valueOf(i + 1), String.valueOf(i + 1));
        }
        recyclerNewbie.setLayoutManager(new LinearLayoutManager(this));
        recyclerNewbie.setAdapter(new TaskListAdapter(this, newbieTasks));
        recyclerDaily.setLayoutManager(new LinearLayoutManager(this));
        recyclerDaily.setAdapter(new TaskListAdapter(this, dailyTasks));
        tvSign.setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        loadCoins();
        // 0 means no fresh sign-in, so the first load never opens the reward dialog.
        loadTasks(0);
    }

    @SuppressLint("CheckResult")
    private void loadCoins() {
        // Any state other than 1, a null result or an error leaves both texts as they were; errors
        // are only printed.
        ApiClient.getInstance().getMineJavaApi().getCurrentAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getState() == 1 && bean.getResult() != null) {
                        tvMoney.setText(String.valueOf(bean.getResult().getAmount()));
                        tvCoin.setText(String.valueOf(bean.getResult().getCoin()));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Loads the sign-in week and the task lists; a coin above 0 is the sign-in just paid, shown
     * in SignDialogView with the days signed.
     */
    @SuppressLint("CheckResult")
    private void loadTasks(int signedCoin) {
        ApiClient.getInstance().getTaskApi().getTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A failed or empty reply returns before the clears below, so the current
                    // lists and sign-in row stay on screen.
                    if (bean.getState() != 1 || bean.getResult() == null) {
                        return;
                    }
                    // Clearing first makes each load a full replacement; without it, a reload
                    // after sign-in would append a second copy of every task.
                    newbieTasks.clear();
                    dailyTasks.clear();
                    int signed = 0;
                    for (TaskInfoEntity group : bean.getResult()) {
                        // A null defineList counts as empty, so such a group adds no task and
                        // marks no day.
                        List<TaskInfoEntity.DefineListBean> defines = group.getDefineList() == null ? new ArrayList<>() : group.getDefineList();
                        // Type 1 is the sign-in week, type 2 the newbie tasks, and every other
                        // type goes to the daily list.
                        if (group.getTaskType() == 1) {
                            // Only the first seven defines are used, and fewer leave the remaining
                            // days with their earlier texts. Example: statuses 1, 1, 0, 0, 0, 0, 0
                            // mark days one and two and make signed 2.
                            for (int i = 0; i < days.length && i < defines.size(); i++) {
                                days[i].setTexts(String.valueOf(defines.get(i).getCoin()), String.valueOf(i + 1));
                                days[i].setSign(defines.get(i).getStatus() == 1);
                                signed += defines.get(i).getStatus() == 1 ? 1 : 0;
                            }
                            // getIsComplete of 1 switches the button to the signed label; any
                            // other value shows the sign-in label.
                            tvSign.setText(group.getIsComplete() == 1 ? R.string.task_signed : R.string.task_sign_in);
                        } else {
                            (group.getTaskType() == 2 ? newbieTasks : dailyTasks).addAll(defines);
                        }
                    }
                    // Only the newbie section hides when empty; the daily list stays visible even
                    // with no rows.
                    llayoutNewbie.setVisibility(newbieTasks.isEmpty() ? View.GONE : View.VISIBLE);
                    recyclerNewbie.getAdapter().notifyDataSetChanged();
                    recyclerDaily.getAdapter().notifyDataSetChanged();
                    // signedCoin is 0 on the first load and the paid amount after signIn, so the
                    // dialog opens only right after a successful sign-in, with the day count taken
                    // from this reply. E.g. 20 coins and three marked days give a dialog showing
                    // 20 and 3.
                    if (signedCoin > 0) {
                        SignDialogView dialog = new SignDialogView(this);
                        dialog.setCoinText(signedCoin);
                        dialog.setDaysTitle(signed);
                        dialog.show();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 签到: the stand-in pays the day's coins once; a second sign-in shows its message
     */
    @SuppressLint("CheckResult")
    private void signIn() {
        // The server decides whether today can be paid; a refusal comes back as a state other than
        // 1, and its client_msg is toasted.
        ApiClient.getInstance().getTaskApi().signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A null result is treated like a refusal, so loadTasks is reached only with a
                    // coin amount.
                    if (bean.getState() == 1 && bean.getResult() != null) {
                        // The two reloads are separate requests, so the balance and the task list
                        // may update in either order.
                        loadCoins();
                        loadTasks(bean.getResult());
                    } else {
                        AppUtils.showToastText(bean.getClient_msg());
                    }
                }, e -> AppUtils.showToastRes(R.string.net_error));
    }

    /**
     * Dispatches by view id among the back arrow, both fold headers and their arrows, the sign
     * button and the rule text; any other id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.rlayout_newbie_expand || id == R.id.iv_newbie_expand) {
            toggle(recyclerNewbie, lineNewbie, ivNewbieExpand);
        } else if (id == R.id.rlayout_daily_expand || id == R.id.iv_daily_expand) {
            toggle(recyclerDaily, lineDaily, ivDailyExpand);
        } else if (id == R.id.tv_sign) {
            signIn();
        } else if (id == R.id.tv_rule) {
            scrollview.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * 展开或收起一组任务
     */
    private void toggle(RecyclerView list, View line, ImageView arrow) {
        // A list that is GONE or INVISIBLE counts as shut, so one tap opens it; the divider
        // follows the list, and the arrow turns to 180 degrees when open and back to 0 when shut.
        boolean open = list.getVisibility() != View.VISIBLE;
        list.setVisibility(open ? View.VISIBLE : View.GONE);
        line.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 180f : 0f);
    }
}
