/*
 * Sets up process-wide state before any activity runs. It creates the analytics instance, the
 * default database and a second database tied to a FirebaseApp named "masterDB", passes the app
 * root to the admin-tools initializer, and registers two listeners that copy remote settings from
 * the AdUnits and DashBoard nodes into public static fields. Screens read those statics directly,
 * so they hold null, or the frequency default of 2, until the first snapshot arrives. It also
 * fills chinaAppsList with fixed package names and wraps the base context with the stored
 * language.
 */
package com.garromex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garromex.Multi_Language_Package.LanguageHelper;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsApplication extends Application {

    /**
     * Root key under which every database path in this code lives, for example <appRef>/AdUnits or
     * <appRef>/DashBoard.
     */
    public static final String appRef = "Hit_Dragon_App";

    /**
     * sTracker is created lazily by getDefaultTracker, which depends on sAnalytics having already
     * been set in onCreate.
     */
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    public static FirebaseDatabase firebaseDatabase;
    public static FirebaseDatabase masterDatabase;

    public static String defaultFCMTopic;
    public static SharedPreferences MainSharedPreferences;

    //Remote Configurations
    public static String LOVE_MARK_STATUS;
    /**
     * The LOVE_MARK values are written by AboutActivity's listener; this class only declares them.
     */
    public static String LOVE_MARK_TEXT;
    /**
     * The DashBoard listener below fills only the status, title, message and URL of the alert box.
     */
    public static String ALERT_BOX_STATUS;
    public static String ALERT_BOX_TITLE;
    public static String ALERT_BOX_MESSAGE;
    public static String ALERT_BOX_URL;
    public static String ALERT_BOX_POSITIVE_BUTTON;
    public static String ALERT_BOX_NEGATIVE_BUTTON;
    public static String ALERT_BOX_NEUTRAL_BUTTON;
    public static String RATE_BOX_STATUS;
    public static String RATE_BOX_TITLE;
    public static String RATE_BOX_MESSAGE;
    public static String RATE_BOX_URL;
    public static String RATE_BOX_POSITIVE_BUTTON;
    public static String RATE_BOX_NEGATIVE_BUTTON;
    public static String RATE_BOX_NEUTRAL_BUTTON;
    public static String ADS_STATUS;
    public static String ADMOB_APP_ID;
    public static String MAIN_BANNER;
    public static String MAIN_INTERSTITIAL;
    public static String MAIN_REWARDED_VIDEO;
    /**
     * Both frequencies keep the default of 2 until an AdUnits snapshot carries the matching
     * Transition_Frequency child.
     */
    public static int MENU_TRANSITION_FREQUENCY = 2;
    public static int DETAILS_TRANSITION_FREQUENCY = 2;
    /**
     * Holds package names, matched by exact string, and is filled once in onCreate.
     */
    public static ArrayList<String> chinaAppsList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Analytics Tracker
        sAnalytics = GoogleAnalytics.getInstance(this);
        firebaseDatabase = FirebaseDatabase.getInstance();

        // The first assignment is overwritten on the next line; if connectWithMasterControl fails,
        // masterDatabase ends up null.
        masterDatabase = FirebaseDatabase.getInstance();
        masterDatabase = connectWithMasterControl();

        // The app's own package name serves as the default messaging topic.
        defaultFCMTopic = getApplicationContext().getPackageName();
        com.nativetech.admincontroltools.AnalyticsApplication.initAnalytics(AnalyticsApplication.appRef,"YOUR_FIREBASE_APP_ID" ,"https://sample-project.firebaseio.example/",AnalyticsApplication.this);

        // This local variable shadows the static field, but both refer to the same default
        // database instance.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference AdsRef = firebaseDatabase.getReference(AnalyticsApplication.appRef).child("AdUnits");
        AdsRef.keepSynced(true);
        // Registered for the life of the process and never removed, so every change under AdUnits
        // repeats the copy below.
        AdsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                        // There is no exists() check here, so an absent AdUnits node sets each
                        // string field to null.
                        ADS_STATUS = dataSnapshot.child("Ads_Status").getValue(String.class);
                        ADMOB_APP_ID = dataSnapshot.child("ADMOB_APP_ID").getValue(String.class);
                        MAIN_BANNER = dataSnapshot.child("Main_Banner").getValue(String.class);
                        MAIN_INTERSTITIAL = dataSnapshot.child("Main_Interstitial").getValue(String.class);
                        MAIN_REWARDED_VIDEO = dataSnapshot.child("Main_Rewarded_Video").getValue(String.class);
                        // The exists() checks keep the default when a child is missing; if
                        // Transition_Frequency_Menu is 3, the menu frequency becomes 3 and the
                        // details frequency stays 2. A value that cannot be read as an int throws,
                        // the catch keeps the old frequency, and string fields assigned earlier in
                        // the same callback keep their new values.
                        if (dataSnapshot.child("Transition_Frequency_Menu").exists())
                            MENU_TRANSITION_FREQUENCY = dataSnapshot.child("Transition_Frequency_Menu").getValue(int.class);
                        if (dataSnapshot.child("Transition_Frequency_Details").exists())
                            DETAILS_TRANSITION_FREQUENCY = dataSnapshot.child("Transition_Frequency_Details").getValue(int.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // This listens to the whole DashBoard subtree, including Love_Mark, but reads only the
        // Alert_Box children.
        DatabaseReference DashBoardRef = firebaseDatabase.getReference(AnalyticsApplication.appRef).child("DashBoard");
        DashBoardRef.keepSynced(true);
        DashBoardRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    // As with AdUnits, missing children set these fields to null.
                    ALERT_BOX_STATUS = dataSnapshot.child("Alert_Box_Status").getValue(String.class);
                    ALERT_BOX_TITLE = dataSnapshot.child("Alert_Box_Title").getValue(String.class);
                    ALERT_BOX_MESSAGE = dataSnapshot.child("Alert_Box_Message").getValue(String.class);
                    ALERT_BOX_URL = dataSnapshot.child("Alert_Box_URL").getValue(String.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The entries are added in order on each application start; the list is static, so it
        // lasts for the whole process.
        chinaAppsList.add("com.zhiliaoapp.musically");
        chinaAppsList.add("com.zhiliaoapp.musically.go");
        chinaAppsList.add("app.buzz.share");
        chinaAppsList.add("com.lenovo.anyshare.gps");
        chinaAppsList.add("video.like");
        chinaAppsList.add("com.kwai.video");
        chinaAppsList.add("com.UCMobile.intl");
        chinaAppsList.add("com.uc.browser.en");
        chinaAppsList.add("sg.bigo.live");
        chinaAppsList.add("com.ss.android.ugc.boom");
        chinaAppsList.add("com.commsource.beautyplus");
        chinaAppsList.add("cn.xender");
        chinaAppsList.add("com.intsig.camscanner");
        chinaAppsList.add("com.tencent.ig");
        chinaAppsList.add("com.tencent.iglite");
        chinaAppsList.add("com.hcg.cok.gp");
        chinaAppsList.add("com.mobile.legends");
        chinaAppsList.add("club.fromfactory");
        chinaAppsList.add("com.zzkko");
        chinaAppsList.add("com.domobile.applockwatcher");
        chinaAppsList.add("com.uc.vmate");
        chinaAppsList.add("com.dc.hwsj");
        chinaAppsList.add("com.newsdog");
        chinaAppsList.add("com.youdao.hindict");
        chinaAppsList.add("free.vpn.unblock.proxy.turbovpn");
        chinaAppsList.add("com.romwe");
        chinaAppsList.add("com.tencent.ludosuperstar");
        chinaAppsList.add("com.uc.iflow");
        chinaAppsList.add("com.qihoo.security");
        chinaAppsList.add("com.tencent.mm");
        chinaAppsList.add("com.duokan.phone.remotecontroller");
        chinaAppsList.add("com.xiaomi.midrop");
        chinaAppsList.add("com.mi.android.globalminusscreen");
        chinaAppsList.add("com.mi.globalbrowser");
        chinaAppsList.add("com.mi.android.globalFileexplorer");
        chinaAppsList.add("com.miui.android.fashiongallery");
        chinaAppsList.add("com.miui.videoplayer");
        chinaAppsList.add("com.micredit.in.gp");
        chinaAppsList.add("com.miui.calculator");
        chinaAppsList.add("com.duokan.phone.remotecontroller.peel.plugin");
        chinaAppsList.add("com.mipay.in.wallet");
        chinaAppsList.add("com.mi.global.shop");
        chinaAppsList.add("com.mi.global.bbs");
        chinaAppsList.add("com.realmestore.app");
        chinaAppsList.add("com.realmecomm.app");
        chinaAppsList.add("com.motorola.moto");
        chinaAppsList.add("com.lenovo.serviceit");
        chinaAppsList.add("com.miui.player");
        chinaAppsList.add("com.miui.videoplayer");
        chinaAppsList.add("cn.wps.moffice_eng");
        chinaAppsList.add("com.nemo.vidmate");
        chinaAppsList.add("com.intsig.camscannerhd");
        chinaAppsList.add("app.buzz.share.lite");
        chinaAppsList.add("com.kwai.global.video.social.kwaigo");
        chinaAppsList.add("com.ss.android.ugc.boomlite");
        chinaAppsList.add("com.ss.android.ugc.tiktok.livewallpaper");
        chinaAppsList.add("com.ss.android.ugc.trill.go");
        chinaAppsList.add("video.like.lite");
        chinaAppsList.add("cn.wps.moffice_i18n");
        chinaAppsList.add("com.ludashi.superboost.addon.arm32");
        chinaAppsList.add("com.ludashi.superboost");
        chinaAppsList.add("com.ludashi.dualspace.addon.arm32");
        chinaAppsList.add("com.ludashi.dualspace.addon.arm64");
        chinaAppsList.add("com.peacock.flashlight");
        chinaAppsList.add("jp.naver.line.android");

    }

    /**
     * Returns the database of a secondary FirebaseApp named "masterDB". The app is initialized
     * only if no app with that name is registered yet, because initializeApp throws when the name
     * is already in use. Any exception is printed and null is returned.
     */
    public FirebaseDatabase connectWithMasterControl(){
        FirebaseDatabase masterData = null;
        try {
            FirebaseApp firebaseApp;
            boolean alreadyExits = false;
            List<FirebaseApp> apps = FirebaseApp.getApps(AnalyticsApplication.this);
            for (FirebaseApp app : apps) {
                if(app.getName().equals("masterDB"))
                    alreadyExits = true;
            }
            // The options are built on every call but are used only when the named app has to be
            // created.
            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder()
                    .setApplicationId("YOUR_FIREBASE_APP_ID")
                    .setApiKey("YOUR_API_KEY")
                    .setDatabaseUrl("https://sample-project.firebaseio.example/")
                    .build();
            if (!alreadyExits)
                firebaseApp = FirebaseApp.initializeApp(AnalyticsApplication.this, firebaseOptions, "masterDB");
            else
                firebaseApp = FirebaseApp.getInstance("masterDB");
            masterData = FirebaseDatabase.getInstance(firebaseApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterData;
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker() {
        // Because the method is synchronized, concurrent first callers still end up sharing one
        // tracker.
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before any resource lookup, so strings resolve through the
        // context that LanguageHelper.onAttach builds for the saved language.
        super.attachBaseContext(LanguageHelper.onAttach(base,LanguageHelper.getLanguage(base)));
    }

}
