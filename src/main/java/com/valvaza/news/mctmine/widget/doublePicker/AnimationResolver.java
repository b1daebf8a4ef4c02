/*
 * Maps a gravity to a show or hide animation resource. Only CENTER has one; any other gravity
 * yields -1.
 */
package com.valvaza.news.mctmine.widget.doublePicker;

import android.view.Gravity;

import com.valvaza.newslite.R;

public class AnimationResolver {

    static int getAnimRes(int gravity, boolean show) {
        switch (gravity) {
            case Gravity.CENTER:
                return show ? R.anim.fade_in_center : R.anim.fade_out_center;
            default:
                return -1;
        }
    }
}
