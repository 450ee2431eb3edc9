/*
 * Chooses a regional login helper from a short type code, restores the portal token and optional
 * chat credentials from the launching intent, and then signs the user in. handleIntent reads the
 * bundle with the extra names given to setKeys and, when that works, waits one second before
 * refresh, whose default checkUpdate sends a request answered by ExternalUserCallback. That
 * callback stores the user info, calls onLoginSuccess, which saves it to preferences and runs
 * initServices, and then reports to listener. So setKeys must come before handleIntent, and
 * listener must be set before the delayed request answers. Methods returning fixed answers here
 * are hooks a subclass can override.
 */
package com.renvenia.base;

import com.efd.account.EFDAccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chatui.utils.CommonUtils;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ActivityApi;
import com.renvenia.melrivo.account.RequestExecutor;
import com.renvenia.melrivo.account.RequestMethod;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.account.UpdateApi;
import com.renvenia.melrivo.account.VerifyApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ChongqingMobileLogin;
import com.renvenia.melrivo.data.MelrivoLogin;
import com.renvenia.melrivo.data.FujianAccount;
import com.renvenia.melrivo.data.GuangdongAccount;
import com.renvenia.melrivo.data.GuangdongLogin;
import com.renvenia.melrivo.data.GuizhouAccount;
import com.renvenia.melrivo.data.HebeiAccount;
import com.renvenia.melrivo.data.HebeiHuangdianAccount;
import com.renvenia.melrivo.data.HebeiOpenAccount;
import com.renvenia.melrivo.data.HubeiAccount;
import com.renvenia.melrivo.data.JiangsuAccount;
import com.renvenia.melrivo.data.JiangsuNewAccount;
import com.renvenia.melrivo.data.MobileGroupAccount;
import com.renvenia.melrivo.data.ShaanxiAccount;
import com.renvenia.melrivo.data.ShanxiAccount;
import com.renvenia.melrivo.data.SichuanAccount;
import com.renvenia.melrivo.data.ZhejiangAccount;
import com.renvenia.melrivo.model.ExternalUserInfo;
import com.renvenia.melrivo.model.LoginModel;
import com.renvenia.melrivo.model.RegisterModel;
import com.renvenia.melrivo.model.ResetPwdModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class BaseLoginHelper {

    /**
     * Code-to-module table, rebuilt from scratch by initCodeMap on every getInstance or
     * resetInstance call.
     */
    private static HashMap<String, AppModule> mobileTypeMap;
    /**
     * Process-wide helper: getInstance fills it once and then keeps it, while resetInstance always
     * replaces it.
     */
    public static BaseLoginHelper instance = null;

    /**
     * Points back to this object; ExternalUserCallback reaches listener through it.
     */
    BaseLoginHelper self = null;
    /**
     * Receives the final outcome of the delayed user request; ExternalUserCallback calls it
     * without a null check, so it must be set by then.
     */
    public ResultCallback listener;
    public EFDAccountManager.AuthCallback authCallback;
    /**
     * The exact module this helper was built for; only getInstance and resetInstance set it, so a
     * helper from createByModule keeps null here.
     */
    public AppModule loginType;
    /**
     * User info from the last answer to checkUpdate, stored before onProfileReady runs.
     */
    public ExternalUserInfo externalUserInfo = null;
    public final Context context;

    /**
     * Values restoreFromBundle reads from the intent extras; token and hxId also feed tokenParams.
     */
    public String token = null;
    public String hxId = null;
    public String password = null;

    public String tokenKey = null;
    public String hxIdKey = null;
    public String passwordKey = null;

    /**
     * Keeps the context for preferences, requests and toasts; handleIntent and LoginCallback also
     * cast it to Activity.
     */
    public BaseLoginHelper(Context context) {
        this.context = context;
        self = this;
    }

    /**
     * Builds a fresh helper for a module without touching instance or setting loginType, and
     * returns null for a module that has no case here.
     */
    public static BaseLoginHelper createByModule(AppModule module, Context context) {
        BaseLoginHelper helper = null;
        switch (module) {
            case HEBEI_MOBILE:
                helper = new HebeiOpenAccount(context);
                break;
            case GANSU_MOBILE:
                helper = new HebeiAccount(context);
                break;
            case JIANGSU_MOBILE:
                helper = new JiangsuAccount(context);
                break;
            case ZHEJIANG_MOBILE:
                helper = new ZhejiangAccount(context);
                break;
            case HEBEI_HUANGDIAN_MOBILE:
                helper = new HebeiHuangdianAccount(context);
                break;
            case JIANGSU_NEW_MOBILE:
                helper = new JiangsuNewAccount(context);
                break;
            case GUIZHOU_MOBILE:
                helper = new GuizhouAccount(context);
                break;
            case SHAANXI_MOBILE:
                helper = new ShaanxiAccount(context);
                break;
            case SHANXI_MOBILE:
                helper = new ShanxiAccount(context);
                break;
            case HUBEI_MOBILE:
                helper = new HubeiAccount(context);
                break;
            case SICHUAN_MOBILE:
                helper = new SichuanAccount(context);
                break;
            case GUANGDONG_MOBILE:
                helper = new GuangdongAccount(context);
                break;
            case GUANGDONG_EFD:
                helper = new GuangdongLogin(context);
                break;
            case FUJIAN_MOBILE:
                helper = new FujianAccount(context);
                break;
            // Five modules share MelrivoLogin here; getInstance and resetInstance add
            // SHANGHAI_MOBILE to this group.
            case EFD_USER:
            case JIAGNSU_EFD:
            case SHANDONG_EFD:
            case HUBEI_EFD:
            case TIANJIN_MOBILE:
                helper = new MelrivoLogin(context);
                break;
            case CHONGQING_MOBILE:
                helper = new ChongqingMobileLogin(context);
                break;
            case MOBILE_GROUP:
                helper = new MobileGroupAccount(context);
                break;
        }
        return helper;
    }

    /**
     * Returns the shared helper, building it from the type code only while none exists. After
     * that, type and context are ignored: getInstance("MGD", ctx) after a "MSH" call still returns
     * the MelrivoLogin made for SHANGHAI_MOBILE, so switching needs resetInstance. On that first
     * call an unknown code gives a null module, and a switch on null throws NullPointerException.
     */
    public static BaseLoginHelper getInstance(String type, Context context) {
        initCodeMap();
        AppModule module = mobileTypeMap.get(type);
        if (instance == null) {
            switch (module) {
                case HEBEI_MOBILE:
                    instance = new HebeiOpenAccount(context);
                    break;
                case GANSU_MOBILE:
                    instance = new HebeiAccount(context);
                    break;
                case JIANGSU_MOBILE:
                    instance = new JiangsuAccount(context);
                    break;
                case ZHEJIANG_MOBILE:
                    instance = new ZhejiangAccount(context);
                    break;
                case HEBEI_HUANGDIAN_MOBILE:
                    instance = new HebeiHuangdianAccount(context);
                    break;
                case JIANGSU_NEW_MOBILE:
                    instance = new JiangsuNewAccount(context);
                    break;
                case GUIZHOU_MOBILE:
                    instance = new GuizhouAccount(context);
                    break;
                case SHAANXI_MOBILE:
                    instance = new ShaanxiAccount(context);
                    break;
                case SHANXI_MOBILE:
                    instance = new ShanxiAccount(context);
                    break;
                case HUBEI_MOBILE:
                    instance = new HubeiAccount(context);
                    break;
                case SICHUAN_MOBILE:
                    instance = new SichuanAccount(context);
                    break;
                case GUANGDONG_MOBILE:
                    instance = new GuangdongAccount(context);
                    break;
                case GUANGDONG_EFD:
                    instance = new GuangdongLogin(context);
                    break;
                case FUJIAN_MOBILE:
                    instance = new FujianAccount(context);
                    break;
                case EFD_USER:
                case JIAGNSU_EFD:
                case SHANDONG_EFD:
                case TIANJIN_MOBILE:
                case HUBEI_EFD:
                case SHANGHAI_MOBILE:
                    instance = new MelrivoLogin(context);
                    break;
                case CHONGQING_MOBILE:
                    instance = new ChongqingMobileLogin(context);
                    break;
                case MOBILE_GROUP:
                    instance = new MobileGroupAccount(context);
                    break;
            }
            // Runs for every module, so helpers shared by several modules carry the exact one.
            instance.loginType = module;
        }
        return instance;
    }

    /**
     * Always builds a new helper for the code and replaces instance, so the listener, keys and
     * restored values of the old helper are dropped. It uses the same table and module choice as
     * getInstance, including the NullPointerException for an unknown code.
     */
    public static BaseLoginHelper resetInstance(String type, Context context) {
        initCodeMap();
        AppModule module = mobileTypeMap.get(type);
        switch (module) {
            case HEBEI_MOBILE:
                instance = new HebeiOpenAccount(context);
                break;
            case GANSU_MOBILE:
                instance = new HebeiAccount(context);
                break;
            case JIANGSU_MOBILE:
                instance = new JiangsuAccount(context);
                break;
            case ZHEJIANG_MOBILE:
                instance = new ZhejiangAccount(context);
                break;
            case HEBEI_HUANGDIAN_MOBILE:
                instance = new HebeiHuangdianAccount(context);
                break;
            case JIANGSU_NEW_MOBILE:
                instance = new JiangsuNewAccount(context);
                break;
            case GUIZHOU_MOBILE:
                instance = new GuizhouAccount(context);
                break;
            case SHAANXI_MOBILE:
                instance = new ShaanxiAccount(context);
                break;
            case SHANXI_MOBILE:
                instance = new ShanxiAccount(context);
                break;
            case HUBEI_MOBILE:
                instance = new HubeiAccount(context);
                break;
            case SICHUAN_MOBILE:
                instance = new SichuanAccount(context);
                break;
            case GUANGDONG_MOBILE:
                instance = new GuangdongAccount(context);
                break;
            case GUANGDONG_EFD:
                instance = new GuangdongLogin(context);
                break;
            case FUJIAN_MOBILE:
                instance = new FujianAccount(context);
                break;
            case EFD_USER:
            case JIAGNSU_EFD:
            case SHANDONG_EFD:
            case TIANJIN_MOBILE:
            case HUBEI_EFD:
            case SHANGHAI_MOBILE:
                instance = new MelrivoLogin(context);
                break;
            case CHONGQING_MOBILE:
                instance = new ChongqingMobileLogin(context);
                break;
            case MOBILE_GROUP:
                instance = new MobileGroupAccount(context);
                break;
        }
        // Runs for every module, so helpers shared by several modules carry the exact one.
        instance.loginType = module;
        return instance;
    }

    /**
     * Maps the short type codes passed by callers to modules. Several codes share MelrivoLogin
     * through the switch.
     */
    private static void initCodeMap() {
        // A new map on every call, so the entries below are the whole set and any other code maps
        // to null.
        mobileTypeMap = new HashMap<String, AppModule>();
        mobileTypeMap.put("MHEB", AppModule.HEBEI_MOBILE);
        mobileTypeMap.put("MGS", AppModule.GANSU_MOBILE);
        mobileTypeMap.put("MJS", AppModule.JIANGSU_MOBILE);
        mobileTypeMap.put("MJS2", AppModule.JIANGSU_NEW_MOBILE);
        mobileTypeMap.put("MZJ", AppModule.ZHEJIANG_MOBILE);
        mobileTypeMap.put("MHB", AppModule.HUBEI_MOBILE);
        mobileTypeMap.put("MHEB2", AppModule.HEBEI_HUANGDIAN_MOBILE);
        mobileTypeMap.put("MSX", AppModule.SHANXI_MOBILE);
        mobileTypeMap.put("MGZ", AppModule.GUIZHOU_MOBILE);
        mobileTypeMap.put("MSC", AppModule.SICHUAN_MOBILE);
        mobileTypeMap.put("MSN", AppModule.SHAANXI_MOBILE);
        mobileTypeMap.put("MSH", AppModule.SHANGHAI_MOBILE);
        mobileTypeMap.put("MGD", AppModule.GUANGDONG_MOBILE);
        mobileTypeMap.put("MEGD", AppModule.GUANGDONG_EFD);
        mobileTypeMap.put("MFJ", AppModule.FUJIAN_MOBILE);
        mobileTypeMap.put("MEFD", AppModule.EFD_USER);
        mobileTypeMap.put("MEJS", AppModule.JIAGNSU_EFD);
        mobileTypeMap.put("MSD", AppModule.SHANDONG_EFD);
        mobileTypeMap.put("MEHB", AppModule.HUBEI_EFD);
        mobileTypeMap.put("MTJ", AppModule.TIANJIN_MOBILE);

        mobileTypeMap.put("MCQ", AppModule.CHONGQING_MOBILE);

        mobileTypeMap.put("MMG", AppModule.MOBILE_GROUP);

    }

    /**
     * Entry point for the launching intent. With restored credentials it loads the app
     * configuration and schedules refresh one second later; otherwise it shows a toast saying the
     * login information was not found and the app version should be checked, posts an "exit" event
     * and finishes the activity. It creates a Handler, so it must run on a thread that has a
     * Looper.
     */
    public final void handleIntent(Intent intent) {
        // Missing extras become an empty bundle, so outside test mode restoreFromBundle fails on
        // the absent token rather than on null.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (restoreFromBundle(bundle)) {
            ActivityApi api = new ActivityApi(context);
            api.loadAppConfig();
            Handler handler = new Handler();
            // RefreshTask calls refresh(false) after 1000 ms on the calling thread's looper.
            handler.postDelayed(new RefreshTask(this), 1000);
        } else {
            UiHelper.showToast(context, "找不到您的登录信息，请检查应用版本是否正确");
            Activity activity = (Activity) context;
            if (activity != null) {
                EventCenter.getInstance().post("exit", "");
                activity.finish();
            }
        }
    }

    /**
     * Sets the callback that ExternalUserCallback reports success or failure to.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /** The outside sign-in's callback, kept for the regional helper that signs in through it. */
    public void setListener(EFDAccountManager.AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * Names the intent extras restoreFromBundle reads: portal token, chat id and chat password. An
     * empty token name makes restoring fail, while an empty id or password name makes that value
     * optional.
     */
    public final void setKeys(String token, String huanxinid, String huanxinpwd) {
        tokenKey = token;
        hxIdKey = huanxinid;
        passwordKey = huanxinpwd;
    }

    /**
     * Default refresh ignores completed and just starts checkUpdate; RefreshTask runs it after
     * handleIntent.
     */
    public void refresh(boolean completed) {
        checkUpdate();
    }

    /**
     * Fixed base answer of false; no method in this class consults it, nor the other fixed-answer
     * methods below.
     */
    public boolean canLogin() {
        return false;
    }

    public boolean isIntentHandled(Intent intent) {
        return false;
    }

    public boolean isActivityValid(Activity activity) {
        return false;
    }

    /**
     * Reads credentials and says whether login can go on. In test mode (AppConfig.isEfdTest) the
     * bundle is ignored and handleTestMode decides. Otherwise it needs a non-empty token and, when
     * hxIdKey is set, a non-empty chat id; the password is optional. Example: tokenKey "t",
     * hxIdKey "h" and a bundle holding only t = "abc" return false, yet "abc" has already been
     * saved as the user name.
     */
    public boolean restoreFromBundle(Bundle bundle) {
        boolean result = false;
        if (AppConfig.isEfdTest()) {
            result = handleTestMode();
        } else {
            // A null bundle or empty tokenKey fails at once, before anything is saved.
            if (bundle != null && !StringUtils.isEmpty(tokenKey)) {
                token = bundle.getString(tokenKey);
                if (!StringUtils.isEmpty(token)) {
                    // The token is stored as the user name, and a password found below as the
                    // chat password.
                    AppPrefs.setUserName(context, token);
                    if (!StringUtils.isEmpty(hxIdKey)) {
                        hxId = bundle.getString(hxIdKey);
                        if (!StringUtils.isEmpty(hxId)) {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                    // The password is read only after the required values passed, so a failed
                    // restore never overwrites the stored chat password.
                    if (result && !StringUtils.isEmpty(passwordKey)) {
                        password = bundle.getString(passwordKey);
                        if (!StringUtils.isEmpty(password)) {
                            AppPrefs.saveHuanxinPwd(context, password);
                        }
                    }
                }
            }
        }
        return result;
    }

    public boolean isVerified() {
        return false;
    }

    public String getLabel() {
        return "";
    }

    public int getRole() {
        return 0;
    }

    public boolean needsUpdate() {
        return false;
    }

    public void dismissDialog(Activity activity) {
        Utils2.goToHome(activity);
    }

    public RequestParams createParams() {
        return new RequestParams();
    }

    /** The portal's token and, when handed over, the chat id: what the carriers' user-info addresses take. */
    protected RequestParams tokenParams() {
        RequestParams params = new RequestParams();
        params.put("token", token);
        // hx_id is left out only when hxId is null, as when hxIdKey was never set or the extra was
        // missing; an empty string is still sent.
        if (hxId != null)
            params.put("hx_id", hxId);
        return params;
    }

    /**
     * Hook run by ExternalUserCallback after externalUserInfo is stored and before onLoginSuccess;
     * empty here.
     */
    protected void onProfileReady() {

    }

    /**
     * Saves the signed-in user from any of four result types: the inner user info and its efd
     * token go to preferences, then the extra info, then the role when choose-type is on, and
     * finally initServices starts the follow-up requests. A null result does nothing at all.
     */
    public final void onLoginSuccess(Object result) {
        UserInfo info = null;
        if (result != null) {
            if (result instanceof LoginModel) {
                info = ((LoginModel) result).result;
                AppPrefs.saveUserInfo(context, ((LoginModel) result).result);
                AppPrefs.setEfdToken(context, ((LoginModel) result).result.efd_token);
            }
            if (result instanceof RegisterModel) {
                info = ((RegisterModel) result).result;
                AppPrefs.saveUserInfo(context, ((RegisterModel) result).result);
                AppPrefs.setEfdToken(context, ((RegisterModel) result).result.efd_token);
            }
            if (result instanceof ResetPwdModel) {
                info = ((ResetPwdModel) result).result;
                AppPrefs.saveUserInfo(context, ((ResetPwdModel) result).result);
                AppPrefs.setEfdToken(context, ((ResetPwdModel) result).result.efd_token);
            }
            if (result instanceof ExternalUserInfo) {
                info = ((ExternalUserInfo) result).result;
                AppPrefs.saveUserInfo(context, ((ExternalUserInfo) result).result);
                AppPrefs.setEfdToken(context, ((ExternalUserInfo) result).result.efd_token);
            }
            AppPrefs.setExtraInfo(context, info.getExtra_info());
            // AppConfig.setRole is called only when AppConfig.isChooseType() is true and a user
            // info was found.
            if (AppConfig.isChooseType()) {
                if (info != null) {
                    AppConfig.setRole(info.getUser_type());
                }
            }
            initServices();
        }
    }

    public int getThemeId() {
        return RequestMethod.POST;
    }

    /**
     * Test-mode answer for restoreFromBundle: shows a toast that test mode has no test data yet,
     * but still returns true, so handleIntent goes on to refresh.
     */
    protected boolean handleTestMode() {
        UiHelper.showToast(context, "当前测试模式，但暂无测试信息");
        return true;
    }

    /**
     * Sends the user request for this helper and routes the answer to ExternalUserCallback; being
     * final, only its trigger through refresh can be changed by a subclass.
     */
    protected final void checkUpdate() {
        RequestExecutor executor = new RequestExecutor(context, this);
        executor.setCallback(new ExternalUserCallback(this));
        executor.execute();
    }

    /**
     * Starts everything that follows sign-in. Chat login uses the id and password stored in
     * preferences and is skipped with a toast when offline, but the contact, verification, user
     * info and update requests are sent whatever the network state.
     */
    protected final void initServices() {
        if (!CommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            EMChatManager.getInstance().login(AppPrefs.getHuanxinId(context), AppPrefs.getHuanxinPwd(context), new LoginCallback(this, context));
        }
        SocialApi api = new SocialApi(context);
        api.setCallback(new ContactCallback(this));
        api.getContacts();
        // Only the teacher role loads verification info, which VerifyCallback writes into the
        // stored user.
        if (AppConfig.isTeacher()) {
            VerifyApi api2 = new VerifyApi(context);
            api2.setCallback(new VerifyCallback(this));
            api2.loadVerifyInfo();
        }
        // No callback is set on this request.
        AccountApi api3 = new AccountApi(context);
        api3.loadUserInfo();
        UpdateApi api4 = new UpdateApi(context);
        api4.setCallback(new UpdateCallback(this));
        api4.checkUpdate();
        // A download starts only when a cid is stored, and that stored value is passed on.
        if (StringUtils.isNotEmpty(AppPrefs.getCid(context))) {
            Utils2.startDownload(context, AppPrefs.getCid(context));
        }
        Utils2.loadNotifyNum(context);
        Utils2.checkForUpdate(context);
    }

    /**
     * Marks the app as expired by storing 0, then logs out of chat; LogoutCallback only logs the
     * outcome, and instance and the restored values stay as they are.
     */
    public final void logoutAll() {
        AppPrefs.setAppExpires(context, 0L);
        EMChatManager.getInstance().logout(new LogoutCallback(this));
    }

}
