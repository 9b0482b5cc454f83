// Stand-in for the app-language library (named com.language.core in the code): keeps the chosen
// locale in SharedPreferences and applies it to the contexts it attaches.
package com.language.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguageHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context attach(Context base) {
        Locale chosen = chosenLocale(base);
        if (chosen == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(chosen);
        return base.createConfigurationContext(config);
    }

    public static Locale getLocale() {
        Locale chosen = application != null ? chosenLocale(application) : null;
        return chosen != null ? chosen : Locale.getDefault();
    }

    /** Returns false when the app already shows that locale. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        if (locale.equals(getLocale())) {
            return false;
        }
        prefs(context).edit().putString("locale", locale.toLanguageTag()).commit();
        for (Context c : new Context[]{context, context.getApplicationContext()}) {
            Resources res = c.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return true;
    }

    public static boolean isSameLanguage(Locale a, Locale b) {
        return a.getLanguage().equals(b.getLanguage());
    }

    private static Locale chosenLocale(Context context) {
        String tag = prefs(context).getString("locale", null);
        return tag != null ? Locale.forLanguageTag(tag) : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("language_core", Context.MODE_PRIVATE);
    }
}
