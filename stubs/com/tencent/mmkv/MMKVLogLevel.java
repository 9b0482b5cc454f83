// Stand-in for MMKV's MMKVLogLevel (com.tencent:mmkv), whose native library does not load on the JVM.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelNone
}
