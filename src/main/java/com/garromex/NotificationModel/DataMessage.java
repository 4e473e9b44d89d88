/*
 * JSON body of a data-only FCM message; Gson turns the field names into the keys "to" and "data".
 */
package com.garromex.NotificationModel;

import java.util.Map;

public class DataMessage {
    public String to;
    public Map<String, String> data;

    public DataMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = data;
    }
}
