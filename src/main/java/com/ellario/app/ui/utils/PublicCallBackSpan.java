/*
 * Clickable text span that opens one of the server's legal pages in whatever app handles VIEW
 * intents.
 */
package com.ellario.app.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ellario.app.net.OkHttp3;

/**
 * A link in text: flag 1 opens the user agreement, 2 the privacy policy, both web pages under the
 * app's base URL.
 */
public class PublicCallBackSpan extends ClickableSpan {
    private final Activity activity;
    private final int flag;
    public boolean isSplashPrivacy;

    public PublicCallBackSpan(Activity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View widget) {
        // Any flag other than 1 opens the privacy policy.
        String page = flag == 1 ? "/user-agreement" : "/privacy-policy";
        // BASE_URL is read at click time, so it follows any change made after the span was built.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OkHttp3.BASE_URL + page)));
    }
}
