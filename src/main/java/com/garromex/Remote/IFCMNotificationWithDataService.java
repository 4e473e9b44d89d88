/*
 * Retrofit interface that POSTs a NotificationWithDataMessage as JSON to fcm/send, relative to the
 * client's base URL, with the server key header. The answer is parsed into an FCMResponse.
 */
package com.garromex.Remote;

import com.garromex.Common.Common;
import com.garromex.NotificationModel.FCMResponse;
import com.garromex.NotificationModel.NotificationWithDataMessage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IFCMNotificationWithDataService {

    @Headers({"Content-Type:application/json", "Authorization:key=" + Common.FCM_SERVER_KEY})
    @POST("fcm/send")
    Call<FCMResponse> sendNotification(@Body NotificationWithDataMessage body);
}
