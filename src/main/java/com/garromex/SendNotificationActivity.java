/*
 * Lets a user compose a push message and send it to one FCM topic through up to three Retrofit
 * services: data-only, notification-only and notification-with-data. onCreate sizes the window
 * like a dialog, fetches the services from Common, binds the views and prefills link, image, title
 * and description from the starting intent. The Send click handler validates the form and works
 * out the image, link and action to use. It then calls every checked send method, and each one
 * builds its payload maps and enqueues an asynchronous request whose callback reports the outcome
 * in a toast.
 */
package com.garromex;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garromex.Common.Common;
import com.garromex.NotificationModel.DataMessage;
import com.garromex.NotificationModel.FCMResponse;
import com.garromex.NotificationModel.NotificationMessage;
import com.garromex.NotificationModel.NotificationWithDataMessage;
import com.garromex.Remote.IFCMDataService;
import com.garromex.Remote.IFCMNotificationService;
import com.garromex.Remote.IFCMNotificationWithDataService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotificationActivity extends AppCompatActivity {


     EditText editTitle, editDesc;
     /**
      * includeLink and includeImage decide what goes into the payload; the other three choose
      * which send methods run, and any combination of those three may be checked.
      */
     CheckBox includeLink, includeImage, checkDataMessage, checkNotificationWithData,checkNotificationMessage ;

    /*
     The specific action strings from your own intent filters.
   */
    private static String action = "default";
    /**
     * These static fields are shared by every instance and outlive a single one; onCreate
     * overwrites image and link from intent extras, and they become null when an extra is absent.
     */
    private static String image = "no_image";
    private static String link = "no_link";

    /**
     * Service interfaces from Common; each send method uses exactly one of them.
     */
    IFCMDataService mFCMDataService;
    IFCMNotificationService mNotificationService;
    IFCMNotificationWithDataService mNotificationWithDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_send_notification );

        //  RESIZING THIS ACTIVITY INTO DIALOG FORMAT
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window window = getWindow();
        // Sizes the window to 85% of screen width and 75% of height, so a 1080 x 1920 px display
        // gives a 918 x 1440 px window; the int cast drops any fraction.
        window.setLayout( (int) (width*.85),(int)(height*.75));

        //  SETUP NOTIFICATION SERVICES
        mFCMDataService = Common.getFCMService(); // it is interface
        mNotificationService = Common.getNotificationService(); // it is interface
        mNotificationWithDataService = Common.getNotificationWithDataService(); //it is interface

        //   SETTING UP VIEWS
        includeLink = findViewById( R.id.includeLink );
        includeImage = findViewById( R.id.includeImage );
        checkDataMessage = findViewById( R.id.checkDataMessage );
        checkNotificationWithData = findViewById( R.id.checkNotificationWithData );
        checkNotificationMessage = findViewById( R.id.checkNotificationMessage );
        editTitle = findViewById(R.id.editTitle);
        editDesc = findViewById(R.id.editDesc);

        //  GETTING VARIABLES FROM INTENT
        if (getIntent()!=null){
            link = getIntent().getStringExtra("link");
            image = getIntent().getStringExtra( "image" );
            editTitle.setText( getIntent().getStringExtra( "msgTitle" ) );
            editDesc.setText( getIntent().getStringExtra( "msgDesc" ) );
        }
    }

    /*----------------------------------------------------------- METHOD TO CONSTRUCT DATA MESSAGE NOTIFICATION ------------------------*/

    private void sendDataMessage(String msgTitle, String msgDesc, String link, String action, String image) {
        // Data-only payload: link, image and action travel as plain string entries for the
        // receiving app to handle, and a null link is stored as a null value.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("title", msgTitle);
        dataMap.put("body", msgDesc);
        dataMap.put("link", link);
        dataMap.put("image", image);
        dataMap.put("action", action);
        dataMap.put("sound", "default");
        // Addresses the message to the topic named by AnalyticsApplication.defaultFCMTopic, so
        // every device subscribed to that topic receives it.
        DataMessage dataMessage = new DataMessage("/topics/" + AnalyticsApplication.defaultFCMTopic, dataMap);
        // enqueue runs the request asynchronously, so this method returns at once; on Android,
        // Retrofit delivers the callbacks on the main thread, which lets them show toasts
        // directly.
        mFCMDataService.sendDataMessage(dataMessage).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> responseFCM) {
                try {
                    // Success means only that the parsed body carries a message_id; an HTTP error
                    // response leaves body() null and lands here in the failure toast, not in
                    // onFailure.
                    if (responseFCM.body()!=null && responseFCM.body().message_id!=null) {
                        Toast.makeText(SendNotificationActivity.this, "Data Sent Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText( SendNotificationActivity.this, "Failed to send Data !", Toast.LENGTH_LONG ).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable e) {
                // onFailure covers transport problems, such as no network or an unparseable
                // response, rather than HTTP error codes.
                Log.i("ERROR", e.getMessage());
                Toast.makeText( SendNotificationActivity.this, "ERROR: Failed to send Data ! " + e.getMessage(), Toast.LENGTH_LONG ).show();
            }
        });
    }

    /*-----------------------------------------------------------  METHOD TO CONSTRUCT NOTIFICATION MESSAGE ------------------------*/

    private void sendNotificationMessage(String msgTitle, String msgDesc, String link, String action, String image) {
        // Only title, body and sound go into this payload, so the message arrives as a plain
        // notification.
        Map<String, String> notiMap = new HashMap<>();
        notiMap.put("title", msgTitle);
        notiMap.put("body", msgDesc);
        notiMap.put("sound", "default");
        NotificationMessage notificationMessage = new NotificationMessage( "/topics/" + AnalyticsApplication.defaultFCMTopic, notiMap);
        mNotificationService.sendNotification(notificationMessage).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> responseFCM) {
                try {
                    if (responseFCM.body()!=null && responseFCM.body().message_id!=null) {
                        Toast.makeText(SendNotificationActivity.this, "Notification Sent Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SendNotificationActivity.this, "Failed to send Notification !", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable e) {
                Log.i("ERROR", e.getMessage());
                Toast.makeText(SendNotificationActivity.this, "ERROR: Failed to send Notification ! " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*----------------------------------------------- METHOD TO CONSTRUCT NOTIFICATION & DATA MESSAGE NOTIFICATION ----------------------------------------*/

    private void sendNotificationWithDataMessage(String msgTitle, String msgDesc, String link, String action, String image) {
        // The payload carries the text twice: notiMap for the visible notification and dataMap
        // with the extra fields for the receiving app.
        Map<String, String> notiMap = new HashMap<>();
        notiMap.put("title", msgTitle);
        notiMap.put("body", msgDesc);
        notiMap.put("sound", "default");

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("title", msgTitle);
        dataMap.put("body", msgDesc);
        // The link is stored under both url and link, so a receiver reading either key finds it.
        dataMap.put("url", link);
        dataMap.put("link", link);
        dataMap.put("image", image);
        dataMap.put("action", action);
        dataMap.put("sound", "default");
        NotificationWithDataMessage notificationWithDataMessage = new NotificationWithDataMessage( "/topics/" + AnalyticsApplication.defaultFCMTopic, notiMap, dataMap);
        mNotificationWithDataService.sendNotification(notificationWithDataMessage).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> responseFCM) {
                try {
                    if (responseFCM.body()!=null && responseFCM.body().message_id!=null) {
                        Toast.makeText(SendNotificationActivity.this, "NotificationWithData Sent Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SendNotificationActivity.this, "Failed to send NotificationWithData !", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable e) {
                Log.i("ERROR", e.getMessage());
                Toast.makeText(SendNotificationActivity.this, "ERROR: Failed to send Notification ! " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /*-------------------------------------------------  ONCLICK METHOD TO SEND NOTIFICATION  -----------------------------------------------*/

    public void Send(View view) {

        // Trimming makes input of only spaces count as empty, so it fails the checks below.
        String tTitle = editTitle.getText().toString().trim();
        String tDesc = editDesc.getText().toString().trim();


        String sendImage = image, sendLink = link, sendAction = action;
        // An unchecked image box replaces any image with the "no_image" marker, the same value the
        // field starts with.
        if (!includeImage.isChecked()){
            sendImage = "no_image";
        }

        // When checked, the action becomes "web" and the link from the intent is kept; when
        // unchecked, the link is sent as null and the action stays as it was.
        if (includeLink.isChecked()){
            sendAction = "web";
        }else {
            sendLink=null;
        }


        // Checks run in order and stop at the first problem: empty title, then empty description,
        // then no send method chosen; only the first failing field shows an error and takes focus.
        if (tTitle.isEmpty()){
            editTitle.setError( "this field cant be empty" );
            editTitle.requestFocus();
        } else
            if (tDesc.isEmpty()){
            editDesc.setError( "this field cant be empty" );
            editDesc.requestFocus();
            } else
            if (!checkDataMessage.isChecked() & !checkNotificationWithData.isChecked() & !checkNotificationMessage.isChecked() ){
            Toast.makeText( SendNotificationActivity.this, "Select at least one method to send notification", Toast.LENGTH_LONG ).show();
            } else {
                // These are separate if statements, not else-if, so each checked box fires its own
                // request; with all three checked, three independent requests go out and their
                // toasts follow in the order the responses arrive.
                if (checkDataMessage.isChecked()){
                    sendDataMessage( editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), sendLink, sendAction, sendImage );
                } if (checkNotificationWithData.isChecked()){
                    sendNotificationWithDataMessage( editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), sendLink, sendAction, sendImage );
                } if (checkNotificationMessage.isChecked()){
                    sendNotificationMessage( editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), sendLink, sendAction, sendImage );
                }
            }
    }

    /*------------------------------------------------- ONCLICK METHOD TO CLOSE THIS ACTIVITY --------------------------------------------------*/

    public void Close(View view) {
        finish();
    }


}
