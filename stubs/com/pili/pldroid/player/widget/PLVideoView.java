// Stand-in for PLDroidPlayer's PLVideoView (com.pili.pldroid.player.widget), which no registry serves: the same stand-in player as
// PLVideoTextureView.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Here a PLVideoTextureView; the library's PLVideoView draws on a SurfaceView.
 */
public class PLVideoView extends PLVideoTextureView {

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
