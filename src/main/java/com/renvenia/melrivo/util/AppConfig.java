/*
 * Holds process-wide app settings in static fields. Each field starts from its initializer, and
 * loadMetaData overwrites most feature flags and the channel name from the application's manifest
 * meta-data. Getters read the fields directly, so a value read before loadMetaData runs is the
 * initializer default. ApiUrls reads isDebugUrl() when it initializes, so loadMetaData must run
 * first for the debug hosts to apply. The role is set separately by setRole and read by isTeacher
 * and isParent.
 */
package com.renvenia.melrivo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用程序配置管理
 */
public final class AppConfig {

    private static String wechatAppId = "YOUR_WECHAT_APP_ID";  //微信Id

    private static boolean enabled = false;
    private static boolean ready = false;

    public static boolean isReady() {

        return ready;
    }


    private static String umengChannel = "MEFD";
    private static String role = "Teacher";

    private static boolean searchOpen;
    private static String typeMode = "Teacher";

    private static boolean chatOpen = true;

    private static boolean kefuOpen = true;

    private static boolean forceDebug = false;

    private static boolean debugUrl = false;            //是否使用调试地址

    /**
     * XMPP Debug
     */
    private static boolean xmppDebug = false;

    private static boolean zujuanOpen = true;
    private static boolean scanOpen = true;
    /** 分享 开关 */
    private static boolean shareOpen = true;
    /** 测试 */
    private static boolean efdTest = false;

    private static boolean teacherJietiOpen = true;


    public static String getRole() {
        return role;
    }

    /**
     * Any roleId other than 1, including 0 or a negative value, selects "Parent".
     */
    public static void setRole(int roleId) {

        if (roleId == 1) {
            AppConfig.role = "Teacher";
        } else {

            AppConfig.role = "Parent";
        }

    }

    /**
     * Each key is read with its own default, which is what a key missing from the meta-data
     * yields. Several of these defaults differ from the field initializers: ZUJUAN_OPEN,
     * SCAN_OPEN, SHARE_OPEN, KEFU_OPEN, TECHER_JIETI_OPEN and CHAT_OPEN_OPEN become false when
     * missing although their fields start true. SEARCH_OPEN becomes true although its field starts
     * false.
     */
    public static void loadMetaData(Context ctx) {

        // If the package lookup fails, the exception is swallowed and every field not yet assigned
        // keeps its current value.
        try {
            efdTest = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("IS_EFD_TEST", false);

            xmppDebug = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("XMPP_DEBUG", false);

            zujuanOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("ZUJUAN_OPEN", false);

            scanOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("SCAN_OPEN", false);

            shareOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("SHARE_OPEN", false);

            // umengChannel feeds isMmgChannel; a missing UMENG_CHANNEL leaves "MEFD".
            umengChannel = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "MEFD");

            kefuOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("KEFU_OPEN", false);

            teacherJietiOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("TECHER_JIETI_OPEN", false);

            chatOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("CHAT_OPEN_OPEN", false);

            debugUrl = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("DEBUG_URL", false);

            searchOpen = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("SEARCH_OPEN", true);

        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public static String getWechatAppId(){return wechatAppId;}

    public static boolean isZujuanOpen() {
        return zujuanOpen;
    }

    public static boolean isEnabled() {

        return enabled;
    }

    public static boolean isForceDebug() {
        return forceDebug;
    }

    public static boolean isDebugUrl() {return debugUrl;}

    public static boolean isXmppDebug() {
        return xmppDebug;
    }

    public static boolean isEfdTest() {
        return efdTest;
    }

    public static boolean isTeacherJietiOpen() {
        return teacherJietiOpen;
    }

    public static boolean isKefuOpen() {
        return kefuOpen;
    }

    /**
     * The result depends only on role as set by setRole; before any call to setRole it is
     * "Teacher", so this returns true.
     */
    public static boolean isTeacher() {

        if (isChooseType()) {

            return role.equals("Teacher");
        } else {
            return role.equals("Teacher");
        }

    }

    /**
     * True only when setRole was last called with a value other than 1.
     */
    public static boolean isParent() {

        if (isChooseType()) {

            return role.equals("Parent");
        } else {
            return role.equals("Parent");
        }

    }

    public static boolean isChooseType() {
        return typeMode.equals("ChooseType");
    }

    public static boolean isShareOpen() {
        return shareOpen;
    }

    public static boolean isChatOpen() {
        return chatOpen;
    }

    public static boolean isChatClosed() {
        return !chatOpen;
    }

    /** Friend groups are on; the group row of the friend settings hides when this is off. */
    private static boolean groupOpen = true;

    public static boolean isGroupDisabled() {
        return !groupOpen;
    }

    /**
     * True only when the UMENG_CHANNEL meta-data was exactly "MMG"; the comparison is
     * case-sensitive.
     */
    public static boolean isMmgChannel() {
        return umengChannel.equals("MMG");
    }
}
