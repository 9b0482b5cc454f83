// Stand-in for MMKV (com.tencent:mmkv), whose native library does not load on the JVM: each store
// is a SharedPreferences file; Parcelables are kept as their marshalled Parcel, Base64-encoded.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context context;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context, String rootDir) {
        MMKV.context = context.getApplicationContext();
        return rootDir;
    }

    /**
     * Does nothing here, while the library sets its native log level.
     */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    /**
     * The mode is ignored: each store is a private SharedPreferences file with no sharing between
     * processes, unlike MULTI_PROCESS_MODE in the library. Called before initialize, this throws
     * NullPointerException, where the library throws IllegalStateException.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        parcel.recycle();
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String data = prefs.getString(key, null);
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
