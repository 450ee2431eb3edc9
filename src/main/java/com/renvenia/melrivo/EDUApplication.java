/*
 * Application subclass that builds process-wide state when the app starts and hands it to other
 * classes through static fields and getters. onCreate turns on StrictMode for the enabled config,
 * then records the singleton and initialises the chat helper, analytics and update agents. It then
 * configures the shared ImageLoader and four DisplayImageOptions presets, makes sure a device id
 * is stored, loads metadata, and reads the ad bitmap blob. The loadUserBase/loadFixedBase methods
 * and their cached variants each replace currentBase with the helper that BaseLoginHelper returns
 * for a channel name.
 */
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
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.Map;

public class EDUApplication extends Application {
    public static final String TAG = EDUApplication.class.getName();
    /**
     * Assigned in onCreate after super.onCreate; getInstance returns null until then.
     */
    public static EDUApplication instance = null;

    public static EDUApplication getInstance() {
        return instance;
    }


    /**
     * These four presets stay null until onCreate builds them, so callers must run after the
     * Application has started.
     */
    public static DisplayImageOptions boyDisplayOptions;
    public static DisplayImageOptions defaultDisplayOptions;
    public static DisplayImageOptions photoDisplayOptions;
    public static DisplayImageOptions loadingDisplayOptions;
    /**
     * Created when the class loads but initialised only by the onInit call in onCreate; the
     * contact list and logout calls delegate to it.
     */
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();


    private BaseLoginHelper currentBase = null;
    private Bitmap adBitmap;

    public static void setContactList(Map<String, User> contactList) {
        hxHelper.setContactList(contactList);
    }

    public static Map<String, User> getContactList() {
        return hxHelper.getContactList();
    }


    /**
     * Uses the channel name from AppPrefs, while loadFixedBase passes the constant "MJS2"; the
     * cached variants call resetInstance instead of getInstance.
     */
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

    /**
     * Builds the device info JSON, logs it and stores it in AppPrefs, so later ensureDeviceId
     * calls find it and skip recomputing.
     */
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


    /**
     * Regenerates the id only when the stored JSON is empty, so the first stored value is reused
     * on every later start.
     */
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
        // StrictMode runs only in the enabled config; because VM policy violations use
        // penaltyDeath, any detected VM violation ends the process.
        if (AppConfig.isEnabled()) {
            // StrictMode exists only from API level 9.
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
        // The singleton is published after super.onCreate; the calls below may use getInstance.
        super.onCreate();
        instance = this;
        FileUtil.ensureUploadDir("ques_imgs");
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        LogUtil.debug("huanxin", "HXSDKHelper "+hxHelper.onInit(this));


        // image loader with a 2 MB memory cache and a disk cache in the app's cache directory
        File cacheDir = StorageUtils.getCacheDirectory(this);
        // Memory caching keeps one decoded size per image URI, and the disk cache has no size
        // limit; init must run before any view displays an image with the presets below.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2097152))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);

        // Shows the boy drawable while loading, for an empty URI and on failure, and caches in
        // memory and on disk.
        boyDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.boy)
                .showImageForEmptyUri(R.drawable.boy)
                .showImageOnFail(R.drawable.boy)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // No placeholders; the view keeps whatever it showed until the image arrives.
        defaultDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        photoDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.myphoto)
                .showImageForEmptyUri(R.drawable.myphoto)
                .showImageOnFail(R.drawable.myphoto)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Uses a loading drawable while fetching and the empty icon for a missing URI or a failed
        // load.
        loadingDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loadingzhuan)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Runs before loadMetaData so a device id is stored as early as possible in startup.
        ensureDeviceId();
        AppConfig.loadMetaData(this);
        // Reads the "AD" blob only when no bitmap has been set yet.
        if (adBitmap == null) {
            adBitmap = ImageBlobReader.loadImageBlob(this, "AD");
        }
    }


}
