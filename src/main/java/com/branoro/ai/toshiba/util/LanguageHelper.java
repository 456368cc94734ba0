package com.branoro.ai.toshiba.util;

import android.content.Context;

/**
 * The language sent to the cloud with the appliance guide requests.
 */
public class LanguageHelper {

    /**
     * The language code of the app's current locale, such as "ja" or "en".
     */
    public static String getLanguage(Context context) {
        // Only the language part of the locale is returned; a region, as in en-US, is dropped.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
