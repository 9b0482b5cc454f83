/*
 * Provides Locale constants, each built from a bare language code, for languages that
 * java.util.Locale does not define as constants. They are used in language comparisons such as the
 * ones in LanguageUtils.
 */
package com.solnera.common.util;

import java.util.Locale;

// 本地参数常量
public class LocaleConstants {

    public static final Locale DUTCH = new Locale("nl");
    public static final Locale SPANISH = new Locale("es");
    public static final Locale SWEDISH = new Locale("sv");
    public static final Locale UKRAINIAN = new Locale("uk");
    public static final Locale SLOVAK = new Locale("sk");
    public static final Locale CZECH = new Locale("cs");
    public static final Locale HUNGARIAN = new Locale("hu");
    public static final Locale POLISH = new Locale("pl");

}
