/*
 * Shows a popup with refresh, delete and cancel entries and reports the chosen entry to a
 * DeleteListener as an integer code. createView inflates the layout, keeps the option views and
 * sends all four clickable views to onClick. onClick either just dismisses, for the outside area,
 * or passes a code to the listener and then dismisses.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctrelease.widget.BasePopup;
import com.valvaza.newslite.R;

public class DeleteDialog extends BasePopup implements View.OnClickListener {
    private RelativeLayout outsideLayout;
    private TextView refreshView;
    private View refreshBottomLine;
    private TextView deleteView;
    private TextView cancelView;
    private DeleteListener listener;

    public DeleteDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // createView fills every view field here, so setRefreshVisible must not run before the
        // layout is built.
        View view = inflater.inflate(R.layout.view_life_dynamic_delete, null);
        outsideLayout = (RelativeLayout) view.findViewById(R.id.rl_outside);
        refreshView = (TextView) view.findViewById(R.id.tv_refresh);
        refreshBottomLine = view.findViewById(R.id.view_refresh_bottom_line);
        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        outsideLayout.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }

    @Override
    public void show() {
        // Skips the base show while the popup is already on screen, so repeated calls do not show
        // it twice.
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * Toggles the refresh entry and its divider together. GONE takes both out of the layout, so
     * the other entries close up with no stray line.
     */
    public void setRefreshVisible(boolean visible) {
        if (visible) {
            refreshView.setVisibility(View.VISIBLE);
            refreshBottomLine.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
            refreshBottomLine.setVisibility(View.GONE);
        }
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_outside:
                // A tap on the outside area dismisses without calling the listener, so the caller
                // gets no code for it.
                dismiss();
                break;
            case R.id.tv_refresh:
                // The listener is optional; with none set, each option still dismisses the popup.
                if (listener != null) {
                    listener.onOptionSelected(3);
                }
                dismiss();
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onOptionSelected(6);
                }
                dismiss();
                break;
        }
    }


    public interface DeleteListener {
        void onOptionSelected(int option);
    }
}
