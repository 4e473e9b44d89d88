/*
 * Shows the about screen and wires two hidden long-press gestures: one on the version label sets
 * the shared admin flag in Common, the other shows a credit toast. While the screen is open it
 * listens to the DashBoard/Love_Mark node under the app's database root and copies its status and
 * text into static fields of AnalyticsApplication, which loveTapped later reads. The listener is
 * registered in onCreate and removed in onDestroy, so both DashBoardRef and loveMarkListener must
 * be set before onDestroy runs.
 */
package com.garromex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garromex.Common.Common;

public class AboutActivity extends AppCompatActivity {

    TextView versionName;
    Button showWatermark;
    DatabaseReference DashBoardRef;
    ValueEventListener loveMarkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This is a static AppCompat switch, so once set it stays on for the whole process, not
        // just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        versionName = findViewById(R.id.version_name);
        versionName.setText("Version 1.0.1");
        versionName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The admin flag lives in a static field, so it persists across screens for the
                // rest of the process; returning true consumes the long press so no normal click
                // follows.
                Common.isAdminAccess = true;
                return true;
            }
        });

        showWatermark = findViewById(R.id.showWatermark);
        showWatermark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(AboutActivity.this, "Developed by Alex Morgan", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // The path resolves to <appRef>/DashBoard/Love_Mark, and keepSynced keeps a local cached
        // copy of that node up to date.
        DashBoardRef = firebaseDatabase.getReference(AnalyticsApplication.appRef).child("DashBoard").child("Love_Mark");
        DashBoardRef.keepSynced(true);
        // The returned listener is stored so onDestroy can detach exactly this instance.
        loveMarkListener = DashBoardRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    // When the node is absent, the previous static values are left untouched
                    // rather than cleared.
                    if (dataSnapshot.exists()) {
                        AnalyticsApplication.LOVE_MARK_STATUS = dataSnapshot.child("Love_Mark_Status").getValue(String.class);
                        AnalyticsApplication.LOVE_MARK_TEXT = dataSnapshot.child("Love_Mark_Text").getValue(String.class);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops later snapshots from reaching this activity's
        // anonymous listener after the screen closes.
        DashBoardRef.removeEventListener(loveMarkListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home){
            finish();
        }

        // Both the menu's home item and the action-bar Up arrow close the screen; the super call
        // still runs in either case.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void icontapped(View view) {
        Toast.makeText(AboutActivity.this, "Good Luck", Toast.LENGTH_SHORT).show();
    }

    public void loveTapped(View view) {
        // TextUtils.equals accepts null, so nothing is shown until a snapshot has set the status
        // to exactly "on".
        if (TextUtils.equals(AnalyticsApplication.LOVE_MARK_STATUS, "on")) {
            Toast.makeText(AboutActivity.this, AnalyticsApplication.LOVE_MARK_TEXT, Toast.LENGTH_SHORT).show();
        }
    }

}
