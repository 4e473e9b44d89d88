package com.garromex.NotificationModel;

public class FCMResponse {
    //  FCM'S ID OF AN ACCEPTED TOPIC MESSAGE; NULL WHEN IT ANSWERED WITH AN ERROR
    public Long message_id;
}
