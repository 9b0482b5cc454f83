/*
 * Lets the user pick the app language from a bottom list and applies it. Also maps the current
 * locale to a display name and to localized terms and privacy URLs. showLanguageDialog turns the
 * current locale into a preselected row. A row click reaches applyLanguage, which matches the
 * clicked label back to a locale, sets it and records a key string. The result goes either to the
 * caller's LanguageCallback or, when none is given, to a restart of the login or main screen. The
 * fifteen languages appear in the same order in the index chain, the item array, applyLanguage and
 * getLanguageName.
 */
package com.solnera.app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.language.core.LanguageHelper;
import com.solnera.app.R;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.ucenter.LoginActivity;
import com.solnera.common.util.LanguageUtils;
import com.solnera.common.util.LocaleConstants;
import com.solnera.common.widget.dialog.BottomListDialog;
import com.solnera.common.widget.dialog.CommonDialog2;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class LanguageManager extends LanguageUtils {


    /**
     * 显示语言选择对话框
     *
     * @param callback 语言变更后的回调
     */
    public static void showLanguageDialog(Activity mActivity, LanguageCallback callback) {
        // The AtomicReference is a holder the click lambda can write through, since a captured
        // plain local must be effectively final; each dialog gets its own, starting empty.
        AtomicReference<String> languageType = new AtomicReference<>("");
        Locale locale = LanguageHelper.getLocale();
        // Row 0 is English, so English and any locale that matches none of the checks below both
        // preselect English; a Polish locale falls through thirteen checks and gets 14.
        int index = 0;
        if (!LanguageHelper.isSameLanguage(Locale.ENGLISH, locale)) {
            if (LanguageHelper.isSameLanguage(Locale.CHINESE, locale)) {
                index = 1;
            } else if (LanguageHelper.isSameLanguage(Locale.JAPANESE, locale)) {
                index = 2;
            } else if (LanguageHelper.isSameLanguage(Locale.KOREAN, locale)) {
                index = 3;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.DUTCH, locale)) {
                index = 4;
            } else if (LanguageHelper.isSameLanguage(Locale.ITALIAN, locale)) {
                index = 5;
            } else if (LanguageHelper.isSameLanguage(Locale.FRENCH, locale)) {
                index = 6;
            } else if (LanguageHelper.isSameLanguage(Locale.GERMAN,locale)) {
                index = 7;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.UKRAINIAN, locale)) {
                index = 8;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.SWEDISH, locale)) {
                index = 9;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.SPANISH, locale)) {
                index = 10;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.SLOVAK, locale)) {
                index = 11;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.CZECH, locale)) {
                index = 12;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.HUNGARIAN, locale)) {
                index = 13;
            } else if (LanguageHelper.isSameLanguage(LocaleConstants.POLISH, locale)) {
                index = 14;
            }
        }
        // Row positions must stay in step with the index values above: inserting a language here
        // without shifting those numbers would preselect the wrong row.
        new BottomListDialog.Builder(mActivity)
                .setCancelable(true)
                .setSelectedIndex(index)
                .setItems(new int[]{
                        R.string.english,
                        R.string.chinese,
                        R.string.japanese,
                        R.string.korean,
                        R.string.dutch,
                        R.string.italian,
                        R.string.french,
                        R.string.german,
                        R.string.ukrainian,
                        R.string.sweden,
                        R.string.spinish,
                        R.string.slovakia,
                        R.string.czechia,
                        R.string.hungary,
                        R.string.poland})
                .setOnItemClickListener2((dialog, item, str) -> applyLanguage(mActivity,languageType,callback,dialog, item, str))
                .show();
    }
    /**
     * Matches the clicked label text against each localized name instead of using the row index,
     * so a label matching none leaves the key empty and success false.
     */
    private static void applyLanguage(Activity mActivity,AtomicReference<String> languageType,LanguageCallback callback,CommonDialog2 dialog, int index, String str) {
        boolean success = false;
        // Each branch stores its own key string and applies its locale; success is whatever
        // setAppLanguage returns.
        if (mActivity.getString(R.string.english).equals(str)) {
            languageType.set("03602");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.ENGLISH);
        } else if (mActivity.getString(R.string.chinese).equals(str)) {
            languageType.set("03601");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.CHINESE);
        } else if (mActivity.getString(R.string.japanese).equals(str)) {
            languageType.set("03603");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.JAPANESE);
        } else if (mActivity.getString(R.string.korean).equals(str)) {
            languageType.set("03604");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.KOREAN);
        } else if (mActivity.getString(R.string.dutch).equals(str)) {
            languageType.set("03605");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.DUTCH);
        } else if (mActivity.getString(R.string.italian).equals(str)) {
            languageType.set("03606");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.ITALIAN);
        } else if (mActivity.getString(R.string.french).equals(str)) {
            languageType.set("03607");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.FRENCH);
        } else if (mActivity.getString(R.string.german).equals(str)) {
            languageType.set("03608");
            success = LanguageHelper.setAppLanguage(mActivity, Locale.GERMAN);
        } else if (mActivity.getString(R.string.ukrainian).equals(str)) {
            languageType.set("03609");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.UKRAINIAN);
        } else if (mActivity.getString(R.string.sweden).equals(str)) {
            languageType.set("03610");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.SWEDISH);
        } else if (mActivity.getString(R.string.spinish).equals(str)) {
            languageType.set("03611");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.SPANISH);
        } else if (mActivity.getString(R.string.slovakia).equals(str)) {
            languageType.set("03612");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.SLOVAK);
        } else if (mActivity.getString(R.string.czechia).equals(str)) {
            languageType.set("03613");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.CZECH);
        } else if (mActivity.getString(R.string.hungary).equals(str)) {
            languageType.set("03614");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.HUNGARIAN);
        } else if (mActivity.getString(R.string.poland).equals(str)) {
            languageType.set("03615");
            success = LanguageHelper.setAppLanguage(mActivity, LocaleConstants.POLISH);
        }

        if (callback != null) {
            // With a callback the caller alone decides what happens next, even when success is
            // false, and receives the key stored by the matched branch or the empty start value.
            callback.onLanguageApplied(languageType.get(), success);
        } else {
            // Without a callback only a successful change restarts a screen: the login screen
            // relaunches itself, and any other screen is replaced by the main screen, so the new
            // screen is built under the new locale.
            if (success) {
                // 语言变化，重启Activity
                if (mActivity instanceof LoginActivity) {
                    // 登录页面特殊处理
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                }
                // The fade is set right after startActivity so that it replaces the default
                // animation for this switch.
                mActivity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                // Finishing removes this screen, so pressing back does not return to a screen
                // still showing the old language.
                mActivity.finish();
            }
        }
    }
    /**
     * Walks the same locale chain as the dialog and returns the localized name; a locale matching
     * none falls back to the English label set before the chain.
     */
    public static String getLanguageName(Context context) {
        Locale locale = LanguageHelper.getLocale();
        String languageName = context.getString(R.string.english);

        if (LanguageHelper.isSameLanguage(Locale.ENGLISH, locale)) {
            languageName = context.getString(R.string.english);
        } else if (LanguageHelper.isSameLanguage(Locale.CHINESE,locale)) {
            languageName = context.getString(R.string.chinese);
        } else if (LanguageHelper.isSameLanguage(Locale.JAPANESE, locale)) {
            languageName = context.getString(R.string.japanese);
        } else if (LanguageHelper.isSameLanguage(Locale.KOREAN, locale)) {
            languageName = context.getString(R.string.korean);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.DUTCH, locale)) {
            languageName = context.getString(R.string.dutch);
        } else if (LanguageHelper.isSameLanguage(Locale.ITALIAN, locale)) {
            languageName = context.getString(R.string.italian);
        } else if (LanguageHelper.isSameLanguage(Locale.FRENCH, locale)) {
            languageName = context.getString(R.string.french);
        } else if (LanguageHelper.isSameLanguage(Locale.GERMAN, locale)) {
            languageName = context.getString(R.string.german);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.UKRAINIAN, locale)) {
            languageName = context.getString(R.string.ukrainian);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.SWEDISH, locale)) {
            languageName = context.getString(R.string.sweden);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.SPANISH, locale)) {
            languageName = context.getString(R.string.spinish);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.SLOVAK, locale)) {
            languageName = context.getString(R.string.slovakia);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.CZECH, locale)) {
            languageName = context.getString(R.string.czechia);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.HUNGARIAN, locale)) {
            languageName = context.getString(R.string.hungary);
        } else if (LanguageHelper.isSameLanguage(LocaleConstants.POLISH, locale)) {
            languageName = context.getString(R.string.poland);
        }

        return languageName;
    }

    /**
     * 获取服务条款URL
     * @return 服务条款URL
     */
    public static String getTermsUrl() {
        // Only a locale matching Chinese switches to the Chinese document; the other thirteen
        // supported languages get the English one.
        Locale locale = LanguageHelper.getLocale();
        String url = "https://docs.example/terms_en_US.html";

        if (!LanguageHelper.isSameLanguage(Locale.ENGLISH,locale) && LanguageHelper.isSameLanguage(Locale.CHINESE,locale)) {
            url = "https://docs.example/terms_zh_CN.html";
        }

        return url;
    }

    /**
     * 获取隐私政策URL
     * @return 隐私政策URL
     */
    public static String getPrivacyPolicyUrl() {
        // Same rule as getTermsUrl: a Chinese locale gets the Chinese policy, and every other
        // locale gets the English default.
        Locale locale = LanguageHelper.getLocale();
        String url = "https://docs.example/SBPPrivacyPolicy.html";

        if (!LanguageHelper.isSameLanguage(Locale.ENGLISH,locale) && LanguageHelper.isSameLanguage(Locale.CHINESE,locale)) {
           url = "https://docs.example/SBPPrivacPolicy_CN.html";
        }

        return url;
    }

    /**
     * 检查是否是当前语言
     * @param langType 语言类型
     * @return true表示是当前语言，false表示不是
     */
    public static boolean isCurrentLocale(Locale langType) {
        // Uses the same isSameLanguage comparison as the other methods, against the locale
        // LanguageHelper currently holds.
        return LanguageHelper.isSameLanguage(langType, LanguageHelper.getLocale());
    }

    /**
     * 语言变更回调接口
     */
    public interface LanguageCallback {
        /**
         * 语言变更应用后的回调
         *
         * @param languageKey 语言键
         * @param success     是否应用成功
         */
        void onLanguageApplied(String languageKey, boolean success);
    }
}
