/*
 * Image view that shows the state_loading drawable as its background. When that drawable is an
 * AnimationDrawable, the view runs it only while its window is visible and stops it on detach.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.valvaza.newslite.R;

public class BaseLoadingView extends AppCompatImageView {

    private AnimationDrawable animation;

    /**
     * Every constructor calls init, so views built in code and views inflated from XML get the
     * same background.
     */
    public BaseLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.state_loading);
        // If the resource is not an AnimationDrawable, animation stays null and every start and
        // stop below is skipped, leaving a static background.
        if ( getBackground() instanceof AnimationDrawable ) {
            animation = (AnimationDrawable) getBackground();
        }
    }

    public BaseLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation once the view leaves its window, so it does not keep running
        // after detach.
        if ( animation != null && animation.isRunning() ) {
            animation.stop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if ( animation != null ) {
            // Any visibility other than VISIBLE, whether INVISIBLE or GONE, stops the animation,
            // and it restarts from start() on the next VISIBLE.
            if ( visibility == View.VISIBLE ) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
