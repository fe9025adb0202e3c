/*
 * Launch screen that makes push registration wait for stored consent. It finishes itself when any
 * FinaShActivity event is posted, and it listens for these from onCreate until onDestroy.
 */
package com.ellario.app.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ellario.app.base.BWNApplication;
import com.ellario.app.eventbus.FinaShActivity;
import com.ellario.app.ui.dialog.AuthorityDialogFragment;
import com.ellario.app.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher. Until the user has consented ("uminit" is "1") it shows the consent dialog and
 * starts push registration once the user accepts; after that it starts push registration itself.
 */
public class SplashActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The consent dialog's callback is not saved, so a fresh dialog replaces the restored one.
        super.onCreate(null);
        EventBus.getDefault().register(this);
        // Only "1" counts as consent; an unset value, or the "0" left by declining, shows the
        // dialog again.
        if (ShareUitls.getString(this, "uminit", "").equals("1")) {
            BWNApplication.applicationContext.initCloudChannel(getApplicationContext());
        } else {
            // The tag lets code find this fragment later.
            new AuthorityDialogFragment(this,
                    () -> BWNApplication.applicationContext.initCloudChannel(getApplicationContext()))
                    .show(getSupportFragmentManager(), "AuthorityDialogFragment");
        }
    }

    @Subscribe
    public void onFinaShActivity(FinaShActivity event) {
        // With EventBus's default thread mode this runs on the posting thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
