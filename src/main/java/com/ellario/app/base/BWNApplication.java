/*
 * Process-wide Application that builds the ObjectBox store, starts the UMConfigure, SpeechUtility,
 * FiioSDK and StarrySky setup, registers the activity lifecycle listener, and keeps persisted
 * toggles for light, night and volume modes. The static applicationContext is set first in
 * onCreate and is read by initStarrySky, the lifecycle listener and the memory callbacks, so all
 * of these depend on onCreate having run. For push, initCloudChannel registers the device, a
 * successful registration stores the id under PUSH_TOKEN, and syncDeviceID posts that id to the
 * server.
 */
package com.ellario.app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fiio.sdk.FiioSDK;
import com.iflytek.cloud.SpeechUtility;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyBuilder;
import com.lzx.starrysky.StarrySkyConfig;
import com.ellario.app.eventbus.UseNightModeEvent;
import com.ellario.app.model.MyObjectBox;
import com.ellario.app.net.OkHttp3;
import com.ellario.app.net.ReaderParams;
import com.ellario.app.net.ResultCallback;
import com.ellario.app.ui.utils.MyToash;
import com.ellario.app.utils.ShareUitls;
import com.ellario.app.utils.UserUtils;
import com.umeng.commonsdk.UMConfigure;

import io.objectbox.BoxStore;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {
    private static final String TAG = "BWNApplication";
    /**
     * Static handle assigned at the start of onCreate and replaceable through
     * setApplicationContext; anything reading it before onCreate sees null.
     */
    public static BWNApplication applicationContext;
    private BoxStore boxStore;
    private FragmentActivity activity;
    private ActivityLifecycleListener activityLifecycleListener;
    /**
     * Read from the isfirst preference with a default of true, and only consulted in onCreate to
     * decide whether the full SDK setup runs.
     */
    private boolean isFirst;//第一次使用应用
    private boolean isMainActivityStartUp = false;//当前主界面是否启动了

    /**
     * Notification channels exist only from API 26 (O), so below that this method does nothing.
     */
    private void createNotificationChannel() {
        // 只有在API level 大于26时才可创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //唯一的渠道ID
            String channelId = "com.ellario.app";
            //渠道名称
            String channelName = "notification channel";
            //渠道描述
            String channelDescription = "notification description";
            //渠道重要等级
            int importance = NotificationManager.IMPORTANCE_HIGH;    //高
            //创建渠道
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);    //渠道描述
            channel.enableLights(true);    //是否显示通知指示灯
            channel.setLightColor(Color.RED);    //设置通知指示灯颜色
            channel.enableVibration(true);    //是否振动
            // By the platform convention, the values alternate off and on durations in
            // milliseconds, starting with the delay before the first vibration.
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(vibrationPattern);    //设置振动模式
            //创建渠道
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Static, and passes the static applicationContext, so it must run after onCreate assigns that
     * field; onCreate calls it after the SDK setup.
     */
    public static void initStarrySky() {
        //播放器初始化
        StarrySky.init(applicationContext,
                new StarrySkyConfig() {
                    @Override
                    public void applyOptions(@NonNull Context context, @NonNull StarrySkyBuilder configBuilder) {
                        super.applyOptions(context, configBuilder);
                        //设置开启缓存播放
                        configBuilder.setOpenCache(true);
                        //设置磁盘存储缓存文件目录
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/letu/cache/";
                        configBuilder.setCacheDestFileDir(path);
                    }
                });
    }

    public static void setApplicationContext(BWNApplication baseApplication) {
        BWNApplication.applicationContext = baseApplication;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    /**
     * Finds this process's name by scanning the running processes for the entry whose pid matches
     * the caller's. Returns null for a null context or when no entry matches, and onCreate uses
     * the result to tell the main process apart from the others.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Creates the notification channel first, then initialises and registers the push service;
     * registration reports back asynchronously through the callback below.
     */
    public void initCloudChannel(Context applicationContext) {
        createNotificationChannel();
        PushServiceFactory.init(applicationContext);
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                // The id is stored even when empty, so a later syncDeviceID call with an empty
                // argument reads whatever the last successful registration produced.
                ShareUitls.putString(BWNApplication.this, "PUSH_TOKEN", deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    syncDeviceID(deviceId);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    public boolean isMainActivityStartUp() {
        return isMainActivityStartUp;
    }

    /**
     * The three mode getters read preferences with fixed defaults: light on, night off, volume on.
     */
    public boolean isUseLightMode() {
        return ShareUitls.getBoolean(this, "UseLightMode", true);
    }

    public boolean isUseNightMode() {
        return ShareUitls.getBoolean(this, "UseNightMode", false);
    }

    public boolean isUseVolumeMode() {
        return ShareUitls.getBoolean(this, "UseVolumeMode", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initStarrySky, the lifecycle listener and the memory callbacks
        // all read this static.
        applicationContext = this;
        boxStore = MyObjectBox.builder().androidContext(applicationContext).build();

        //友盟预初始化
        UMConfigure.preInit(getApplicationContext(), "YOUR_UMENG_APP_KEY", UserUtils.getChannelName(this));
        isFirst = ShareUitls.getBoolean(getApplicationContext(), "isfirst", true);
        // Full setup runs only when the uminit preference equals "1" or the app has been used
        // before. On a first launch with no uminit flag, only preInit runs and the
        // UMConfigure.init, SpeechUtility and FiioSDK calls are skipped.
        if (ShareUitls.getString(this, "uminit", "").equals("1") || !isFirst) {///初始过才正式初始化。
            //友盟正式初始化
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", UserUtils.getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "");
            //语音配置
            SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
            FiioSDK.initSdk(getApplicationContext(), "YOUR_FIIO_APP_ID", "YOUR_FIIO_APP_KEY");
            Log.d(TAG, "onCreate: " + isFirst);
        }
        initStarrySky();
        // Kept in a field because onLowMemory and onTrimMemory forward to this same instance.
        activityLifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(activityLifecycleListener);//监听器
        // 非主进程的 WebView 使用独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // Android P and later do not allow processes to share one WebView data directory, so
            // every process other than the main com.ellario.app one gets its own suffix.
            if (!"com.ellario.app".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 内存不足时执行
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Goes through the static instance and the stored listener, which posts FinaShActivity
        // with no level check.
        applicationContext.getActivityLifecycleListener().onLowMemory();
    }

    /**
     * 内存整理回调，交给生命周期监听器处理
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationContext.getActivityLifecycleListener().onTrimMemory(level);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setActivityLifecycleListener(ActivityLifecycleListener activityLifecycleListener) {
        this.activityLifecycleListener = activityLifecycleListener;
    }

    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public void setMainActivityStartUp(boolean isActivityStartUp) {
        this.isMainActivityStartUp = isActivityStartUp;
    }

    /**
     * Each setUse method flips the stored flag, saves it and returns the new value; for example,
     * with no saved UseLightMode, the default true becomes false and false is returned.
     */
    public boolean setUseLightMode() {
        boolean useLightMode = !this.isUseLightMode();
        ShareUitls.putBoolean(this, "UseLightMode", useLightMode);
        return useLightMode;
    }

    public boolean setUseNightMode() {
        boolean useNightMode = !this.isUseNightMode();
        ShareUitls.putBoolean(this, "UseNightMode", useNightMode);
        // Only the night toggle broadcasts its change; the light and volume toggles just persist
        // theirs.
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
        return useNightMode;
    }

    public boolean setUseVolumeMode() {
        boolean useVolumeMode = !this.isUseVolumeMode();
        ShareUitls.putBoolean(this, "UseVolumeMode", useVolumeMode);
        return useVolumeMode;
    }

    /**
     * An empty argument falls back to the saved PUSH_TOKEN, and if that is also empty nothing is
     * sent. The request carries device_id plus whatever ReaderParams adds, and both its outcome
     * and any thrown Throwable are ignored.
     */
    public void syncDeviceID(String deviceID) {
        try {
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = ShareUitls.getString(this, "PUSH_TOKEN", "");
            }
            MyToash.Log("PUSH_TOKEN", deviceID);
            if (!TextUtils.isEmpty(deviceID)) {
                ReaderParams reader = new ReaderParams(getBaseContext());
                reader.putExtraParams("device_id", deviceID);
                OkHttp3.getInstance(getBaseContext()).postAsyncHttp(
                        "/user/sync-device", reader.generateParamsJson(), new ResultCallback() {
                            @Override
                            public void onFailure(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                            }
                        });
            }
        } catch (Throwable throwable) {
            // 同步失败时忽略
        }
    }
}
