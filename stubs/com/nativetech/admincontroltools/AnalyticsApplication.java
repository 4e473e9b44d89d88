/* Plain stand-in for the admin control tools library, which is not served here: it only takes the app's settings. */
package com.nativetech.admincontroltools;

import android.content.Context;

public class AnalyticsApplication {

    public static void initAnalytics(String appRef, String firebaseAppId, String databaseUrl, Context context) {
    }
}
