package com.solnera.common.util;

import android.util.Log;

import com.logging.core.ConsoleLogAdapter;
import com.logging.core.LogFacade;
import com.logging.core.LogFormatStrategy;

public class LogUtils {

    /**
     * Set by init. Until then, every gated call below does nothing.
     */
    private static boolean enabled;

    // 日志配置初始化
    public static void init(String sLogTag, boolean debug) {
        enabled = debug;
        LogFormatStrategy formatStrategy = LogFormatStrategy.newBuilder()
                .tag(sLogTag)//日志tag
                .build();
        //注册日志适配器，是否输出由开关决定
        LogFacade.addAdapter(new ConsoleLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return enabled;
            }
        });
        // Called after enabled is set, so it only runs in debug.
        logMessage(sLogTag);
    }

     public static void logMessage(String message){
         if(enabled) {
             LogFacade.printMessage("%s", message);
         }
     }

    public static void logObject(Object object){
        if(enabled) {
            LogFacade.printObject(object);
        }
    }

    public static void logFormat(String format, Object...args){
        if(enabled) {
            LogFacade.printFormatted(format, args);
        }
    }

    public static void logObject2(Object object){
        if(enabled) {
            LogFacade.printObject(object);
        }
    }

    public static void logInfo(String format, Object...args){
        if(enabled) {
            LogFacade.printMessage(format, args);
        }
    }

    public static void logTagged(String tag, String message){
        // Unlike the other methods, this skips the enabled check.
        LogFacade.tag(tag).log(message);
    }

    public static void logInfo(String tag,String value){
        if(enabled) {
            // Goes straight to android.util.Log, bypassing the LogFacade adapter and its tag.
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
