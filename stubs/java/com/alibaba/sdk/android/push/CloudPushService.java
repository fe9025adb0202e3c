// Stand-in for the Alibaba push SDK's service, which no registry here serves: registering gives
// this install a new random device id and reports success.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private String deviceId = "";

    /**
     * Succeeds instantly offline, unlike the real network registration.
     */
    public void register(Context context, CommonCallback callback) {
        deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
