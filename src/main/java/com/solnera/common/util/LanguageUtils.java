/*
 * Maps the current app locale, as read from LanguageHelper, to a language code string. English,
 * Chinese, Japanese and Korean get a code with a region; every other supported language gets a
 * bare language code.
 */
package com.solnera.common.util;

import com.language.core.LanguageHelper;

import java.util.Locale;

public class LanguageUtils {

    public static String getLanguageCode(){
      // A locale that matches none of the checks below keeps this default, so unsupported
      // languages fall back to English.
      String code = "en-US";
      Locale locale = LanguageHelper.getLocale();
      // The checks run in order, and the first one that isSameLanguage accepts decides the code.
      // The English branch assigns the same value as the default.
      if(LanguageHelper.isSameLanguage(Locale.ENGLISH,locale)){
           code = "en-US";
      }else if(LanguageHelper.isSameLanguage(Locale.CHINESE,locale)) {
           code = "zh-CN";
      }else if(LanguageHelper.isSameLanguage(Locale.JAPANESE,locale)) {
          code = "ja-JP";
      }else if(LanguageHelper.isSameLanguage(Locale.KOREAN,locale)) {
          code = "ko-KR";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.DUTCH,locale)) {
          code = "nl";
      }else if(LanguageHelper.isSameLanguage(Locale.ITALIAN,locale)) {
          code = "it";
      }else if(LanguageHelper.isSameLanguage(Locale.FRENCH,locale)) {
          code = "fr";
      }else if(LanguageHelper.isSameLanguage(Locale.GERMAN,locale)) {
          code = "de";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.UKRAINIAN,locale)) {
          code = "uk";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.SWEDISH,locale)) {
          code = "sv";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.SPANISH,locale)) {
          code = "es";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.SLOVAK,locale)) {
          code = "sk";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.CZECH,locale)) {
          code = "cs";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.HUNGARIAN,locale)) {
          code = "hu";
      }else if(LanguageHelper.isSameLanguage(LocaleConstants.POLISH,locale)) {
          code = "pl";
      }
      return code;
    }

}
