// Stand-in for Emojicon (io.github.rockerhieu.emojicon.EmojiconsFragment), whose served 1.4.1 build rests
// on the pre-AndroidX support library. The app uses only its RepeatListener.
package io.github.rockerhieu.emojicon;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class EmojiconsFragment {

    /** A touch listener that clicks on press and then again and again while the view stays pressed. */
    public static class RepeatListener implements View.OnTouchListener {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int initialInterval;
        private final int normalInterval;
        private final View.OnClickListener clickListener;
        private View downView;

        private final Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (downView == null) {
                    return;
                }
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(downView);
            }
        };

        public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
            if (clickListener == null) {
                throw new IllegalArgumentException("null runnable");
            }
            if (initialInterval < 0 || normalInterval < 0) {
                throw new IllegalArgumentException("negative interval");
            }
            this.initialInterval = initialInterval;
            this.normalInterval = normalInterval;
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downView = view;
                    handler.removeCallbacks(repeat);
                    handler.postDelayed(repeat, initialInterval);
                    clickListener.onClick(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(repeat);
                    downView = null;
                    return true;
                default:
                    return false;
            }
        }
    }
}
