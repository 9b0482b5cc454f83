/*
 * Initializes the crash-report SDK with the application context, but only after the user has
 * agreed to the protocol. Uploads are enabled in the process whose name equals the package name,
 * or when the name cannot be read, so the app's other processes do not upload.
 */
package com.solnera.app.device;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.solnera.common.util.SpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CrashReportInit {

    public static void initCrashReport(Context context) {
        if (SpUtils.getInstance().getBoolean("is_agree_protocol")) {
            Context applicationContext = context.getApplicationContext();
            String packageName = applicationContext.getPackageName();
            String processName = readProcessName(android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    /**
     * Reads /proc/<pid>/cmdline, where arguments are separated by NUL characters. trim strips the
     * trailing NULs because it removes every character up to a space. Returns null when reading
     * fails or the file is empty.
     */
    private static String readProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = in.readLine();
            processName = line;
            if (!TextUtils.isEmpty(line)) {
                processName = line.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            processName = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }
}
