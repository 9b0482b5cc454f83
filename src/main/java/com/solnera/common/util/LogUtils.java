/*
 * Wraps the orhanobut Logger and android.util.Log behind one static enabled flag. init must run
 * first: it records the flag, registers a Logger adapter whose isLoggable reads that flag, and
 * logs the tag. Before init runs, enabled is false and the guarded methods print nothing.
 */
package com.solnera.common.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {

    private static boolean enabled;

    // 日志配置初始化
    public static void init(String sLogTag, boolean debug) {
        // The flag is set before the adapter is registered so that the logMessage call at the end
        // of init already sees it.
        enabled = debug;
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(sLogTag)//日志tag
                .build();
        //注册日志适配器，是否输出由开关决定
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enabled;
            }
        });
        logMessage(sLogTag);
    }

     public static void logMessage(String message){
         if(enabled) {
             // Passing the message as the argument to "%s" keeps any % in it from being read as a
             // format specifier.
             Logger.i("%s", message);
         }
     }

    public static void logObject(Object object){
        if(enabled) {
            Logger.d(object);
        }
    }

    public static void logFormat(String format, Object...args){
        if(enabled) {
            Logger.d(format, args);
        }
    }

    public static void logObject2(Object object){
        if(enabled) {
            Logger.d(object);
        }
    }

    public static void logInfo(String format, Object...args){
        if(enabled) {
            Logger.i(format, args);
        }
    }

    public static void logTagged(String tag, String message){
        // There is no enabled check here; whether anything prints depends only on the registered
        // adapters' isLoggable.
        Logger.t(tag).d(message);
    }

    /**
     * With two String arguments this overload is chosen over the varargs logInfo, so logInfo("a",
     * "b") goes to Log.i with the tag "a".
     */
    public static void logInfo(String tag,String value){
        if(enabled) {
            // Goes straight to android.util.Log, bypassing the Logger adapter and its tag.
            Log.i(tag,value);
        }
    }

    public static void w(String value){
        if(enabled) {
            Log.w("LogUtils", value);
        }
    }

    public static void logDebug(String tag,String value){
        if(enabled) {
            Log.d(tag,value);
        }

    }


}
