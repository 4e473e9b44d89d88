/*
 * Runs all of AboutActivity's setup, including its Love_Mark listener, then swaps in the admin
 * layout, sets the admin flag and offers a handler that opens SendNotificationActivity.
 */
package com.garromex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garromex.Common.Common;

public class AdminMainActivity extends AboutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_main);
        Common.isAdminAccess = true;
        Toast.makeText(AdminMainActivity.this, "Admin Access", Toast.LENGTH_SHORT).show();
    }

    public void sendNotification(View view) {

        Intent intent = new Intent(AdminMainActivity.this, SendNotificationActivity.class);
        startActivity(intent);

    }
}
