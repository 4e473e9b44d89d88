/*
 * Keeps the chosen language code in the default shared preferences under one key and applies it to
 * a context. Applying sets the JVM default locale and updates the context's Resources
 * configuration. setLocale saves and then applies, onAttach only applies, and getLanguage reads
 * the stored code.
 */
package com.garromex.Multi_Language_Package;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageHelper {

    private static final String SELECTED_LANGUAGE = "Selected_Language";

    //  THE LANGUAGE THAT THE USER CHOSE, ELSE THE PHONE'S
    public static String getLanguage(Context context) {
        // The fallback is read from Locale.getDefault on each call, and onAttach changes that.
        // Example: on an "en" device, onAttach(ctx, "hi") with nothing stored makes this return
        // "hi".
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    //  APPLIES THE LANGUAGE TO THE CONTEXT'S RESOURCES
    public static Context onAttach(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy, so the live configuration changes only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    //  KEEPS THE USER'S CHOICE AND APPLIES IT
    public static Context setLocale(Context context, String language) {
        // apply() writes to disk in the background, but the in-memory value is visible to
        // getLanguage at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        return onAttach(context, language);
    }
}
