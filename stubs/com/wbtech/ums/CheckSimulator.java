// Stand-in for Cobub UMS analytics' CheckSimulator (com.wbtech.ums), which no registry serves: looks for the build
// values and device files that emulators leave.
package com.wbtech.ums;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CheckSimulator {

    private static final String[] FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    public static SimulatorInfo isSimulatorInfo(Context context) {
        String file = "";
        for (String path : FILES) {
            if (new File(path).exists()) {
                file = path;
                break;
            }
        }
        String brand = "";
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")) {
            brand = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return new SimulatorInfo(!file.isEmpty() || !brand.isEmpty(), brand, file);
    }
}
