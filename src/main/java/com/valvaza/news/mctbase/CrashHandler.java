/*
 * Process-wide crash handler that init installs as the default handler for uncaught exceptions. On
 * a crash it writes a trace file with device details to external storage, when storage is mounted
 * and writable. It then posts a shortened stack through BehaviourManager, prints the stack, and
 * hands the exception to the handler it replaced, or exits if there was none.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.valvaza.news.mctbase.behaviour.BehaviourManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements UncaughtExceptionHandler {

    /**
     * The path is fixed when the class loads, under the "Valvaza/crash" folder on external storage.
     */
    private static final String CRASH_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "Valvaza" + File.separator + "crash" + File.separator;

    /**
     * 程序的Context对象
     **/
    private Context context;
    /**
     * 系统默认的UncaughtException处理类
     **/
    private UncaughtExceptionHandler defaultHandler;
    /**
     * CrashHandler实例
     **/
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 是否已授权写sd卡
     */
    public static boolean sdCardWritable = false;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     **/
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        // The previous handler is saved before being replaced, so uncaughtException can still pass
        // the crash on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept so that the singleton does not hold an Activity.
        context = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // 记录错误日志
        try {
            // An IOException from saving skips posting the behaviour, but the hand-off to the
            // default handler below still runs.
            saveCrashLog(ex);

            // 上报行为
            postCrashBehaviour(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 打印异常堆栈
        ex.printStackTrace();

        // 系统默认的异常处理(默认情况下系统会终止当前的异常程序)
        try {
            if (defaultHandler != null) {
                // Passing the crash on lets the platform's usual crash handling end the process;
                // System.exit(0) is the fallback when no handler was saved or the hand-off throws.
                defaultHandler.uncaughtException(thread, ex);
            } else {
                System.exit(0);
            }
        } catch (Exception e) {
            System.exit(0);
        }
    }

    private void postCrashBehaviour(Throwable ex) {
        String stackMsg = getStackTraceString(ex);

        // Takes up to the first three "\n\t" separated parts of the trace.
        String[] strings = stackMsg.split("\n\t");
        String msg = strings[0];
        for (int i = 1; i < strings.length && i < 3; i++) {
            msg = msg + "\n\t" + strings[i];
        }
        // The head is capped at 255 characters, and the full trace is appended after it. Example:
        // a 300-character head becomes its first 255 characters plus \n\t, followed by the whole
        // trace.
        if (msg.length() > 255) {
            msg = msg.substring(0, 255) + "\n\t";
        } else {
            msg = msg + "\n\t";
        }

        msg = msg + stackMsg;
        // The record returned by resetExceptionBehaviour is filled in through
        // getExceptionBehaviour and then posted with the application context.
        BehaviourManager.getInstance().resetExceptionBehaviour().setMessage(ex.getMessage());
        BehaviourManager.getInstance().getExceptionBehaviour().setStack(msg);
        BehaviourManager.getInstance().getExceptionBehaviour().setLog_type(1); // 日志类型
        BehaviourManager.getInstance().getExceptionBehaviour().postBehaviour(context);
    }

    private void saveCrashLog(Throwable ex) throws IOException {
        // The checks run only until they first pass; after that the flag stays true and later
        // crashes skip them. The flag is public static, so other code can also set it.
        if (!sdCardWritable) {
            //没有sd卡，
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            //没有授权，
            if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            sdCardWritable = true;
        }

        // 首先在sd卡下创建目录
        File fileDir = new File(CRASH_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // 用当前时间作为文件名,并以.trace为后缀
        long current = System.currentTimeMillis();
        // The timestamp contains spaces and is used in the file name, so one file is
        // written per second at most.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String timestamp = sdf.format(new Date(current));
        // Files are named crash followed by the timestamp and .trace; FileWriter without append
        // replaces any existing file of the same name.
        File infoFile = new File(CRASH_DIR + "crash" + timestamp + ".trace");

        PrintWriter printWriter;
        try {
            // Any failure while writing, including NameNotFoundException from writeDeviceInfo, is
            // caught and logged here, so it does not leave this method.
            printWriter = new PrintWriter(new BufferedWriter(new FileWriter(infoFile)));
            printWriter.println(timestamp);
            // 获取设备信息
            writeDeviceInfo(printWriter);
            printWriter.println();
            ex.printStackTrace(printWriter);
            printWriter.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed");
        }

    }

    private String getStackTraceString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        String result = sw.toString();
        return result;
    }

    private void writeDeviceInfo(PrintWriter pw) throws NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);

        // Versions are written as name_code for the app and release_SDK level for the OS, one
        // labelled value per line.
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

}
