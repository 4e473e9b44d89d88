/*
 * Settings screen built on AboutActivity: it sends a local test notification, opens a device
 * maker's autostart settings, opens the language screen and guards entry to the admin area with a
 * password. onCreate attaches a Firebase Realtime Database listener that keeps the expected admin
 * password in memory, and onDestroy detaches it. A long press on the admin button opens a dialog
 * whose entry is compared with that stored value before AdminMainActivity starts. The public
 * methods taking a View have the signature Android requires for layout onClick handlers.
 */
package com.garromex;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class SettingActivity extends AboutActivity {

    /**
     * ADMIN_PASSWORD is filled only by the database listener and stays null until the first
     * snapshot arrives.
     */
    String ADMIN_EMAIL;
    String ADMIN_PASSWORD;
    //  CURRENT TIME AND DATE
    String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
    Button gotoAdmin;
    private EditText editEmail,editPassword ;

    /**
     * Points at Admin_Panel/Admin_Login under the root node named by AnalyticsApplication.appRef.
     */
    public DatabaseReference mDatabaseRef;
    /**
     * Kept so onDestroy can remove the same listener; addValueEventListener returns the listener
     * it was given.
     */
    ValueEventListener adminLoginListener;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_setting );

         //  SETTING UP BUTTON
        gotoAdmin = findViewById( R.id.go_admin );

        //  SETTING UP MANAGERS
        mDatabaseRef = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.appRef).child( "Admin_Panel" )
                .child("Admin_Login");

        //  READING LATEST ADMIN PANEL PASSWORD FROM DATABASE
        adminLoginListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener fires once with the current value and again on every change, so a
                // new password applies to the next dialog without reopening the screen; a missing
                // child yields null.
                try {
                    ADMIN_PASSWORD = dataSnapshot.child("password").getValue(String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A cancelled read, for example one denied by database rules, is ignored and leaves
            // ADMIN_PASSWORD as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

         //  OPENING PASSWORD DIALOG ON LONG PRESS
        gotoAdmin.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();
                // Returning false leaves the long press unconsumed, so a click handler on the same
                // button can still run when the finger lifts.
                return false;
            }
        } );

    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in onCreate, so the database stops delivering snapshots to
        // this finished activity.
        mDatabaseRef.removeEventListener(adminLoginListener);
        super.onDestroy();
    }

    /*--------------------------------------------------------- test notification button method -----------------------------------------*/


    public void testnotification(View view) {
        /* Invoking the default notification service */
        Intent intent = new Intent( this,SettingActivity.class );
        // If SettingActivity is already in the task, tapping the notification clears the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(  this );
        mBuilder.setContentTitle(getString(R.string.notification_test_title));
        mBuilder.setContentText(getString(R.string.notification_test_text));
        mBuilder.setAutoCancel( true );
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentIntent( pendingIntent );
        // Lollipop and later get a separate status-bar icon and a white accent colour; older
        // versions keep the launcher icon, so both branches override the icon set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            mBuilder.setColor( getResources().getColor( R.color.white ) );
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        // The fixed id 0 means each tap replaces the previous test notification instead of adding
        // another.
        notificationManager.notify(0, mBuilder.build());
        //  For Toast
        currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        Toast.makeText(SettingActivity.this, "Success on " + currentDateTimeString,Toast.LENGTH_LONG).show();
    }

    /*  ---------------------------------------------Autostart setting code for xiaomi, oppo and vivo phones---------------------------*/
    public void onautostart(View view) {

        // The hint toast is shown first, whether or not a settings screen opens afterwards.
        Toast.makeText(SettingActivity.this, getString(R.string.autostart_text),Toast.LENGTH_LONG).show();
        // Any exception during lookup or launch is caught and dropped, leaving only the toast.
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            // The maker name is compared ignoring case; for any maker not listed, the intent gets
            // no component.
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }
            // The activity is started only if the system resolves the intent, so devices without
            // that settings screen do nothing beyond the toast.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /*  --------------------------------------------- SETTING ACTIVITY TO LANGUAGE CHANGE --------------------------------------------------*/
    public void changelanguage(View view) {
        Intent intent = new Intent(SettingActivity.this,LangSetActivity.class);
        startActivity(intent);
    }

/*------------------------------------------------------- DIALOG FOR ASK PASSWORD ----------------------------------------------------------*/

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The dialog body is built in code: a vertical layout with raw pixel padding (30 left and
        // right, 20 top and bottom) holding one password field.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(30, 20, 30, 20);

        editPassword = new EditText( this );
        editPassword.setHint( "Enter Password" );
        editPassword.setMaxLines( 1);
        container.addView(editPassword);

        builder.setMessage("Enter correct password to go in Admin Zone");
        builder.setTitle("Enter Password");
        builder.setView(editPassword);
        // The second setView replaces the first, so the dialog shows the padded container, which
        // already holds editPassword.
        builder.setView( container );

        builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            @Override
             public void onClick(DialogInterface dialog, int which) {
                // The comparison is exact and case-sensitive; while ADMIN_PASSWORD is still null,
                // every entry, even an empty one, is rejected.
                if (editPassword.getText().toString().equals(ADMIN_PASSWORD)) {
                    startActivity(new Intent(SettingActivity.this,AdminMainActivity.class));
                } else {
                    Toast.makeText(SettingActivity.this, "Incorrect Password", Toast.LENGTH_SHORT ).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                //cancel button...
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
