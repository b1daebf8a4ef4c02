// Stand-in for Luban (top.zibin.luban.Luban, the 1.1.x synchronous API), which no registry serves: each image
// larger than ignoreBy KB is decoded at a reduced size and written as a JPEG into the target directory;
// smaller images are returned as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public List<File> get() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> result = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File source = new File(paths.get(i));
            if (source.length() <= ignoreKb * 1024L) {
                result.add(source);
            } else {
                result.add(compress(source, new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
            }
        }
        return result;
    }

    private static File compress(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // The sample size only doubles until the longer side is at most 1280 pixels, and no EXIF
        // rotation is applied, unlike Luban, which picks its sample size from the image's side
        // ratio and rotates JPEGs to their stored orientation.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
