package com.renvenia.melrivo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvenia.melrivo.ReloginTipsActivity;
import com.renvenia.melrivo.account.ProblemApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.DeletePAModel;
import com.renvenia.melrivo.model.IsNewUserModel;
import com.renvenia.melrivo.util.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * JsonCallback against a tiny HTTP server on 127.0.0.1: status 0 reaches onSuccess with the parsed
 * model, another status reaches onFailure with msg, -103 also opens the relogin screen, a reply that
 * is no JSON reaches onFailure; the handler-wrapping forms (JsonCallback, ImageResponseHandler) hand
 * the reply on unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonCallbackTest {

    private static HttpServer server;
    private static String base;
    /**
     * Set only when this class named the server property, so stopServer clears only what it set.
     */
    private static boolean namedHere;
    /** Body the server answers next, and the request body it last got. */
    private static volatile String reply = "";
    private static volatile String lastRequest = "";
    private static volatile String lastPath = "";

    /** Records what reached the callback. */
    static final class Result implements ResultCallback {
        Object success;
        Object failure;
        boolean done;

        @Override
        public void onSuccess(Object result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailure(Object error) {
            failure = error;
            done = true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Binds the port melrivo.server already names when it is free, so ApiUrls (whose hosts are
        // fixed when it loads) reaches this server too.
        String named = System.getProperty(ApiUrls.SERVER_PROPERTY);
        // Port 0 lets the system pick any free port.
        int port = 0;
        if (named != null && named.startsWith("http://127.0.0.1:")) {
            port = Integer.parseInt(named.substring("http://127.0.0.1:".length()).replaceAll("/.*", ""));
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            lastRequest = body.toString("UTF-8");
            lastPath = exchange.getRequestURI().getPath();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not chars: "手机号未注册" is 6 chars but 18 bytes.
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The property is set only when nothing named a server, so an outside value is left alone.
        if (named == null) {
            System.setProperty(ApiUrls.SERVER_PROPERTY, base);
            namedHere = true;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        if (namedHere) {
            System.clearProperty(ApiUrls.SERVER_PROPERTY);
        }
    }

    @Before
    public void clearRequest() {
        // Cleared before each test, so a test never reads the previous test's request.
        lastRequest = "";
        lastPath = "";
    }

    private static void await(Result result) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. idle() runs the callbacks the handler posts to the
        // main looper.
        for (int i = 0; i < 500 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply reached the callback", result.done);
    }

    private Result post(Activity context, String body) throws InterruptedException {
        // reply is shared and static, so only one request may be in flight at a time.
        reply = body;
        Result result = new Result();
        // The server answers every path with reply; the path only has to be one JsonCallback
        // accepts.
        new AsyncHttpClient().post(base + "/api/user/isInitialPassword", new RequestParams(),
                new JsonCallback(context, result, IsNewUserModel.class));
        await(result);
        return result;
    }

    // ---- model form ----

    @Test
    public void statusZeroGivesTheParsedModelToOnSuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // is_init_passwd 1 must arrive inside the parsed model's result.
        Result result = post(activity, "{\"status\":0,\"msg\":\"ok\",\"result\":{\"is_init_passwd\":1}}");
        assertNull(result.failure);
        IsNewUserModel model = (IsNewUserModel) result.success;
        assertEquals(0, model.status);
        assertEquals(1, model.result.is_init_passwd);
    }

    @Test
    public void otherStatusGivesTheServerMessageToOnFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = post(activity, "{\"status\":5,\"msg\":\"手机号未注册\"}");
        assertNull(result.success);
        assertEquals("手机号未注册", result.failure);
        // A status other than -103 must start no screen.
        assertNull("only -103 asks for a new login", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tokenFailOpensTheReloginScreenAndFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = post(activity, "{\"status\":-103,\"msg\":\"token失效\"}");
        assertNull(result.success);
        assertEquals("token失效", result.failure);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ReloginTipsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void replyThatIsNoJsonGoesToOnFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = post(activity, "<html>502 Bad Gateway</html>");
        assertNull(result.success);
        // Unparsable text still reaches onFailure, as a String.
        assertTrue(result.failure instanceof String);
    }

    // ---- wrapping form ----

    @Test
    public void wrappingFormHandsTheRawReplyToTheInnerHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reply = "{\"status\":7,\"msg\":\"raw\"}";
        final Result result = new Result();
        AsyncHttpResponseHandler inner = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                result.onSuccess(new String(responseBody, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                result.onFailure(error);
            }
        };
        // In the two-argument form, status 7 is not turned into a failure; the raw body reaches
        // the inner handler's onSuccess.
        new AsyncHttpClient().post(base + "/any", new RequestParams(), new JsonCallback(activity, inner));
        await(result);
        assertEquals("{\"status\":7,\"msg\":\"raw\"}", result.success);
    }

    @Test
    public void deleteImageGoesThroughImageResponseHandlerToTheWebapiPath() throws Exception {
        // The webapi host is looked up at call time, so it can point here just for this call.
        String before = System.getProperty(ApiUrls.SERVER_PROPERTY);
        // This must be set before deleteImage builds its URL.
        System.setProperty(ApiUrls.SERVER_PROPERTY, base);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            reply = "{\"status\":0,\"msg\":\"\"}";
            Result result = new Result();
            ProblemApi api = new ProblemApi(activity);
            api.setCallback(result);
            api.deleteImage("img-42");
            await(result);
            assertEquals("/api/delCalsazoImageByDevId", lastPath);
            // The image id is sent form-encoded in the request body.
            assertTrue(lastRequest.contains("image_id=img-42"));
            // The deleted id is handed back on the model, so the caller knows which image went.
            assertEquals("img-42", ((DeletePAModel) result.success).imageId);
        } finally {
            // The value from before is restored, or the property is cleared if there was none, so
            // later tests see the same server setting.
            if (before == null) {
                System.clearProperty(ApiUrls.SERVER_PROPERTY);
            } else {
                System.setProperty(ApiUrls.SERVER_PROPERTY, before);
            }
        }
    }

}
