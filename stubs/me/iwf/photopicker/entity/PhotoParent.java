// Stand-in for PhotoPicker (me.iwf.photopicker.entity.PhotoParent, the app's fork), which no registry
// serves: the picked files, handed back in the result intent under "SELECTED_PHOTOS".
package me.iwf.photopicker.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoParent implements Serializable {

    private final List<Photo> photos = new ArrayList<>();

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<String> getAllPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }
}
