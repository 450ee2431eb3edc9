/*
 * Loading this class loads the native "imagecd" library, whose getImagePath is declared here, then
 * may replace the default blur limit with the "blur_max_val" Umeng online parameter.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class CalsaZoNative {

    public static native String getImagePath(Bitmap bitmap, String outpath);

    /**
     * Stays 0.70 when the parameter is null or empty; a value such as "0.5" becomes 0.5f.
     */
    public static float blurMaxVal = 0.70f;

    static {
	System.loadLibrary("imagecd");
	MobclickAgent.updateOnlineConfig(EDUApplication.getInstance().getApplicationContext());
        String blurVal = MobclickAgent.getConfigParams(EDUApplication.getInstance().getApplicationContext(), "blur_max_val");
        if (!TextUtils.isEmpty(blurVal)) {
            try {
        	blurMaxVal = Float.valueOf(blurVal);
            } catch (Exception e) {
        	e.printStackTrace();
        	// fall back to the default when the online value is not a number
        	blurMaxVal = 0.70f;
            }finally {
        	// Logged only when a value was read, whether it parsed or not.
        	LogUtil.verbose("CalsaZoNative", "CalsaZoNative blur max val:" + blurMaxVal);
            }
        }
    }

}
