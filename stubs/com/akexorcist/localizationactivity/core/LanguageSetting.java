// Stand-in for part of the LocalizationActivity library (not served by the registry): keeps the
// chosen language and applies it to a context's configuration.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageSetting {

    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setDefaultLanguage(Context context, String language) {
        if (!preferences(context).contains(KEY_LANGUAGE)) {
            setLanguage(context, language);
        }
    }

    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).commit();
    }

    public static Locale getLanguage(Context context) {
        return new Locale(preferences(context).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage()));
    }

    /** A context whose resources use the stored language. */
    public static Context wrap(Context context) {
        Locale locale = getLanguage(context);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
