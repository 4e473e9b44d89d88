/*
 * Static settings shared across the app: the admin flag, the FCM base URL and the server key.
 * Three factories each build a new Retrofit client for whatever fcmBaseUrl holds at call time, so
 * a changed URL takes effect on the next call.
 */
package com.garromex.Common;

import com.garromex.Remote.IFCMDataService;
import com.garromex.Remote.IFCMNotificationService;
import com.garromex.Remote.IFCMNotificationWithDataService;
import com.garromex.Remote.RetrofitClient;

public class Common {

    public static boolean isAdminAccess = false;

    //  FCM LEGACY HTTP SERVER (POST fcm/send); A RUN OR TEST MAY POINT IT AT ANOTHER SERVER
    public static String fcmBaseUrl = "https://fcm.googleapis.com/";
    public static final String FCM_SERVER_KEY = "YOUR_SERVER_KEY";

    public static IFCMDataService getFCMService() {
        return RetrofitClient.getClient(fcmBaseUrl).create(IFCMDataService.class);
    }

    public static IFCMNotificationService getNotificationService() {
        return RetrofitClient.getClient(fcmBaseUrl).create(IFCMNotificationService.class);
    }

    public static IFCMNotificationWithDataService getNotificationWithDataService() {
        return RetrofitClient.getClient(fcmBaseUrl).create(IFCMNotificationWithDataService.class);
    }
}
