/*
 * JSON body of a notification-only FCM message; Gson turns the field names into the keys "to" and
 * "notification".
 */
package com.garromex.NotificationModel;

import java.util.Map;

public class NotificationMessage {
    public String to;
    public Map<String, String> notification;

    public NotificationMessage(String to, Map<String, String> notification) {
        this.to = to;
        this.notification = notification;
    }
}
