/*
 * The Application subclass keeps process-wide state in static fields. It loads a native library
 * when the class loads, and two native methods supply server path strings. onCreate opens the
 * preferences, publishes the instance, starts the Mobile Ads SDK and creates the app-open ad
 * manager.
 */
package com.lorravel.slplibrary;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public  class MyApplication extends Application {
    public static SharedPreferences preferences;
    public static PackageInfo packageInfo;
    public static MyApplication instance;
    private static AppOpenManager appOpenManager;
    static {
        // The static initializer runs when the class is loaded, before any native method can be
        // called. If the library cannot be found, loading the class fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("mylibrary");

    }
    public native String stringFromJNIServerPath();
    public  String getServerPath() {
        return stringFromJNIServerPath();
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public native String stringFromJNIServerPathQ();
    public  String getServerPathQ() {
        return stringFromJNIServerPathQ();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A private preferences file shared through the static field.
        preferences = getSharedPreferences("MYAPP",MODE_PRIVATE);
        instance = this;
        // The completion listener does nothing, so nothing here waits for initialization to
        // finish.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        // The static field keeps the manager reachable. Its constructor does the lifecycle
        // registration itself.
        appOpenManager = new AppOpenManager(this);
    }

}
