/*
 * Supplies the app's four selectable languages and works out which locale is in effect.
 * getAppliedLocale returns the language LanguageUtils has applied, or else maps the system locale
 * onto one of the four and records a matching service area in MMKV; getCurrentLanguageName and
 * applyCurrentLocale both build on it. One shared instance is created on the first getInstance
 * call.
 */
package com.rennefen.digitalcarkey.app.util;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.rennefen.digitalcarkey.data.model.bean.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManager {

    public static LanguageManager instance;
    public List<Language> languages;

    public LanguageManager() {
        languages = new ArrayList<>();
        Locale locale = Locale.ENGLISH;
        // English named in English, so this entry reads the same whatever the device locale.
        String englishName = locale.getDisplayName(locale);
        languages.add(new Language("中文(简体)", "zh-CN", Locale.SIMPLIFIED_CHINESE));
        languages.add(new Language("中文(繁体)", "zh-TW", Locale.TRADITIONAL_CHINESE));
        languages.add(new Language("Japanese", "ja", Locale.JAPANESE));
        languages.add(new Language(englishName, "en", Locale.ENGLISH));
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public void applyLocale(Locale locale) {
        LogUtils.e("applySelectedLanguage:" + locale.getLanguage());
        LanguageUtils.applyLanguage(locale, true);
    }

    public String getCurrentLanguageName() {
        Locale l = getAppliedLocale();
        for (Language language1 : languages) {
            // Language and country must both match; for example Locale.JAPANESE has an empty
            // country and matches only the Japanese entry. With no match the locale's own display
            // name is returned.
            if (language1.getLocale().getLanguage().equals(l.getLanguage())
                    && language1.getLocale().getCountry().equals(l.getCountry())) {
                return language1.getName();
            }
        }
        return l.getDisplayName(l);
    }

    public Locale getAppliedLocale() {
        Locale locale = LanguageUtils.getAppliedLanguage();
        // 如果app设置的语言为空,则读取系统语言进行适配
        if (locale == null) {
            locale = LanguageUtils.getSystemLanguage();
            // System zh-HK or zh-TW maps to traditional Chinese with area 1, other Chinese to
            // simplified with area 0, Japanese stores no area, and every other language falls back
            // to English with area 1. This runs on each call while nothing is applied.
            if (locale.getLanguage().equalsIgnoreCase("zh")) {
                if (locale.getCountry().equalsIgnoreCase("HK") || locale.getCountry().equalsIgnoreCase("TW")) {
                    locale = Locale.TRADITIONAL_CHINESE;
                    saveServiceArea(1);
                } else {
                    locale = Locale.SIMPLIFIED_CHINESE;
                    saveServiceArea(0);
                }
            }else if (locale.getLanguage().equalsIgnoreCase("ja")) {//如果是日本
                locale = Locale.JAPANESE;
            } else {
                // 其他都使用英语
                locale = Locale.ENGLISH;
                saveServiceArea(1);
            }
        }

        return locale;
    }

    public String getCountryCode() {
        return Utils.getApp().getResources().getConfiguration().locale.getCountry();
    }

    public List<Language> getLanguages() {
        return languages;

    }

    public final void saveServiceArea(int id) {
        MMKV.mmkvWithID("app").encode("service_area", id);
    }

    public void applyCurrentLocale() {
        LanguageUtils.applyLanguage(getAppliedLocale(), false);
    }


}
