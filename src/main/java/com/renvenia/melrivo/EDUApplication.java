package com.renvenia.melrivo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;

import com.easemob.EMCallBack;
import com.easemob.chatui.DemoHXSDKHelper;
import com.easemob.chatui.domain.User;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ImageBlobReader;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.DeviceUtil;
import com.renvenia.melrivo.util.FileUtil;
import com.renvenia.melrivo.util.LogUtil;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.Map;

public class EDUApplication extends Application {
    public static final String TAG = EDUApplication.class.getName();
    public static EDUApplication instance = null;

    public static EDUApplication getInstance() {
        return instance;
    }


    public static com.c.a.b.d_2 boyDisplayOptions;
    public static com.c.a.b.d_2 defaultDisplayOptions;
    public static com.c.a.b.d_2 photoDisplayOptions;
    public static com.c.a.b.d_2 loadingDisplayOptions;
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();


    private BaseLoginHelper currentBase = null;
    private Bitmap adBitmap;

    public static void setContactList(Map<String, User> contactList) {
        hxHelper.setContactList(contactList);
    }

    public static Map<String, User> getContactList() {
        return hxHelper.getContactList();
    }


    public final BaseLoginHelper loadUserBase(Context ctx) {
        currentBase = BaseLoginHelper.getInstance(AppPrefs.getUmengChannel(ctx), ctx);
        return currentBase;
    }



    public static String getHxId(){
        return hxHelper.getHXId();
    }
    public final void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }

    public final BaseLoginHelper loadUserBaseCached(Context ctx) {
        currentBase = BaseLoginHelper.resetInstance(AppPrefs.getUmengChannel(ctx), ctx);
        return currentBase;
    }

    public final String initDeviceId() {
        String devId = DeviceUtil.getDeviceInfoJson(getApplicationContext());
        LogUtil.info(TAG,"dev id:--"+devId);
        AppPrefs.setDeviceIdJson(getApplicationContext(), devId);
        return devId;
    }


    public final BaseLoginHelper loadFixedBaseCached(Context ctx) {
        currentBase = BaseLoginHelper.resetInstance("MJS2", ctx);
        return currentBase;
    }


    public final void ensureDeviceId() {
        String devId = AppPrefs.getDeviceIdJson(getApplicationContext());
        if (!DeviceUtil.isNotEmpty(devId)) {
            initDeviceId();
        }
    }

    public final BaseLoginHelper loadFixedBase(Context context) {
        currentBase = BaseLoginHelper.getInstance("MJS2", context);
        return currentBase;
    }

    public final Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void logout(EMCallBack callback) {
        hxHelper.logout(callback);
    }

    @Override
    public void onCreate() {
        if (AppConfig.isEnabled()) {
            if (Build.VERSION.SDK_INT >= 9) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyDialog()
                        .build());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyDeath()
                        .build());
            }
        }
        super.onCreate();
        instance = this;
        FileUtil.ensureUploadDir("ques_imgs");
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        LogUtil.debug("huanxin", "HXSDKHelper "+hxHelper.onInit(this));


        // image loader with a 2 MB memory cache and a disk cache in the app's cache directory
        File cacheDir = com.c.a.c.h.a(this);
        com.c.a.b.h config = new com.c.a.b.j(this)
                .c()
                .a(new com.c.a.a.b.a.b(2097152))
                .a()
                .a(new com.c.a.a.a.a.b(cacheDir))
                .b()
                .c()
                .d();
        com.c.a.b.f_2.a().a(config);

        boyDisplayOptions = new com.c.a.b.e_2()
                .a(R.drawable.boy)
                .b(R.drawable.boy)
                .c(R.drawable.boy)
                .a()
                .b()
                .d();
        defaultDisplayOptions = new com.c.a.b.e_2()
                .a()
                .b()
                .d();

        photoDisplayOptions = new com.c.a.b.e_2()
                .a(R.drawable.myphoto)
                .b(R.drawable.myphoto)
                .c(R.drawable.myphoto)
                .a()
                .b()
                .d();
        loadingDisplayOptions = new com.c.a.b.e_2()
                .a(R.drawable.loadingzhuan)
                .b(R.drawable.ic_empty)
                .c(R.drawable.ic_empty)
                .a()
                .b()
                .d();
        ensureDeviceId();
        AppConfig.loadMetaData(this);
        if (adBitmap == null) {
            adBitmap = ImageBlobReader.loadImageBlob(this, "AD");
        }
    }


}
