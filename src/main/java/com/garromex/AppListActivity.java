/*
 * Lists installed non-system apps. onCreate shows a non-cancelable progress dialog, then after a
 * 3-second delay scans through App.getAppInfoList and calls loadAppList, which scans again, sets a
 * fresh adapter, puts the count in the title, dismisses the dialog and toggles the empty view.
 * Once an adapter exists, onResume repeats loadAppList, so coming back to the screen refreshes the
 * list. The rate and share handlers open the store page or a share chooser.
 */
package com.garromex;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class AppListActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    private ListView appListView;
    List<App> appInfoList;
    AppListAdapter adapter;
    LinearLayout layoutNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(AppListActivity.this);
        progressDialog.setMessage("Scanning... please wait");
        progressDialog.setIcon(getResources().getDrawable(R.drawable.ic_search_black_24dp));
        // The dialog cannot be dismissed by the user; only loadAppList closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        appListView = findViewById(R.id.appListView);
        layoutNoData = findViewById(R.id.layoutNoData);

        // The Handler is bound to the main looper, so the scan runs on the UI thread once 3000 ms
        // have passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                appInfoList = App.getAppInfoList(AppListActivity.this);

                adapter = new AppListAdapter(AppListActivity.this,
                        R.layout.app_list_item,
                        appInfoList
                );
                loadAppList();

            }
        }, 3000);

    }

    private void loadAppList() {
        try {
            appInfoList = App.getAppInfoList(AppListActivity.this);
            // Both branches behave the same apart from the empty view: with no apps the title
            // reads "0 Installed Apps Found" and layoutNoData is shown.
            if (appInfoList.size()>0){
                setTitle(appInfoList.size() + " Installed Apps Found");
                adapter = new AppListAdapter(AppListActivity.this,
                        R.layout.app_list_item,
                        appInfoList);
                appListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                layoutNoData.setVisibility(View.GONE);
            }else {
                setTitle(appInfoList.size() + " Installed Apps Found");
                adapter = new AppListAdapter(AppListActivity.this,
                        R.layout.app_list_item,
                        appInfoList);
                appListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                layoutNoData.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the delayed task has run, so a resume before then does not
        // start a second scan.
        if (adapter != null)
            loadAppList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()== android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public void rateNow(View view) {
        // The market: URI opens the store app; if no activity handles it,
        // ActivityNotFoundException triggers the web store link instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareNow(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The body joins the app name, a fixed promotional text and the web store link for this
        // package.
        String shareBody = "Download\n"+
                getString(R.string.app_name)+
                " App इस एप्प की सहायता से आप अपने मोबाइल को स्कैन करके छुपी हुई चीनी ऍप्स को हटा सकते हैं और आत्मनिर्भर भारत अभियान में योगदान दे सकते हैं  नीचे दी गई लिंक पर क्लिक करके प्लेस्टोर से एप्प डाउनलोड करें  "+
                "http://play.google.com/store/apps/details?id="+getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker every time instead of reusing a default share target.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
