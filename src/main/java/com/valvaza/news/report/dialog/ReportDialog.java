/*
 * Builds an alert dialog that lists report reasons for one target and sends the reason the user
 * picks. The constructor maps the caller's source number to a content code, which selects the
 * reasons loaded through ReportPresenter, and a type code sent with each report; the presenter
 * answers through the ReportView callbacks implemented here. Reasons of type 1 open an external
 * tort page instead, and that flow's completion arrives as a ClearEvent on the EventBus, which the
 * dialog listens for from construction until it is dismissed. Both success paths close the dialog
 * and notify the optional ReportSuccessListener.
 */
package com.valvaza.news.report.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvaza.news.life.event.ClearEvent;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctlogin.activity.LoginActivity;
import com.valvaza.news.mctreport.bean.ReportReasonBean;
import com.valvaza.news.mctreport.param.AddReportEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.CustomToast;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.report.adapter.ReportReasonAdapter;
import com.valvaza.news.report.presenter.ReportPresenter;
import com.valvaza.news.report.view.ReportView;
import com.valvaza.newslite.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportDialog implements ReportView {
    private final Context context;
    private final String targetId;
    private final String contentCode;
    private final String typeCode;
    private final ReportPresenter presenter;
    private AlertDialog dialog;
    private ReportReasonAdapter adapter;
    private ReportSuccessListener callback;

    /**
     * useType chooses the mapping pair: for example from 5 gives content code 2 and type code 2
     * when true, but 3 and 3 when false; from 8 gives 6 and 2 versus 8 and 1.
     */
    public ReportDialog(Context context, int from, boolean useType, String item) {
        if (useType) {
            contentCode = mapContentCode(from);
            typeCode = mapSourceCode(from);
        } else {
            contentCode = mapReportCode(from);
            typeCode = mapTypeCode(from);
        }
        presenter = new ReportPresenter(this);
        // context and targetId must be set before initDialog, which reads this.context for the
        // layout manager and captures both fields in the click listener.
        this.context = context;
        this.targetId = item;
        initDialog(context);
    }

    private void initDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.dialog_report, null);
        RecyclerView rvReportTitle = inflate.findViewById(R.id.rv_report_title);
        rvReportTitle.setLayoutManager(new LinearLayoutManager(this.context));
        rvReportTitle.setAdapter(adapter = new ReportReasonAdapter());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Checks run in order: the session flag blocks reporting first, then an empty reason
            // list or no network both show the network toast; each of these cases closes the
            // dialog.
            if (UserSession.isLegacyLoginEnabled()) {
                AppUtils.showToastRes(R.string.account_prohibited);
                dismissDialog();
            } else {
                if (adapter.getData().isEmpty() || !NetworkUtils.isNetworkAvailable(this.context)) {
                    AppUtils.showToastRes(R.string.net_unavailable);
                    dismissDialog();
                    return;
                }
                Integer id = this.adapter.getItem(position).getId();
                String mainContent = this.adapter.getItem(position).getMainContent();
                // Type 1 reasons open the external tort page with the target, type code and reason
                // id; every other type is posted as a JSON AddReportEntity through the presenter.
                if (this.adapter.getItem(position).getType() == 1) {
                    LinkRouter.openTortUrl(this.context, this.targetId, this.typeCode, "" + id);
                } else {
                    AddReportEntity reportEntity = new AddReportEntity(this.typeCode, this.targetId);
                    reportEntity.setContentId("" + id);
                    reportEntity.setReportContent(mainContent);
                    String json = new Gson().toJson(reportEntity);
                    presenter.submitReport(json);
                }
            }
        });

        dialog = builder.setView(inflate).create();

        // Reasons start loading as soon as the dialog is built, before showDialog. contentCode
        // must be an integer string or Integer.valueOf throws NumberFormatException; the content
        // mappers only return digit strings.
        presenter.loadReportReasons(Integer.valueOf(contentCode));

        // The guard avoids a second registration, which EventBus rejects, and the dismiss listener
        // below unregisters so ClearEvent stops arriving once the dialog closes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog.setOnDismissListener(dialog -> EventBus.getDefault().unregister(ReportDialog.this));
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void showReportReasons(List<ReportReasonBean> reportReasonBeans) {
        adapter.setNewData(reportReasonBeans);
    }

    @Override
    public void onLoginRequired() {
        // The session is cleared before SMS login starts, and the login screen is opened with the
        // application context rather than the dialog's context.
        UserSession.clear();
        LoginActivity.startSmsLoginForReset(AppApplication.getAppContext());
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void showReportError() {
        // The error toast shows the warning icon and text, and the dialog stays open.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast, null);

        ImageView imageView = inflate.findViewById(R.id.iv_icon);

        imageView.setImageResource(R.drawable.ic_warn);

        TextView textView = inflate.findViewById(R.id.tv_text);

        textView.setText(R.string.report_error);

        CustomToast customToast = new CustomToast(context, inflate, Toast.LENGTH_SHORT);

        customToast.show();
    }

    public void setCallback(ReportSuccessListener callback) {
        this.callback = callback;
    }

    public void setCancelable(boolean boo) {
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void showReportSuccess() {
        // The success toast sets only the text, then the dialog closes and the listener is
        // notified if one was set.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast, null);

        TextView textView = inflate.findViewById(R.id.tv_text);

        textView.setText(R.string.report_success);

        CustomToast customToast = new CustomToast(context, inflate, Toast.LENGTH_SHORT);

        customToast.show();
        dismissDialog();
        if (null != callback) {
            callback.onReportSuccess();
        }
    }

    /**
     * Delivered on the main thread because dismissing a dialog touches views; a ClearEvent
     * finishes a tort report the same way a direct success does, but without the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportTortSuccessEvent(ClearEvent event) {
        dismissDialog();
        if (null != callback) {
            callback.onReportSuccess();
        }
    }

    /**
     * Maps a source number to the content code that selects which reasons load: 1 to 5 and unknown
     * values give 2, 8 gives 6, 9 gives 7.
     */
    public static String mapContentCode(int from) {
        String code;
        switch (from) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                code = "2";
                break;
            case 8:
                code = "6";
                break;
            case 9:
                code = "7";
                break;
            default:
                code = "2";
                break;
        }
        return code;
    }

    /**
     * Ignores from, so the type code is 2 for every source when useType is set.
     */
    public static String mapSourceCode(int from) {
        return "2";
    }

    /**
     * Content code for the other mapping: 1 to 4 and unknown values give 1, 5 gives 3, 8 gives 8.
     */
    public static String mapReportCode(int from) {
        String code;
        switch (from) {
            case 1:
            case 2:
            case 3:
            case 4:
                code = "1";
                break;
            case 5:
                code = "3";
                break;
            case 8:
                code = "8";
                break;
            default:
                code = "1";
                break;
        }
        return code;
    }

    /**
     * Only source 5 gives type code 3; every other value gives 1.
     */
    public static String mapTypeCode(int from) {
        String code;
        switch (from) {
            case 5:
                code = "3";
                break;
            default:
                code = "1";
                break;
        }
        return code;
    }

    /**
     * Optional hook called after either a direct report or a tort-page report succeeds.
     */
    public interface ReportSuccessListener {
        void onReportSuccess();
    }
}
