/*
 * Robolectric shadow of Toast that supplies what a device's toast has: getView creates, once, a
 * FrameLayout holding a TextView with the message id, and setText takes null as empty.
 */
package com.valvaza.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast as a device gives it to an app at targetSdk 29: Toast.makeText's toast has a view holding
 * the TextView android.R.id.message (Robolectric's has none), so AppUtils.showToastText sets its
 * text and tests read it through ShadowToast.getTextOfLatestToast(). Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {

    @Implementation
    @Override
    protected View getView() {
        // The frame is built only while the toast has no view, so later calls return the stored
        // frame and a view the app set itself is left alone.
        if (super.getView() == null) {
            FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
            TextView message = new TextView(frame.getContext());
            message.setId(android.R.id.message);
            frame.addView(message);
            setView(frame);
        }
        return super.getView();
    }

    /** A device's toast takes a null text as empty (ShadowToast's would throw). */
    @Implementation
    @Override
    protected void setText(CharSequence text) {
        super.setText(text == null ? "" : text);
    }
}
