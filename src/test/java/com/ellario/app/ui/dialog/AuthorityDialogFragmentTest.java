/*
 * Drives the consent dialog that SplashActivity shows on a first launch. It checks the dialog's
 * layout, text and links, then what accepting, accepting after recreation and declining each leave
 * in preferences and SDK state. Each test starts with empty preferences, so every launch() shows
 * the dialog.
 */
package com.ellario.app.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.ellario.app.R;
import com.ellario.app.base.BWNApplication;
import com.ellario.app.net.OkHttp3;
import com.ellario.app.ui.activity.SplashActivity;
import com.ellario.app.utils.ShareUitls;
import com.fiio.sdk.FiioSDK;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthorityDialogFragmentTest {
    /**
     * Must equal the tag SplashActivity uses when showing the dialog.
     */
    private static final String TAG = "AuthorityDialogFragment";
    private final BWNApplication app = (BWNApplication) RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the queued fragment transaction so that the dialog exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AuthorityDialogFragment dialog(SplashActivity activity) {
        // Null once the dialog has been dismissed.
        return (AuthorityDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private void click(SplashActivity activity, int id) {
        dialog(activity).getView().findViewById(id).performClick();
        // Lets work posted by the click handler finish before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsCentredConsentWithBothLinks() {
        SplashActivity activity = launch();
        AuthorityDialogFragment dialog = dialog(activity);
        // The dialog cannot be dismissed with back or an outside tap.
        assertFalse(dialog.isCancelable());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(Gravity.CENTER, dialog.getDialog().getWindow().getAttributes().gravity);
        float density = app.getResources().getDisplayMetrics().density;
        // Expected width is the screen width less 50dp, e.g. 720 px at density 2 gives 720 - 100 =
        // 620.
        int width = app.getResources().getDisplayMetrics().widthPixels - Math.round(50 * density);
        assertEquals(width, dialog.authorityLayout.getLayoutParams().width);
        GradientDrawable background = (GradientDrawable) dialog.authorityLayout.getBackground();
        assertEquals(Color.WHITE, background.getColor().getDefaultColor());
        // Corner radius of 10dp in pixels, e.g. 20 at density 2.
        assertEquals(Math.round(10 * density), background.getCornerRadius(), 0f);
        assertEquals(app.getString(R.string.AboutActivity_user_private_tips), dialog.authorityTitle.getText().toString());
        String name = app.getString(R.string.app_name);
        TextView content = dialog.authorityContent;
        String text = content.getText().toString();
        // The content string takes the app name for both of its placeholders.
        assertEquals(app.getString(R.string.AboutActivity_user_private_content, name, name), text);

        Spanned spanned = (Spanned) content.getText();
        // Start indices of the first and last '《', i.e. the two bracketed link titles; this
        // assumes the text has exactly two.
        int[] starts = {text.indexOf('《'), text.lastIndexOf('《')};
        String[] pages = {"/user-agreement", "/privacy-policy"};
        for (int i = 0; i < 2; i++) {
            // Exclusive end, one past the closing '》'.
            int end = text.indexOf('》', starts[i]) + 1;
            ForegroundColorSpan colour = spanned.getSpans(starts[i], end, ForegroundColorSpan.class)[0];
            assertEquals(Color.rgb(255, 153, 102), colour.getForegroundColor());
            // Exactly one clickable span must cover each title, from its '《' through its '》'.
            ClickableSpan[] links = spanned.getSpans(starts[i], end, ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals(starts[i], spanned.getSpanStart(links[0]));
            assertEquals(end, spanned.getSpanEnd(links[0]));
            links[0].onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass sees its own
            // link's page.
            assertEquals(OkHttp3.BASE_URL + pages[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void acceptingStartsSdksAndPushOnce() {
        // Cleared so that the assertions below show what accepting initialised.
        SpeechUtility.params = null;
        FiioSDK.appId = null;
        SplashActivity activity = launch();
        // Umeng keeps the pre-init key unless its pre-init is undone
        UMConfigure.sAppkey = null;
        UMConfigure.isInit = false;
        ReflectionHelpers.setStaticField(UMConfigure.class, "preInitComplete", false);
        // Accepting runs the consent handling and the callback that starts push registration.
        click(activity, R.id.dialog_authority_ok);
        assertNull(dialog(activity));
        // Consent is stored as "1", the value SplashActivity checks.
        assertEquals("1", ShareUitls.getString(app, "uminit", ""));
        assertFalse(ShareUitls.getString(app, "PUSH_TOKEN", "").isEmpty());
        // Umeng ends up initialised with the configured app key.
        assertTrue(UMConfigure.isInit);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals("appid=YOUR_IFLYTEK_APP_ID", SpeechUtility.params);
        assertEquals("YOUR_FIIO_APP_ID YOUR_FIIO_APP_KEY", FiioSDK.appId + " " + FiioSDK.appKey);
        // A second launch reads the stored consent and shows no dialog.
        assertNull(dialog(launch()));
    }

    @Test
    public void acceptingAfterRecreationStillStartsPush() {
        // recreate() destroys and rebuilds the activity, and its onCreate(null) discards the saved
        // fragments.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newly shown dialog exists, not a restored copy without a callback.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        click(activity, R.id.dialog_authority_ok);
        // The fresh dialog's callback still ran, so push registration happened.
        assertFalse(ShareUitls.getString(app, "PUSH_TOKEN", "").isEmpty());
    }

    @Test
    public void decliningFinishesTheLauncher() {
        SplashActivity activity = launch();
        click(activity, R.id.dialog_authority_cancel);
        assertNull(dialog(activity));
        // Declining stores "0", which SplashActivity does not treat as consent.
        assertEquals("0", ShareUitls.getString(app, "uminit", ""));
        assertTrue(activity.isFinishing());
    }
}
