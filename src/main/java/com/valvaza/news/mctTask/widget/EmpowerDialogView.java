/*
 * Shows a popup with cancel and confirm buttons over a full-screen outer layer. createView
 * inflates the layout and routes clicks on all three views to this class's onClick. A tap on the
 * outer layer or on cancel closes the popup, while confirm only notifies the registered listener.
 */
package com.valvaza.news.mctTask.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctrelease.widget.BasePopup;
import com.valvaza.newslite.R;

/**
 * @func: 权限引导
 */
public class EmpowerDialogView extends BasePopup implements View.OnClickListener {

    private TextView confirmView;
    private TextView cancelView;

    /**
     * May be null, in which case confirm does nothing.
     */
    private ConfirmListener listener;

    public EmpowerDialogView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // cancelView and confirmView are only assigned here, so they stay null until the popup
        // builds its view.
        View view = inflater.inflate(R.layout.view_contacts_empower, null);
        RelativeLayout rLayOutside = view.findViewById(R.id.rlayout_outside);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

        rLayOutside.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return view;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlayout_outside) {
            dismiss();
        } else if (id == R.id.tv_cancel)
            dismiss();
        else if (id == R.id.tv_confirm) {
            // The popup is not dismissed in this branch, so it stays open after confirm unless the
            // listener closes it.
            if (listener != null)
                listener.onConfirm();
        }

    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
