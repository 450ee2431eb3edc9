package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.xmpp.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: when the network comes back, a device left unbound binds again and PushService hears of it. */
@RunWith(RobolectricTestRunner.class)
public class XmppNetworkTest extends SocialFlow {

    private static void network(boolean on) {
        // This builds a connected Wi-Fi network for the "on" case. The "off" case passes null as
        // the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is set directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(on ? wifi : null);
        // Setting the active network alone tells the app nothing. The broadcast reaches its
        // receiver, and the idle below runs it.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long binds() {
        return server.calls.stream().filter("/api/device/bind"::equals).count();
    }

    @Test
    public void theNetworkComingBackRebindsAnUnboundDeviceAndTellsPushService() throws Exception {
        signIn(TEACHER);
        open(HomeActivity.class, new Intent());
        await(() -> binds() == 1); // home binds the device
        AppPrefs.setCookieTag(app(), ""); // as after a bind that found no network
        network(false);
        // Losing the network starts PushService with connected set to false. The default of true
        // makes a missing extra fail.
        Intent off = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), off.getComponent().getClassName());
        assertEquals(false, off.getBooleanExtra("com.calsazo.yifudao.xmpp.EXTRANETWORK_CONNECTED", true));
        // No bind is attempted while offline.
        assertEquals(1, binds());

        network(true);
        Intent on = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.calsazo.yifudao.xmpp.NETWORK_STATUS_CHANGED", on.getAction());
        // The defaults of false make a missing extra fail.
        assertTrue(on.getBooleanExtra("com.calsazo.yifudao.xmpp.EXTRANETWORK_CONNECTED", false));
        assertTrue(on.getBooleanExtra("com.calsazo.yifudao.xmpp.EXTRANETWORK_TYPE_CHANGED", false));
        // Reaching a second bind call is the rebind the test is about.
        await(() -> binds() == 2);
    }
}
