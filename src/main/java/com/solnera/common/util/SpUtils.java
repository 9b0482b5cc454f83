/*
 * Wraps MMKV key-value storage. init must run before any store is opened: it sets up MMKV under
 * files/mmkv and chooses the log level. getStore keeps one Store per name in a static map, and the
 * instance methods all forward to the default store. Store.put picks the MMKV encode overload from
 * the value's runtime type, and the getters fall back to "", false or the given default when a key
 * is absent.
 */
package com.solnera.common.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.HashMap;

public class SpUtils {
    private static final String sp_solnera_name = "solnera_common";
    /**
     * Double-checked singleton; volatile lets readers skip the lock once the instance is
     * published.
     */
    private volatile static SpUtils instance;
    private static Context appContext;
    private final static HashMap<String, Store> stores = new HashMap<>();

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext();
        // Must come before any getStore call, since getStore opens stores through MMKV; the
        // returned root directory is only printed.
        String root = MMKV.initialize(context, appContext.getFilesDir().getAbsolutePath() + "/mmkv");
        if (isDebug) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        } else {
            MMKV.setLogLevel(MMKVLogLevel.LevelNone);
        }
        System.out.println("mmkv root: " + root);
    }

    public void put(String key, Object value) {
        getDefaultStore().put(key, value);
    }

    public <T extends Parcelable> T get(String key, Class<T> clz) {
        return getDefaultStore().getParcelable(key, clz);
    }

    public String getString(String key) {
        return getDefaultStore().getString(key);
    }

    public boolean getBoolean(String key) {
        return getDefaultStore().getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getDefaultStore().getBooleanOrDefault(key, defaultValue);
    }

    public void remove(String key) {
        getDefaultStore().remove(key);
    }

    public static Store getDefaultStore() {
        return getStore(sp_solnera_name);
    }

    public static synchronized Store getStore(String storeName) {
        // A null or empty name maps to the default store.
        if (TextUtils.isEmpty(storeName)) {
            storeName = sp_solnera_name;
        }
        // The method is already synchronized on SpUtils.class, the same lock as the inner block,
        // so only one thread at a time checks and fills the map.
        Store store = stores.get(storeName);
        if (store == null) {
            synchronized (SpUtils.class) {
                store = stores.get(storeName);
                if (store == null) {
                    // MULTI_PROCESS_MODE lets several processes of the app open the same store.
                    store = new Store(storeName, MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE));
                    stores.put(storeName, store);
                }
            }
        }
        return store;
    }

    public static class Store {
        String name;
        MMKV mmkv;

        public Store(String name, MMKV mmkv) {
            this.name = name;
            this.mmkv = mmkv;
        }

        /**
         * Types are tried in this order; null and unlisted types such as Short or List are stored
         * as "", so a later getString returns "" and the original value is lost.
         */
        public void put(String key, Object value) {
            if (value instanceof Integer) {
                mmkv.encode(key, (Integer) value);
            } else if (value instanceof Boolean) {
                mmkv.encode(key, (Boolean) value);
            } else if (value instanceof Float) {
                mmkv.encode(key, (Float) value);
            } else if (value instanceof Long) {
                mmkv.encode(key, (Long) value);
            } else if (value instanceof Double) {
                mmkv.encode(key, (double) value);
            } else if (value instanceof Parcelable) {
                mmkv.encode(key, (Parcelable) value);
            } else if (value instanceof String) {
                mmkv.encode(key, value.toString());
            } else {
                mmkv.encode(key, "");
            }
        }

        public String getString(String key) {
            // Missing key yields "".
            return getStringOrDefault(key, "");
        }

        public String getStringOrDefault(String key, String defaultValue) {
            return mmkv.decodeString(key, defaultValue);
        }

        public boolean getBoolean(String key) {
            return getBooleanOrDefault(key, false);
        }

        public boolean getBooleanOrDefault(String key, boolean defaultValue) {
            return mmkv.decodeBool(key, defaultValue);
        }


        public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
            // Returns null when the key is absent.
            return mmkv.decodeParcelable(key, clz);
        }

        public void remove(String key) {
            mmkv.remove(key);
        }

    }
}
