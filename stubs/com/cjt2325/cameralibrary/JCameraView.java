// Stand-in for CameraLibrary's JCameraView (com.cjt2325.cameralibrary), which no registry serves. The camera is a device that is
// not available here: onResume reports the error to the ErrorListener, and nothing is ever captured.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private ErrorListener errorListener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
    }

    public void setTip(String tip) {
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
    }

    public void setLeftClickListener(ClickListener listener) {
    }

    /**
     * This always reports onError and opens no camera, unlike CameraLibrary, where onResume starts
     * the camera preview.
     */
    public void onResume() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void onPause() {
    }
}
