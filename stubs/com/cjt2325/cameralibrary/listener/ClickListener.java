// Stand-in for CameraLibrary's ClickListener (com.cjt2325.cameralibrary.listener), which no registry serves.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
