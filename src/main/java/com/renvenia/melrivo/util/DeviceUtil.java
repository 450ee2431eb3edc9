/*
 * Gathers device identifiers into one JSON string, and wraps a native content-encryption call with
 * length logging. getDeviceInfoJson reads the telephony, settings, Wi-Fi and Bluetooth services, a
 * set of build fields, and the runtime channel from AppPrefs. encrypt passes text to GetKeyNative
 * and returns its result.
 */
package com.renvenia.melrivo.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.calsazo.education.GetKeyNative;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceUtil {

  private static final String TAG = DeviceUtil.class.getName();

  /**
   * IMEI 设备识别码 PUID Android伪ID AID Android ID WMAC WiFi Mac BMAC 蓝牙Mac
   */
  public static String getDeviceInfoJson(Context ctx) {
    String TELE_PHONY_MANAGER = Context.TELEPHONY_SERVICE;

    Map<String, String> descriptor = new HashMap<String, String>();

    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(TELE_PHONY_MANAGER);

    String IMEI = tm.getDeviceId();

    // A 15-character value: "35" followed by 13 digits, each the length of one Build field mod 10.
    // A BOARD of "msm8996" (7 characters) contributes 7, and a 12-character field contributes 2.
    String PUID = "35" +
            Build.BOARD.length() % 10 +
            Build.BRAND.length() % 10 +
            Build.CPU_ABI.length() % 10 +
            Build.DEVICE.length() % 10 +
            Build.DISPLAY.length() % 10 +
            Build.HOST.length() % 10 +
            Build.ID.length() % 10 +
            Build.MANUFACTURER.length() % 10 +
            Build.MODEL.length() % 10 +
            Build.PRODUCT.length() % 10 +
            Build.TAGS.length() % 10 +
            Build.TYPE.length() % 10 +
            Build.USER.length() % 10;

    String AID = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

    WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    // WMAC and BMAC stay null when there is no connection info or no Bluetooth adapter, and are
    // put into the map as null.
    String WMAC = null;
    if (info != null) {
      WMAC = info.getMacAddress();
    }

    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    String BMAC = null;
    if (mBluetoothAdapter != null) {
      BMAC = mBluetoothAdapter.getAddress();
    }

    descriptor.put("IMEI", IMEI);
    descriptor.put("PUID", PUID);
    descriptor.put("AID", AID);
    descriptor.put("WMAC", WMAC);
    descriptor.put("BMAC", BMAC);
    // MILLIS is the epoch time in milliseconds as a decimal string, so the JSON differs on every
    // call.
    descriptor.put("MILLIS", System.currentTimeMillis() + "");
    descriptor.put("CHNL",   AppPrefs.getRuntimeChannelName(ctx));

    return new JSONObject(descriptor).toString();
  }

  public static boolean isNotEmpty(String str) {
    return !TextUtils.isEmpty(str);
  }

  public static String encrypt(String src) {
    String encryptedContent = GetKeyNative.encryptForContent(src);
    byte[] cipherText = encryptedContent.getBytes();
    // the plaintext itself is not logged, only its length
    LogUtil.info(TAG, "plaintext length:" + src.length());

    LogUtil.info(TAG, "encrypted:" + new String(cipherText) + "length:" + cipherText.length);

    return new String(cipherText);
  }
}
