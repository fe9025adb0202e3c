/*
 * Application-wide activity callback that caps screen brightness when night mode is on. It also
 * turns memory-pressure signals into a FinaShActivity event on the default EventBus.
 * BWNApplication registers one instance in its onCreate and calls onLowMemory and onTrimMemory on
 * it from its own overrides.
 */
package com.ellario.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import com.ellario.app.eventbus.FinaShActivity;
import com.ellario.app.ui.read.util.BrightnessUtil;
import com.ellario.app.ui.utils.MyToash;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private long lastTime = 0;
    private long startTime = 0;
    /**
     * Reset to 0 by TRIM_MEMORY_UI_HIDDEN; onTrimMemory posts the event only while this is 0.
     */
    private int appCount = 0;
    private final int minute = 5;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs for each new activity: brightness becomes the lower of the current screen value and
        // BrightnessUtil.DefNightBrightness, so this step can dim the screen but never brighten
        // it.
        if (BWNApplication.applicationContext.isUseNightMode()) {//夜间模式
            BrightnessUtil.setBrightness(activity, Math.min(BrightnessUtil.getScreenBrightness(activity), BrightnessUtil.DefNightBrightness));
        }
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
    }

    public void onLowMemory() {
        // Posts unconditionally, unlike onTrimMemory, which first checks the level and appCount.
        EventBus.getDefault().post(new FinaShActivity());
    }

    public void onTrimMemory(int level) {
        // The first five cases fall through: RUNNING_MODERATE logs all five names, BACKGROUND logs
        // two, and each then breaks to the appCount check below. COMPLETE goes straight to that
        // check, while UI_HIDDEN and unrecognised levels return without posting.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_MODERATE");
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_LOW");
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_CRITICAL");
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_BACKGROUND");
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_MODERATE");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                appCount = 0;
                MyToash.Log("onTrimMemory", "TRIM_MEMORY_UI_HIDDEN");
                return;
            default:
                return;
        }
        if (appCount == 0) {
            EventBus.getDefault().post(new FinaShActivity());
        }
        MyToash.Log("onTrimMemory", "TRIM_MEMORY_COMPLETE");
    }
}
