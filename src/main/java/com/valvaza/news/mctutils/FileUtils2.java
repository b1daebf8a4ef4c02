/*
 * Static file helpers for the app. They fetch a text resource over HTTP on a background thread;
 * check, copy, read, encode and delete files; tell image types apart by their header bytes; build
 * OkHttp multipart upload bodies; and resolve app directories. Each named directory getter goes
 * through getSubDir. getSubDir picks the external app root when external storage is mounted and
 * the internal cache otherwise, creates the folder with ensureDirectory, and returns the path with
 * a trailing separator, or null. Header sniffing reads raw bytes and turns them into uppercase hex
 * with toHexString before any matching. Most helpers catch I/O errors and return an empty, zero or
 * null result instead of throwing.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.socks.library.KLog;
import com.valvaza.news.mctbase.UrlManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtils2 {

    /**
     * Called on the worker thread started by loadContentAsync, not on the main thread.
     */
    public interface ContentListener {
        void onContentLoaded(String content);
    }

    /**
     * 开启线程，在网上下载网页文件，读取文件内容
     */
    public static void loadContentAsync(final ContentListener listener, final Context context) {
        // 开启线程耗时操作，文件的下载
        new Thread() {
            @Override
            public void run() {
                try {
                    // 1.定义地址
                    URL url = new URL(UrlManager.getInstance().getMaintenanceUrl());
                    URLConnection connection = url.openConnection();
                    // Tells the server whether the device is on Wi-Fi, as a "true" or "false"
                    // header value.
                    connection.addRequestProperty("isWifi", String.valueOf(NetworkUtils.isWifi(context)));
                    connection.connect();

                    // 3.获取连接状态
                    HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                    // Reading the response code needs the connection to be HTTP; an https URL also
                    // passes this cast.
                    int responseCode = httpURLConnection.getResponseCode();
                    // 4.请求成功
                    if (responseCode == 200) {
                        int lenght = connection.getContentLength();

                        // 4.1获取服务器返回的流
                        InputStream is = connection.getInputStream();
                        // 4.2读取流值
                        InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
                        BufferedReader br = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();

                        // Lines are joined with a single space, so line breaks are lost: a body
                        // "a\nb" arrives as "a b ".
                        String textString = br.readLine();
                        while (textString != null) {
                            sb.append(textString).append(" ");
                            textString = br.readLine();
                        }

                        String content = sb.toString();
                        if (listener != null) {
                            listener.onContentLoaded(content);
                        }
                    } else {
                        // On a non-200 response or an I/O error the listener is never called.
                        System.out.print("无法连接到");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 根据路径判断文件是否存在
     */
    public static boolean isFile2(String path) {
        // False for directories as well as for missing paths.
        File f = new File(path);
        return f.exists() && f.isFile();
    }

    /**
     * 判断文件数组是否存在，不存在的路径会从列表中移除
     *
     * @param paths 文件路径数组
     * @return 所有文件是否都存在
     */
    public static boolean allFilesExist(List<String> paths) {
        boolean result = true;
        // The list passed in is changed. After a removal, i is stepped back so the element shifted
        // into slot i is checked too: ["missing", "ok"] removes index 0, then checks "ok" at index
        // 0. An empty list gives true.
        for (int i = 0; i < paths.size(); i++) {
            if (!isFile2(paths.get(i))) {
                paths.remove(i);
                i--;
                result = false;
            }
        }
        return result;
    }

    /**
     * 将文件复制到另一个路径
     */
    public static void copyFile(File src, File dst) throws IOException {
        // The target is created or truncated by FileOutputStream; one transferTo call moves bytes
        // from position 0 up to the source size.
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * 判断文件夹是否存在，如果不存在，新建文件夹
     */
    public static boolean ensureDirectory(String directoryPath) {
        File f = new File(directoryPath);
        // 判断path文件夹是否存在，如果不存在则创建
        if (!f.exists() || !f.isDirectory()) {
            return f.mkdirs();
        }
        return true;
    }

    /**
     * base64字符串转图片保存
     */
    public static void base64ToFile(String base64, String writefilePath) throws Exception {
        // Base64.DEFAULT decoding accepts line breaks in the input; malformed input throws
        // IllegalArgumentException before the file is opened, so no file is written.
        byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(writefilePath);
        out.write(buffer);
        out.close();
    }

    /**
     * 文件转base64字符串
     */
    public static String fileToBase64(String path) {
        // Stays empty for a missing path, a directory or a read failure. With Base64.DEFAULT the
        // output is wrapped with line breaks every 76 characters.
        String base64 = "";
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                byte[] content = readFileBytes(file);
                if (content != null) {
                    base64 = new String(Base64.encode(content, Base64.DEFAULT), "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * 读取文件内容
     */
    public static byte[] readFileBytes(File f) {
        // Reads in 1024-byte chunks until read returns -1; null for a null file or any I/O error.
        if (f == null)
            return null;
        byte[] content = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1)
                bos.write(b, 0, n);
            fis.close();
            bos.close();
            content = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 读取文件到String字符串
     */
    public static String readFileToString(File file) {
        String result = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call; any failure leaves
            // the result as "".
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将byte数组转换为大写十六进制字符串
     */
    private static String toHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null as well as empty input gives null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and single digits get a
            // leading zero: bytes 0x0A, 0xFF give "0AFF".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        String head = stringBuilder.toString();
        KLog.i("file header:" + head);
        return head;
    }

    /**
     * 读取文件头的前3个字节，返回其十六进制字符串
     */
    public static String getFileHeaderHex(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            // Only 3 bytes are read, so the key is always 6 hex characters.
            byte[] b = new byte[3];
            // A file shorter than 3 bytes leaves the unread slots at zero, so the hex ends in
            // "00"; any error leaves the result null.
            is.read(b, 0, b.length);
            value = toHexString(b);
        } catch (Exception e) {
        } finally {
            // 结束要将文件关闭掉
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    /**
     * Same as getFileHeaderHex with a chosen length; null if the file cannot be opened or read.
     */
    private static String readHeaderHex(String filePath, int length) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[length];
            is.read(b, 0, length);
            return toHexString(b);
        } catch (Exception e) {
            return null;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 根据文件头获取图片扩展名，默认为.jpg
     */
    public static String getImageExtension(String filePath) {

        // No key is a prefix of another, so at most one type matches and the map's iteration order
        // does not matter. Example: a PNG starting 89 50 4E 47 reads as "89504E47" and gives
        // ".png".
        HashMap<String, String> fileTypes = new HashMap<>();
        // images
        fileTypes.put("FFD8FF", ".jpg");
        // Keys are matched as prefixes of the hex of the first 4 header bytes.
        fileTypes.put("89504E47", ".png");
        fileTypes.put("474946", ".gif");
        fileTypes.put("49492A00", ".tif");
        fileTypes.put("424D", ".bmp");

        String key = readHeaderHex(filePath, 4);
        String extension = null;
        if (key != null) {
            for (String type : fileTypes.keySet()) {
                if (key.startsWith(type)) {
                    extension = fileTypes.get(type);
                }
            }
        }
        // An unreadable file or an unknown header falls back to ".jpg".
        if (TextUtils.isEmpty(extension)) {
            extension = ".jpg";
        }
        return extension;
    }

    /**
     * 根据文件路径删除文件或者文件夹
     */
    public static boolean deletePath(String filePath) {
        // Null or missing paths give false; otherwise a file or a whole directory tree is deleted.
        if (filePath != null) {
            File f = new File(filePath);
            if (!f.exists())
                return false;
            else if (f.isFile())
                return deleteFile(filePath);
            else
                return deleteDirectory(filePath);
        } else {
            return false;
        }
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dirPath) {
        // The separator is appended so the path is always treated as a directory path.
        if (!dirPath.endsWith(File.separator))
            dirPath += File.separator;
        File f = new File(dirPath);
        // 如果dir 对应的文件不存在，或者不是一个目录，则退出
        if (!f.exists() || !f.isDirectory()) {
            return false;
        }

        // Deletion stops at the first child that fails and returns false, leaving the rest in
        // place. The directory itself is deleted last because File.delete removes only empty
        // directories.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i]
                            .getAbsolutePath());
                    if (!flag)
                        break;
                } // 删除子目录
                else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i]
                            .getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        return f.delete();
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // False for a directory or a missing path, so it never removes folders.
        File f = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        return f.exists()
                && f.isFile()
                && f.delete();
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) {
        // Uses available() on a fresh stream as the size; gives 0 when the file is missing or
        // cannot be opened.
        long size = 0;
        try {
            FileInputStream fis = null;
            if (file.exists()) {
                fis = new FileInputStream(file);
                size = fis.available();
            } else {
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 去掉文件全路径的后缀名
     */
    public static String removeExtension(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // The last dot in the whole string is used: "/a/b.tar.gz" gives "/a/b.tar". A string with
        // no dot comes back unchanged.
        int dotIndex = s.lastIndexOf(".");
        return dotIndex >= 0 ? s.substring(0, dotIndex) : s;
    }

    /**
     * 将单个文件以"files"字段构建为multipart上传请求体
     */
    public static MultipartBody buildFileUploadBody(File file) {
        // The name is URL-encoded, so "my photo.jpg" is sent as "my+photo.jpg". If encoding
        // throws, the raw name is used.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String fileName;
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e) {
            fileName = file.getName();
            KLog.e(e);
        }
        //encoder name before upload,avoid "/ ? = ..." characters
        builder.addFormDataPart("files", fileName, fileBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 将单个文件以指定字段名构建为multipart上传请求体
     */
    public static MultipartBody buildNamedFileUploadBody(File file, String fieldName) {
        // Same as buildFileUploadBody, but the form field is named by fieldName.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String fileName;
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (Exception e) {
            fileName = file.getName();
            KLog.e(e);
        }
        //encoder name before upload,avoid "/ ? = ..." characters
        builder.addFormDataPart(fieldName, fileName, fileBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 将多个文件以"files"字段构建为multipart上传请求体
     *
     * @param filePaths List of file absolute path
     */
    public static MultipartBody buildFilesUploadBody(List<String> filePaths) {
        // Every file is added under the same "files" field. An empty list leaves the builder with
        // no parts, and OkHttp's build then throws IllegalStateException.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String fileName;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            try {
                fileName = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (Exception e) {
                fileName = file.getName();
                KLog.e(e);
            }
            builder.addFormDataPart("files", fileName, fileBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 判断外部存储是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 取得公共目录的路径
     *
     * @param type 指定类型
     * @return
     */
    public static String getPicturesDir(String type) {
        // Returned without a trailing separator, unlike getSubDir paths; null if the folder cannot
        // be created.
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + type;
        if (ensureDirectory(path)) {
            return path;
        } else {
            return null;
        }
    }

    /**
     * Moves a picture saved elsewhere into the app's photo folder, where the upload reads it; if it
     * cannot be moved, the file stays where it is and is returned as given.
     */
    public static File getSuitableFile(File file) {
        // A null photo directory leaves the file where it is. The parent check compares path
        // strings, not resolved paths.
        String dir = getPhotoDir();
        if (dir == null) {
            return file;
        }
        File target = new File(dir, file.getName());
        if (file.getParentFile() != null && file.getParentFile().equals(target.getParentFile())) {
            return file;
        }
        // renameTo can fail, for example across storage volumes, and then the original file is
        // returned.
        return file.renameTo(target) ? target : file;
    }

    /**
     * Each named getter returns getSubDir's result: a path ending in a separator, or null when the
     * folder cannot be made.
     */
    public static String getCameraDir() {
        return getSubDir("camera");
    }

    public static String getPhotoDir() {
        return getSubDir("photo");
    }

    public static String getIdPhotoDir() {
        return getSubDir("idPhoto");
    }

    public static String getTranslateDir() {
        return getSubDir("translate");
    }

    /**
     * 返回程序根目录
     */
    public static String getAppRootDir() {
        // Always ends in a separator so callers can append a sub-folder name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Valvaza" + File.separator;
    }

    public static String getArticlePhotoDir() {
        return getSubDir("articlePhoto");
    }

    public static String getCacheDir2() {
        return getSubDir("cache");
    }

    /**
     * 返回程序缓存提路径
     *
     * @return
     */
    public static String getAppCacheDirPath() {
        // Null when the app context has no cache directory; otherwise the path ends in "/".
        File f = AppUtils.getAppContext().getCacheDir();
        if (f == null) {
            return null;
        } else {
            return f.getAbsolutePath() + "/";
        }
    }

    public static String getSubDir(String sub) {
        StringBuilder path = new StringBuilder();
        // Example: with storage mounted, "photo" resolves to the external root plus
        // "Valvaza/photo/". Without it, it resolves to the internal cache plus "photo/".
        if (isExternalStorageMounted()) {
            path.append(getAppRootDir());
        } else {
            path.append(getAppCacheDirPath());
        }
        path.append(sub).append(File.separator);
        if (ensureDirectory(path.toString())) {
            return path.toString();
        } else {
            return null;
        }
    }
}
