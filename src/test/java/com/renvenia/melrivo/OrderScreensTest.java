package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivo.teacher.R;
import com.renvenia.base.BaseLoginHelper;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.FeeStatus;
import com.renvenia.melrivo.util.Utils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.OrderRoutes;
import server.ServerTest;

/** Subscription: the fee status, the order screen of each carrier build, the capture gate; billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        ReloginTest.logIn(server);
    }

    /**
     * Tests switch the channel and the paid flag. Both are reset here, so no test depends on
     * another having run first.
     */
    @After
    public void backToThisBuildsChannel() {
        OrderRoutes.setPaid(server, "10001", false);
        EDUApplication.getInstance().loadUserBaseCached(app);
    }

    /** The order screen as the build of that channel opens it. */
    private OrderActivity openOrder(String channel) throws Exception {
        // Set before the activity is built, so its setup sees this channel.
        BaseLoginHelper.resetInstance(channel, app);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Lets the screen's requests finish before anything is read.
        ReloginTest.settle();
        return order;
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static JsonObject lastOrder() {
        List<JsonObject> orders = OrderRoutes.orders(server);
        // The newest order is the last one. This throws if the server has recorded none.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void infoShowsTheUnpaidStatusAndTheMobileGroupOrderLoadsTheFeePage() throws Exception {
        BaseLoginHelper.resetInstance("MMG", app);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class).setup().get();
        ReloginTest.settle();
        // Zero days left while unpaid.
        assertEquals("0", ((TextView) info.findViewById(R.id.order_left_day)).getText().toString());
        assertEquals("尚未订购E辅导，订购后可使用拍照答疑", ((TextView) info.findViewById(R.id.order_info)).getText().toString());
        info.findViewById(R.id.order_btn).performClick();
        assertEquals(OrderActivity.class.getName(), started(info));

        OrderActivity order = openOrder("MMG");
        String page = shadowOf((WebView) order.findViewById(R.id.web)).getLastLoadedUrl();
        // The fee page gets the signed-in user's id, 10001, as a query parameter.
        assertEquals(server.url() + "/fee/page.html?user_id=10001", page);
        assertEquals("fee_page", lastOrder().get("kind").getAsString());
    }

    @Test
    public void theCaptureGateOpensTheOrderTipsUntilTheServerSaysPaid() throws Exception {
        AppPrefs.setFeeType(app, FeeStatus.UNFEE.getValue());
        OrderActivity order = openOrder("MMG");
        // Leaves the order screen and lets its requests settle before the gate is asked.
        order.onBackPressed();
        ReloginTest.settle();
        assertTrue(Utils2.showOrderTipsIfNeeded(order));
        Intent tips = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderTipsActivity.class.getName(), tips.getComponent().getClassName());
        OrderTipsActivity tipsScreen = Robolectric.buildActivity(OrderTipsActivity.class, tips).setup().get();
        // The tips dialog's right button leads on to the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        assertEquals(OrderActivity.class.getName(), started(tipsScreen));

        // The same steps once the server says paid must not show the tips. The gate follows the
        // server, not the UNFEE set above.
        OrderRoutes.setPaid(server, "10001", true);
        order = openOrder("MMG");
        order.onBackPressed();
        ReloginTest.settle();
        assertFalse(Utils2.showOrderTipsIfNeeded(order));
    }

    @Test
    public void theJiangsuOrderSendsACodeAndIsRefusedUnpaidOrWithAWrongCode() throws Exception {
        OrderActivity order = openOrder("MJS");
        order.findViewById(R.id.order_rs).performClick();
        ReloginTest.settle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is taken from the order the server recorded.
        String code = lastOrder().get("code").getAsString();
        EditText codeInput = (EditText) order.findViewById(R.id.order_code);
        // One extra digit makes the code wrong.
        codeInput.setText(code + "1");
        order.findViewById(R.id.order_ok).performClick();
        ReloginTest.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        codeInput.setText(code);
        order.findViewById(R.id.order_ok).performClick();
        ReloginTest.settle();
        // Even the right code is refused while billing answers unpaid, and the screen stays open.
        assertEquals("订购未成功：尚未付费", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    @Test
    public void theHebeiOneTapOrderIsRecordedAndShownAsTheCodeDoes() throws Exception {
        OrderActivity order = openOrder("MHEB");
        order.findViewById(R.id.order_ok).performClick();
        ReloginTest.settle();
        // Billing still answers unpaid, yet this channel reports success and closes the screen.
        assertEquals("fee_page", lastOrder().get("kind").getAsString());
        assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }
}
