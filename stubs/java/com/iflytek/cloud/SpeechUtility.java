// Stand-in for the iFlytek speech SDK, which no registry here serves: it keeps what it got.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static String params;

    public static SpeechUtility createUtility(Context context, String params) {
        SpeechUtility.params = params;
        return new SpeechUtility();
    }
}
