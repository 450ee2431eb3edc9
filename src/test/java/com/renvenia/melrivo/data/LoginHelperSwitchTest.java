package com.renvenia.melrivo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.account.RequestMethod;
import com.renvenia.melrivo.model.ExternalUserInfo_Gansu;
import com.renvenia.melrivo.model.ExternalUserInfo_Hebei;
import com.renvenia.melrivo.model.ExternalUserInfo_Shaanxi;
import com.renvenia.melrivo.model.ExternalUserInfo_Shanxi;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The channel code picks the login helper class and sets its loginType; each regional helper
 * fetches its user from its own address into its own reply model.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginHelperSwitchTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- channel switch ----

    @Test
    public void defaultChannelMefdGivesMelrivoLoginForEfdUsers() {
        BaseLoginHelper helper = BaseLoginHelper.resetInstance("MEFD", context());
        assertEquals(MelrivoLogin.class, helper.getClass());
        assertEquals(AppModule.EFD_USER, helper.loginType);
        assertSame(helper, BaseLoginHelper.instance);
        assertFalse("EFD users have no order entry", helper.needsUpdate());
    }

    @Test
    public void otherEfdChannelsShareMelrivoLoginButKeepTheirModule() {
        BaseLoginHelper helper = BaseLoginHelper.resetInstance("MTJ", context());
        assertEquals(MelrivoLogin.class, helper.getClass());
        assertEquals(AppModule.TIANJIN_MOBILE, helper.loginType);
        helper = BaseLoginHelper.resetInstance("MEJS", context());
        assertEquals(MelrivoLogin.class, helper.getClass());
        assertEquals(AppModule.JIAGNSU_EFD, helper.loginType);
        BaseLoginHelper.resetInstance("MJS", context());
        helper = BaseLoginHelper.resetInstance("MSH", context());
        assertEquals(MelrivoLogin.class, helper.getClass());
        assertEquals(AppModule.SHANGHAI_MOBILE, helper.loginType);
        BaseLoginHelper.instance = null; // the launcher's first call
        assertEquals(AppModule.SHANGHAI_MOBILE, BaseLoginHelper.getInstance("MSH", context()).loginType);
    }

    @Test
    public void carrierChannelsGiveTheirRegionalHelper() {
        BaseLoginHelper helper = BaseLoginHelper.resetInstance("MJS", context());
        assertEquals(JiangsuAccount.class, helper.getClass());
        assertEquals(AppModule.JIANGSU_MOBILE, helper.loginType);
        helper = BaseLoginHelper.resetInstance("MJS2", context());
        assertEquals(JiangsuNewAccount.class, helper.getClass());
        assertEquals(AppModule.JIANGSU_NEW_MOBILE, helper.loginType);
        helper = BaseLoginHelper.resetInstance("MGS", context());
        assertEquals("Gansu uses the class named Hebei", HebeiAccount.class, helper.getClass());
        assertEquals(AppModule.GANSU_MOBILE, helper.loginType);
        helper = BaseLoginHelper.resetInstance("MEGD", context());
        assertEquals(GuangdongLogin.class, helper.getClass());
        assertEquals(AppModule.GUANGDONG_EFD, helper.loginType);
        helper = BaseLoginHelper.resetInstance("MMG", context());
        assertEquals(MobileGroupAccount.class, helper.getClass());
        assertEquals(AppModule.MOBILE_GROUP, helper.loginType);
    }

    // ---- regional hooks ----

    @Test
    public void regionsWithAnOrderScreenReportIt() {
        assertTrue(new HebeiOpenAccount(context()).needsUpdate());
        assertTrue(new JiangsuAccount(context()).needsUpdate());
        assertTrue(new JiangsuNewAccount(context()).needsUpdate());
        assertTrue(new FujianAccount(context()).needsUpdate());
        assertTrue(new MobileGroupAccount(context()).needsUpdate());
        assertFalse(new HebeiAccount(context()).needsUpdate());
        assertFalse(new SichuanAccount(context()).needsUpdate());
    }

    @Test
    public void hebeiHelperPostsTheTokenToItsUserInfoAddress() {
        HebeiOpenAccount helper = new HebeiOpenAccount(context());
        helper.token = "tok-1";
        assertEquals(ApiUrls.hebeiUserInfoUrl, helper.getLabel());
        assertEquals(RequestMethod.POST, helper.getThemeId());
        assertTrue(helper.createParams().toString().contains("token=tok-1"));
        assertEquals(ExternalUserInfo_Hebei.class, helper.externalUserInfo.getClass());
    }

    @Test
    public void zhejiangHelperGetsWithTheTokenInTheQuery() {
        ZhejiangAccount helper = new ZhejiangAccount(context());
        helper.token = "a b";
        assertEquals(RequestMethod.GET, helper.getThemeId());
        assertEquals(ApiUrls.chargeInfoUrl + "?token=a%20b", helper.getLabel());
    }

    // ---- reply models (a second msg field made Gson throw) ----

    @Test
    public void gansuShanxiShaanxiRepliesParseWithTheirMessage() {
        String json = "{\"status\":0,\"msg\":\"ok\",\"MobileQueryBizResult\":{\"result\":\"D\"}}";
        ExternalUserInfo_Gansu gansu = new Gson().fromJson(json, ExternalUserInfo_Gansu.class);
        assertEquals("ok", gansu.msg);
        assertTrue(gansu.isChecked());
        assertEquals("ok", new Gson().fromJson(json, ExternalUserInfo_Shanxi.class).msg);
        assertEquals("ok", new Gson().fromJson(json, ExternalUserInfo_Shaanxi.class).msg);
    }
}
