package com.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melrivo.teacher.R;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.LoginActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.MelrivoLogin;
import com.renvenia.melrivo.util.Utils2;

/**
 * The launcher: shows the ad the application loaded, then takes the channel's way in. EFD channels go home with a
 * stored, unexpired login, else to the login screen; carrier channels hand the portal's token from the intent to
 * their login helper, which goes home once the user is loaded.
 */
public class MainActivity extends Activity {

    private static final int REQUEST_LOGIN = 1;

    /** Whether the launcher is showing. */
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Bitmap ad = EDUApplication.getInstance().getAdBitmap();
        if (ad != null) {
            ((ImageView) findViewById(R.id.splash_ad)).setImageBitmap(ad);
        }
        // The helper's type picks the path. MelrivoLogin uses the stored login; any other helper
        // reads the token from the launching intent.
        final BaseLoginHelper helper = EDUApplication.getInstance().loadUserBase(this);
        if (helper instanceof MelrivoLogin) {
            // Goes home only with a stored user id and an app that has not expired. Otherwise the
            // login screen opens, and its result ends the launcher.
            if (!TextUtils.isEmpty(AppPrefs.getEfdUserId(this))
                    && !AppPrefs.isAppExpired(this, System.currentTimeMillis())) {
                Utils2.goToHome(this);
                finish();
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            }
        } else {
            // The keys and the listener are set before handleIntent, so the helper has both when
            // it processes the intent.
            helper.setKeys("token", "huanxinid", "huanxinpwd");
            helper.setListener(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The helper's dialog is dismissed before the launcher finishes.
                    helper.dismissDialog(MainActivity.this);
                    finish();
                }

                @Override
                public void onFailure(Object result) {
                    // The launcher closes on failure too, and no dialog is dismissed.
                    finish();
                }
            });
            helper.handleIntent(getIntent());
        }
    }

    /** The login screen goes home itself on success; either way the launcher is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isActive is static, so it reflects whichever launcher instance resumed or paused last.
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }
}
