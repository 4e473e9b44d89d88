/*
 * JSON body of an FCM message with both parts; Gson writes the keys "to", "notification" and
 * "data", so a receiver gets the notification and the data map together.
 */
package com.garromex.NotificationModel;

import java.util.Map;

public class NotificationWithDataMessage {
    public String to;
    public Map<String, String> notification;
    public Map<String, String> data;

    public NotificationWithDataMessage(String to, Map<String, String> notification, Map<String, String> data) {
        this.to = to;
        this.notification = notification;
        this.data = data;
    }
}
