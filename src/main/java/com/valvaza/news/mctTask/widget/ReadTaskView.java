/*
 * Shows a popup that explains the reading task, with a close icon and a "got it" button over a
 * full-screen outer layer. createView wires every click to onClick, but if notifications are off
 * when the view is built, it replaces the button's text and its click handler. In that case,
 * tapping the button asks for notification access and closes the popup. When notifications are on,
 * tapping the button records a behaviour event and then closes the popup.
 */
package com.valvaza.news.mctTask.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctrelease.widget.BasePopup;
import com.valvaza.news.mvvm.common.util.NotificationCheckUtil;
import com.valvaza.newslite.R;

/**
 * @func: 阅读任务说明
 */
public class ReadTaskView extends BasePopup implements View.OnClickListener {

    private ImageView closeView;
    private TextView gotItView;

    public ReadTaskView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.view_read_task, null);
        RelativeLayout rLayOutside = view.findViewById(R.id.rlayout_outside);
        LinearLayout lLayContent = view.findViewById(R.id.llayout_content);
        closeView = view.findViewById(R.id.iv_close);
        gotItView = view.findViewById(R.id.tv_got_it);

        rLayOutside.setOnClickListener(this);
        // The content layout gets a listener that onClick never matches, so taps on the content
        // are consumed there and do not reach the outer layer, which would close the popup.
        lLayContent.setOnClickListener(this);
        closeView.setOnClickListener(this);
        gotItView.setOnClickListener(this);


        // The check runs once, when the view is created; enabling notifications later does not
        // restore the default button.
        if (!NotificationCheckUtil.INSTANCE.isNotificationEnabled(view.getContext())) {
            gotItView.setText(R.string.go_to_open);
            // This lambda replaces the listener set just above, so the tv_got_it branch in onClick
            // only runs when notifications were already enabled.
            gotItView.setOnClickListener(view1 -> {
                NotificationCheckUtil.INSTANCE.requestNotify(view.getContext());
                dismiss();
            });
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close || id == R.id.rlayout_outside)
            dismiss();
        else if (id == R.id.tv_got_it) {
            // initData must come before postBehaviour, which sends the values set here using the
            // popup's context.
            BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/任务中心", "阅读推送文章|事例");
            BehaviourManager.getInstance().getMineBehaviour().postBehaviour(context);
            dismiss();
        }
    }
}
