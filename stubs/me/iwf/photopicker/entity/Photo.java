// Stand-in for PhotoPicker (me.iwf.photopicker.entity.Photo, the app's fork), which no registry serves:
// one picked file; a picked video also gives its path as the video path.
package me.iwf.photopicker.entity;

import java.io.Serializable;

public class Photo implements Serializable {

    private final String path;
    private final String videoPath;

    public Photo(String path, String videoPath) {
        this.path = path;
        this.videoPath = videoPath;
    }

    public String getPath() {
        return path;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
