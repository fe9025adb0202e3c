/*
 * Checks the application's activity and memory callbacks. Under night mode, newly created
 * activities get a capped brightness. onLowMemory and onTrimMemory post FinaShActivity and log
 * trim levels. The test subscribes to EventBus itself so that it can count the finish posts.
 */
package com.ellario.app.base;

import android.content.ComponentCallbacks2;
import android.provider.Settings;

import com.ellario.app.eventbus.FinaShActivity;
import com.ellario.app.ui.activity.SplashActivity;
import com.ellario.app.ui.read.util.BrightnessUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleListenerTest {
    /**
     * Robolectric's application instance, a BWNApplication, shared with the code under test.
     */
    private final BWNApplication app = (BWNApplication) RuntimeEnvironment.getApplication();
    private int finishPosts;

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFinish(FinaShActivity event) {
        finishPosts++;
    }

    private float newActivityBrightness() {
        // Only create() runs, so the brightness observed is what creation applied.
        return Robolectric.buildActivity(SplashActivity.class).create().get().getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void nightModeCapsBrightnessOfCreatedActivities() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        // -1 means the window follows the system setting, so without night mode nothing is
        // overridden despite the system value of 200.
        assertEquals(-1f, newActivityBrightness(), 0f);
        app.setUseNightMode();
        // With night mode on, a new window gets 40/255, about 0.157, whatever the system value.
        assertEquals(BrightnessUtil.DefNightBrightness / 255f, newActivityBrightness(), 0.001f);
    }

    @Test
    public void lowMemoryFinishesTheOpenLauncher() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        app.onLowMemory();
        // Exactly one post; the open SplashActivity subscriber turns it into finish().
        assertEquals(1, finishPosts);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trimMemoryLogsFallThroughLabelsAndPostsFinish() {
        List<String> labels = Arrays.asList("TRIM_MEMORY_RUNNING_MODERATE", "TRIM_MEMORY_RUNNING_LOW",
                "TRIM_MEMORY_RUNNING_CRITICAL", "TRIM_MEMORY_BACKGROUND", "TRIM_MEMORY_MODERATE",
                "TRIM_MEMORY_COMPLETE");
        int[] levels = {ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
                ComponentCallbacks2.TRIM_MEMORY_MODERATE, ComponentCallbacks2.TRIM_MEMORY_COMPLETE};
        for (int i = 0; i < levels.length; i++) {
            // The labels fall through: level i logs its own label and every later one, e.g.
            // TRIM_MEMORY_BACKGROUND logs BACKGROUND, MODERATE and COMPLETE.
            assertEquals(labels.subList(i, labels.size()), trim(levels[i]));
            // Each of these six levels adds exactly one finish post.
            assertEquals(i + 1, finishPosts);
        }
        // UI_HIDDEN logs only its own label and posts nothing, as the final count shows.
        assertEquals(Arrays.asList("TRIM_MEMORY_UI_HIDDEN"), trim(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN));
        // A level that matches no constant logs nothing.
        assertEquals(Arrays.asList(), trim(7));
        assertEquals(levels.length, finishPosts);
    }

    private List<String> trim(int level) {
        // Clearing first keeps only this call's log lines.
        ShadowLog.clear();
        app.onTrimMemory(level);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onTrimMemory")) {
            logged.add(item.msg);
        }
        return logged;
    }
}
