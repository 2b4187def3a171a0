package com.obriro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Both arrays are matched by index, so a new language goes in the same position in each.
     * getLanguageIndex falls back to index 0, which is "en" only while it stays first.
     */
    public static final String[] LANGUAGE_CODES = {"en", "ar", "de", "es", "fr", "ru", "tr"};
    public static final String[] LANGUAGE_NAMES = {
            "English", "العربية", "Deutsch", "Español", "Français", "Русский", "Türkçe"
    };
    private static final String PREFS_NAME = "MyPrefs3a";
    private static final String KEY_LANGUAGE = "selected_language";
    private static final String KEY_LANGUAGE_SELECTED_BY_USER = "language_selected_by_user";

    /**
     * Gets the saved language code. If the user hasn't selected a language,
     * it tries to use the system language if supported, otherwise defaults to English.
     * @param context The application context.
     * @return The two-letter language code (e.g., "tr", "en").
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only saveLanguage sets this flag. Until then the language follows the device.
        boolean hasUserSelected = prefs.getBoolean(KEY_LANGUAGE_SELECTED_BY_USER, false);

        if (hasUserSelected) {
            return prefs.getString(KEY_LANGUAGE, "en"); // Fallback to "en" if KEY_LANGUAGE somehow not set
        } else {
            // automatic language detection
            return getSystemLanguageIfSupported();
        }
    }

    /**
     * Checks if the current system language is supported by the application.
     * If supported, returns the system language code. Otherwise, returns "en".
     * @return The language code (e.g., "tr", "ar") or "en".
     */
    public static String getSystemLanguageIfSupported() {
        // updateResourcesContext replaces Locale.getDefault(). Once it has run in this process,
        // this returns the last applied language rather than the device's.
        String systemLangCode = Locale.getDefault().getLanguage();
        if (isLanguageSupported(systemLangCode)) {
            return systemLangCode;
        }
        return "en"; // Default to English if system language isn't supported
    }

    /**
     * Checks if the given language code is in our list of supported languages.
     * @param languageCode The two-letter language code to check.
     * @return true if the language is supported, false otherwise.
     */
    public static boolean isLanguageSupported(String languageCode) {
        for (String supportedCode : LANGUAGE_CODES) {
            // The match is exact and case-sensitive against the lowercase codes.
            if (supportedCode.equals(languageCode)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Checks if the user has explicitly selected a language within the app.
     * @param context The application context.
     * @return true if the user has made a selection, false otherwise (e.g., fresh install).
     */
    public static boolean hasUserSelectedLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_LANGUAGE_SELECTED_BY_USER, false);
    }

    /**
     * The code is not checked against LANGUAGE_CODES and is not applied here. The new language
     * shows after the next setLocale call.
     */
    public static void saveLanguage(Context context, String languageCode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LANGUAGE, languageCode);
        editor.putBoolean(KEY_LANGUAGE_SELECTED_BY_USER, true); // User has now made a selection
        editor.apply();
    }
    /**
     * Sets the application locale to the specified language code.
     * @param languageCode The two-letter language code of the desired locale (e.g., "tr" for Turkish).
     */
    public static void setLocale(String languageCode) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageCode));
    }

    /**
     * Updates the context to use the saved or default language.
     */
    public static Context setLocale(Context context) {
        return updateResourcesContext(context, getSavedLanguage(context));
    }

    /**
     * Updates the context to use a specific language code.
     */
    public static Context setLocale(Context context, String languageCode) {
        return updateResourcesContext(context, languageCode);
    }

    private static Context updateResourcesContext(Context context, String languageCode) {
        // The locale carries the language only, with no region or script.
        Locale locale = new Locale(languageCode);
        // This is process-wide. It changes the default for every later Locale.getDefault() call,
        // including number and date formatting.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The configuration is copied so the shared Resources configuration is not mutated.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        // This returns a new context. The caller has to use it, as attachBaseContext does, for the
        // locale to take effect.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the saved (or system default) language as the application locale.
     */
    public static void loadSavedLocale(Context context) {
        String languageCode = getSavedLanguage(context);
        setLocale(languageCode);
    }

    public static int getLanguageIndex(String languageCode) {
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(languageCode)) {
                return i;
            }
        }
        return 0; // Default to English
    }

    /**
     * An out-of-range index, including a negative one, yields "en".
     */
    public static String getLanguageCode(int index) {
        if (index >= 0 && index < LANGUAGE_CODES.length) {
            return LANGUAGE_CODES[index];
        }
        return "en"; // Default to English
    }
    /**
     * Gets the language code currently set in the application's locale settings.
     * @return The two-letter language code (e.g., "tr", "en"). Defaults to "en" if not found.
     */
    public static String getCurrentLanguageCode() {
        // Only locales set through setLocale(String) appear here. A context switched by
        // updateResourcesContext alone still yields "en".
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (!appLocales.isEmpty()) {
            Locale currentLocale = appLocales.get(0); // Get the primary application locale
            if (currentLocale != null) {
                return currentLocale.getLanguage(); // e.g., "tr"
            }
        }
        // Fallback if no application-specific locale is set
        return "en";
    }
}
