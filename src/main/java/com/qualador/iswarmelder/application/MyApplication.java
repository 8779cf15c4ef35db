/*
 * Runs once per process: stores itself for getInstance, creates the WeChat API object and
 * registers it under APP_ID, then tracks activities through lifecycle callbacks so exitAllActivity
 * can finish each one still alive.
 */
package com.qualador.iswarmelder.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the app with WeChat for payments and keeps the list of open screens, so logout can
 * close them all.
 */
public class MyApplication extends Application {

    /**
     * Must be the id WXPayEntryActivity uses.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static and set only in onCreate, so it is null until the Application has been created.
     */
    public static IWXAPI api;

    private static MyApplication instance;

    /**
     * Every activity from creation until it is destroyed, whatever its base class.
     */
    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // Only creation and destruction matter here; an activity stays in the list from
        // onActivityCreated until onActivityDestroyed removes it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 关闭所有打开的页面
     */
    public void exitAllActivity() {
        // Loops over a copy so that onActivityDestroyed removing entries cannot break the
        // iteration; the list itself empties only as each finished activity is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
