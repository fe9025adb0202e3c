/*
 * Drives BWNApplication against a MockWebServer and SDK classes whose static fields record what
 * they were given. It covers startup, the WebView data directory in each process, push
 * registration and device-id sync, the reading-mode toggles and the declared permissions.
 * restart() re-runs onCreate after resetting those statics, so each assertion shows only what that
 * run initialised.
 */
package com.ellario.app.base;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Process;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ellario.app.Manifest;
import com.ellario.app.eventbus.UseNightModeEvent;
import com.ellario.app.net.OkHttp3;
import com.ellario.app.utils.ShareUitls;
import com.fiio.sdk.FiioSDK;
import com.iflytek.cloud.SpeechUtility;
import com.lzx.starrysky.StarrySky;
import com.umeng.commonsdk.UMConfigure;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BWNApplicationTest {
    private final BWNApplication app = (BWNApplication) RuntimeEnvironment.getApplication();
    /**
     * Takes the place of the app's server; each test gets its own instance.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<Boolean> nightEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url("/") ends in '/', which is stripped so that BASE_URL + "/user/sync-device"
        // has a single slash.
        OkHttp3.BASE_URL = server.url("/").toString().replaceAll("/$", "");
        // Records every UseNightModeEvent the app posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onNightMode(UseNightModeEvent event) {
        nightEvents.add(event.useNightMode);
    }

    private void restart() {
        // onCreate opens a new BoxStore, so the open one is closed first.
        app.getBoxStore().close();
        SpeechUtility.params = null;
        FiioSDK.appId = null;
        FiioSDK.appKey = null;
        app.onCreate();
    }

    private String sdks() {
        // Null fields print as "null", so "null null null" means nothing was initialised.
        return SpeechUtility.params + " " + FiioSDK.appId + " " + FiioSDK.appKey;
    }

    @Test
    public void startOpensStoreAndStartsSdksOnlyAfterConsent() {
        assertSame(app, BWNApplication.applicationContext);
        assertFalse(app.getBoxStore().isClosed());
        assertEquals("official", UMConfigure.sChannel);
        assertTrue(StarrySky.builder.openCache);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/letu/cache/",
                StarrySky.builder.cacheDestFileDir);
        String started = "appid=YOUR_IFLYTEK_APP_ID YOUR_FIIO_APP_ID YOUR_FIIO_APP_KEY";

        restart();
        // With isfirst unset and no consent, onCreate starts none of the SDKs.
        assertEquals("null null null", sdks());
        ShareUitls.putBoolean(app, "isfirst", false);
        restart();
        // isfirst set to false is enough on its own to start them.
        assertEquals(started, sdks());
        ShareUitls.putBoolean(app, "isfirst", true);
        ShareUitls.putString(app, "uminit", "1");
        restart();
        // With isfirst true, uminit "1" still starts them, so either condition is enough.
        assertEquals(started, sdks());
    }

    @Test
    public void webViewDataDirSuffixOnlyOutsideMainProcess() {
        // In the main process no suffix is set.
        assertNull(ReflectionHelpers.callStaticMethod(android.webkit.WebViewFactory.class, "getDataDirectorySuffix"));
        // Describes this pid as a process whose name ends in ":channel", so onCreate believes it
        // runs outside the main process.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                "com.ellario.app:channel", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(push));
        restart();
        // The suffix is the whole process name.
        assertEquals("com.ellario.app:channel",
                ReflectionHelpers.callStaticMethod(android.webkit.WebViewFactory.class, "getDataDirectorySuffix"));
    }

    @Test
    public void pushRegistrationCreatesChannelStoresAndSyncsDeviceId() throws Exception {
        // initCloudChannel creates the notification channel, registers with the push service,
        // stores the device id and posts it to the server.
        app.initCloudChannel(app);
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel("com.ellario.app");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights());
        assertEquals(Color.RED, channel.getLightColor());
        // Vibration timings in milliseconds, alternating off and on as Android patterns do.
        assertArrayEquals(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}, channel.getVibrationPattern());
        String token = ShareUitls.getString(app, "PUSH_TOKEN", "");
        assertFalse(token.isEmpty());
        // The stored token is the device id that the push service reported.
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), token);
        // The POST is asynchronous, so this waits up to 5 s; a timeout returns null and the next
        // line fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/user/sync-device", request.getPath());
        assertEquals(token, new JSONObject(request.getBody().readUtf8()).getString("device_id"));
    }

    @Test
    public void syncFallsBackToStoredTokenAndSendsNothingWithoutOne() throws Exception {
        // An empty id with no stored token sends nothing; the 300 ms wait shows that no request
        // arrived.
        app.syncDeviceID("");
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        ShareUitls.putString(app, "PUSH_TOKEN", "stored-id");
        // A null id falls back to the stored PUSH_TOKEN.
        app.syncDeviceID(null);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("stored-id", new JSONObject(request.getBody().readUtf8()).getString("device_id"));
    }

    @Test
    public void readingSettingsDefaultFlipPersistAndOnlyNightPosts() {
        // Defaults: light mode on, night mode off, volume-key mode on.
        assertTrue(app.isUseLightMode());
        assertFalse(app.isUseNightMode());
        assertTrue(app.isUseVolumeMode());
        // Each setter flips its setting and returns the new value.
        assertFalse(app.setUseLightMode());
        assertFalse(app.isUseLightMode());
        assertFalse(app.setUseVolumeMode());
        assertFalse(app.isUseVolumeMode());
        // Toggling the light and volume modes posts no event.
        assertTrue(nightEvents.isEmpty());
        assertTrue(app.setUseNightMode());
        assertTrue(app.isUseNightMode());
        assertFalse(app.setUseNightMode());
        // Only the two night-mode flips posted events, each carrying the new value, in order.
        assertEquals(Arrays.asList(true, false), nightEvents);
    }

    @Test
    public void manifestDeclaresThePermissionConstants() throws Exception {
        // GET_PERMISSIONS fills permissions with the permissions the app declares itself; the list
        // is compared in manifest order.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> declared = new ArrayList<>();
        for (PermissionInfo permission : info.permissions) {
            declared.add(permission.name);
        }
        assertEquals(Arrays.asList(Manifest.permission.C2D_MESSAGE, Manifest.permission.MESSAGE,
                Manifest.permission.MIPUSH_RECEIVE, Manifest.permission.TT_PANGOLIN), declared);
    }
}
