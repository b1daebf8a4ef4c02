// Stand-in for CameraLibrary's FileUtil (com.cjt2325.cameralibrary.util), which no registry serves: saves a bitmap as a JPEG in a
// folder of the external storage and returns its path, or "" when it cannot.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
