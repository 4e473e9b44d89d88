/*
 * Hosts one container that is swapped between HomeFragment and NewsFragment. The menu also opens
 * the settings and about screens, and scanApps opens the app list.
 */
package com.garromex;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation: after recreation the fragment manager restores the container's
        // fragment, and replacing it would reset that screen to home.
        if (savedInstanceState == null)
            showFragment(new HomeFragment());
    }

    private void showFragment(Fragment fragment) {
        // replace drops the current fragment and adds nothing to the back stack, so Back leaves
        // the activity. The commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home)
            showFragment(new HomeFragment());
        if (id == R.id.action_news)
            showFragment(new NewsFragment());
        if (id == R.id.action_settings)
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        if (id == R.id.action_about)
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
        return super.onOptionsItemSelected(item);
    }

    /**
     * The public void signature with one View parameter fits a layout onClick handler;
     * MainActivityTest reaches it by tapping the scan button.
     */
    public void scanApps(View view) {
        startActivity(new Intent(MainActivity.this, AppListActivity.class));
    }
}
