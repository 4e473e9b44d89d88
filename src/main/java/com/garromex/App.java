/*
 * Holds the details of one installed app and provides a static scanner: getAppInfoList asks the
 * package manager for installed apps, keeps the non-system ones, fills in the label, package, APK
 * size and icon for each, and sorts them by label through compareTo.
 */
package com.garromex;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class App implements Comparable<App>{
    /**
     * Neither versionCode nor versionName is filled in by getAppInfoList.
     */
    private int versionCode = 0;
    String packageName;
    String versionName;
    String name;
    Drawable icon;
    String size;

    static List<App> getAppInfoList(Activity callingActivity){
        List<App> appInfoList = new ArrayList<>();

        List<ApplicationInfo> packages;
        PackageManager packageManager = callingActivity.getPackageManager();

        //get a list of installed apps.
        packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);


        for (int i = 0, packagesSize = packages.size(); i < packagesSize; i++) {
            App newInfo = new App();
            ApplicationInfo packageInfo = packages.get(i);

            // skip system apps
            if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                newInfo.name = String.valueOf(packageInfo.loadLabel(callingActivity.getPackageManager()));
                newInfo.packageName = packageInfo.packageName;
                // The size comes from the base APK file at publicSourceDir only, so data and cache
                // are not counted.
                newInfo.size = getFileSize(new File(packageInfo.publicSourceDir).length());
                newInfo.icon = packageInfo.loadIcon(callingActivity.getPackageManager());
                appInfoList.add(newInfo);
            }
        }
        Collections.sort(appInfoList);
        return appInfoList;
    }

    public static String getFileSize(long length) {
        // Long division truncates to whole KB before the conversion: 1,572,864 bytes gives 1536,
        // then 1.5, then round(150)/100 = 1.5, so the result is "1.5 MB".
        double d = (double)(length / 1024);
        d = d / 1024;
        d = (double)Math.round(d * 100) / 100;
        String s = String.valueOf(d);
        return s + " MB";
    }

    @Override
    public int compareTo(@NonNull App app) {
        // String.compareTo is case-sensitive, so labels starting with an uppercase letter sort
        // before lowercase ones.
        return this.name.compareTo(app.name);
    }
}
