/*
 * A BasePopup sheet of actions on one work (delete, update, release and retract), plus a cancel
 * entry and a tap-outside area. createView inflates view_works_manager, keeps the action rows and
 * routes every clickable part to this object's onClick. The row fields exist only after createView
 * has run, so updateButtonsForStatus needs it first; it then hides the rows that do not fit the
 * work's numeric status. Each action tap notifies the optional listener and then closes the popup,
 * while cancel and the outer area only close it.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctrelease.widget.BasePopup;
import com.valvaza.newslite.R;

/**
 * 作品管理
 */

public class WorksManagerPopup extends BasePopup implements View.OnClickListener {
    private RelativeLayout outsideLayout;
    private LinearLayout deleteLayout;
    private LinearLayout updateLayout;
    private LinearLayout releaseLayout;
    private LinearLayout retractLayout;
    private TextView cancelView;
    private OnWorksOptionClickListener optionClickListener;

    public WorksManagerPopup(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View mainView = inflater.inflate(R.layout.view_works_manager, null);
        outsideLayout = mainView.findViewById(R.id.rlayout_outside);
        deleteLayout = mainView.findViewById(R.id.llayout_delete);
        updateLayout = mainView.findViewById(R.id.llayout_update);
        releaseLayout = mainView.findViewById(R.id.llayout_release);
        retractLayout = mainView.findViewById(R.id.llayout_retract);
        cancelView = mainView.findViewById(R.id.tv_cancel);
        // The outer layout is clickable too, so tapping the area around the sheet goes through
        // onClick and dismisses it.
        outsideLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);
        retractLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        return mainView;
    }

    /**
     * 根据作品状态显示可用的操作
     *
     * @param workStatus 作品状态
     */
    public void updateButtonsForStatus(int workStatus) {
        // Status 3 shows delete, update and release; 1 shows update and retract; 0 shows retract
        // alone; 2 shows delete and retract. Any other value leaves every row as it was, so the
        // rows from the previous status stay visible.
        switch (workStatus) {
            case 3:
                deleteLayout.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.VISIBLE);
                releaseLayout.setVisibility(View.VISIBLE);
                retractLayout.setVisibility(View.GONE);
                break;
            case 1:
                deleteLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
                releaseLayout.setVisibility(View.GONE);
                retractLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                deleteLayout.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                releaseLayout.setVisibility(View.GONE);
                retractLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                deleteLayout.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
                releaseLayout.setVisibility(View.GONE);
                retractLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_outside:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.llayout_delete:
                // The listener is told before dismiss runs, and the popup closes even when no
                // listener is set.
                if (optionClickListener != null)
                    optionClickListener.onDelete();
                dismiss();
                break;
            case R.id.llayout_update:
                if (optionClickListener != null)
                    optionClickListener.onUpdate();
                dismiss();
                break;
            case R.id.llayout_release:
                if (optionClickListener != null)
                    optionClickListener.onRelease();
                dismiss();
                break;
            case R.id.llayout_retract:
                if (optionClickListener != null)
                    optionClickListener.onRetract();
                dismiss();
                break;
        }
    }


    public interface OnWorksOptionClickListener {
        void onRelease();

        void onDelete();

        void onRetract();

        void onUpdate();

    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null turns off the action
     * callbacks.
     */
    public void setmOnOptionClickListener(OnWorksOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }


}
