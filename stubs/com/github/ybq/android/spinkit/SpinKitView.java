// Stand-in for SpinKit (com.github.ybq.android.spinkit.SpinKitView), which no registry serves: a loading
// indicator, here the platform's spinning ProgressBar.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
