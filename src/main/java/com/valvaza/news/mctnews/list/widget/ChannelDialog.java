/*
 * Builds an alert dialog for one channel. It inflates the channel layout, binds its four text
 * views with ButterKnife and puts the channel name into a formatted heading. Each of the three
 * action views sends its click to the matching ChannelActionListener callback, and the dialog then
 * closes itself. The dialog is created in the constructor, so show can be called right after
 * construction.
 */
package com.valvaza.news.mctnews.list.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class ChannelDialog implements View.OnClickListener {
    private AlertDialog dialog;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvToFirst)
    TextView tvToFirst;
    @BindView(R.id.tvToLast)
    TextView tvToLast;

    private ChannelActionListener listener;
    private Activity activity;

    public ChannelDialog(Activity activity, ChannelActionListener listener, String channelName) {
        this.listener = listener;
        this.activity = activity;
        // Runs while the constructor is still executing, so the listener and activity fields must
        // be assigned before it.
        setupDialog(channelName);
    }


    public void show() {
        dialog.show();
    }

    private void setupDialog(String channelName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View dialogView = View.inflate(activity, R.layout.dialog_channel, null);
        // Binding must happen before setupContent, which reads the bound fields; without it they
        // would still be null there.
        ButterKnife.bind(this, dialogView);
        setupContent(channelName);

        builder.setView(dialogView);
        dialog = builder.create();
    }

    private void setupContent(String channelName) {
        // The channel_operation string is used as a format pattern, with the channel name as its
        // only argument.
        tvName.setText(String.format(AppUtils.getString2(R.string.channel_operation), channelName));
        tvDelete.setOnClickListener(this);
        tvToFirst.setOnClickListener(this);
        tvToLast.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDelete:
                listener.onRemove();
                break;
            case R.id.tvToFirst:
                listener.onMoveToFirst();
                break;
            case R.id.tvToLast:
                listener.onMoveToLast();
                break;
        }
        // Dismissal follows every click routed here, including one from a view id that matches
        // none of the cases.
        dialog.dismiss();
    }


    public interface ChannelActionListener {
        void onRemove();

        void onMoveToFirst();

        void onMoveToLast();
    }
}
