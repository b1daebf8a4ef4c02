/*
 * Two-choice confirm popup built on BasePopup: createView wires four views to this one click
 * handler, and setTexts fills them before showDialog. A left or right tap first closes the popup
 * and then calls that option's listener. The dismiss listener set in the constructor hears every
 * close, whatever caused it.
 */
package com.valvaza.news.mctrelease.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.newslite.R;

/**
 * Confirm popup with a title and a left and a right option. Either option closes it; tapping
 * outside closes it unless setOutsideClickable(false). The dismiss listener hears every close.
 */
public class ReleaseExitDialog extends BasePopup implements View.OnClickListener {

    /**
     * These view fields must stay without initializers. createView assigns them during the super
     * constructor, and an initializer would reset them right after.
     */
    private RelativeLayout outsideLayout;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;
    /**
     * This initializer runs after createView, which doesn't matter because createView never reads
     * it.
     */
    private boolean outsideClickable = true;
    private LeftOptionClickListener leftListener;
    private RightOptionClickListener rightListener;
    private DialogDismissListener dismissListener;

    public ReleaseExitDialog(Context context) {
        super(context);
        // This is set after super(), so it attaches to the dialog created there. It fires for
        // option taps, outside taps and the back key alike.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDialogDismiss();
            }
        });
    }

    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.view_release_exit, null);
        outsideLayout = view.findViewById(R.id.rl_outside);
        titleView = view.findViewById(R.id.tv_title);
        leftView = view.findViewById(R.id.tv_left);
        rightView = view.findViewById(R.id.tv_right);
        outsideLayout.setOnClickListener(this);
        // The content area gets the same handler but has no branch in onClick. A tap inside the
        // content is therefore consumed and never reaches the outside layout behind it.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        return view;
    }

    /** An empty left text hides the left option. */
    public void setTexts(String title, String left, String right) {
        titleView.setText(title);
        leftView.setText(left);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the left option;
        // setTexts never changes the right option's visibility.
        leftView.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        rightView.setText(right);
    }

    public void setOutsideClickable(boolean clickable) {
        outsideClickable = clickable;
        // This also makes the dialog non-cancelable. With false, neither an outside tap nor the
        // back key closes it, and only the two options can.
        dialog.setCancelable(clickable);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setOnLeftOptionClickListener(LeftOptionClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnRightOptionClickListener(RightOptionClickListener listener) {
        this.rightListener = listener;
    }

    public void setOnDialogDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_outside) {
            if (outsideClickable) {
                dismiss();
            }
        } else if (id == R.id.tv_left) {
            dismiss();
            if (leftListener != null) {
                leftListener.onLeftOptionClick();
            }
        } else if (id == R.id.tv_right) {
            dismiss();
            if (rightListener != null) {
                rightListener.onRightOptionClick();
            }
        }
    }

    public interface LeftOptionClickListener {
        void onLeftOptionClick();
    }

    public interface RightOptionClickListener {
        void onRightOptionClick();
    }

    public interface DialogDismissListener {
        void onDialogDismiss();
    }
}
