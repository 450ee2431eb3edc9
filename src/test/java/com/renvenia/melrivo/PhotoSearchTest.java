package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.service.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import org.apache.cordova.CordovaWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ServerTest;

/** Photo search: the camera's picture, cropped, uploaded, matched against the server's question bank, shown; history delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSearchTest extends ServerTest {

    private Context app;

    @Before
    public void signedInAtHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        storeLogin(10001);
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> AppPrefs.getHttpToken(app) != null && !AppPrefs.getHttpToken(app).isEmpty());
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Camera picture -> crop confirm -> upload screen; returns the upload screen. */
    private UploadPicToJieTiActivity cropAndUpload(String photo) throws Exception {
        Activity camera = Robolectric.buildActivity(CWACCameraActivity.class,
                new Intent().putExtra("mType", 0)).setup().get();
        ((CWACCameraActivity) camera).onPhotoBytes(Files.readAllBytes(Paths.get(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.crop_landscape_confirm).performClick();
        Intent upload = shadowOf(camera).getNextStartedActivity();
        UploadPicToJieTiActivity screen = Robolectric.buildActivity(UploadPicToJieTiActivity.class, upload).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        return screen;
    }

    /** The whole search: the result page once its search has come back. */
    private ResultActivity search(String photo) throws Exception {
        UploadPicToJieTiActivity upload = cropAndUpload(photo);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(upload).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), next[0].getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next[0]).setup().get();
        WebView page = (WebView) result.findViewById(R.id.webview);
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("changeResultStatus"));
        return result;
    }

    @Test
    public void aBankQuestionsPhotoGetsItsAnswersShownAndAnAnswerReadyNotification() throws Exception {
        ResultActivity result = search("stubs/server/bank/photo-q1.jpg");
        assertEquals(2, result.answers.size());
        assertEquals("x = 4", result.answers.get(0).questionAnswer);
        assertEquals("x = 5", result.answers.get(1).questionAnswer);
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_cature_again).getVisibility());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        await(() -> friendsView().contains("解方程：2x + 3")); // kept with its bank question for friends (张老师)
        assertTrue(friendsView().contains("解方程：2x + 3"));

        ((CordovaWebView) result.findViewById(R.id.webview)).exec("MyPlugin", "showResult", "s", "[]");
        assertTrue(shadowOf((WebView) result.findViewById(R.id.webview)).getLastEvaluatedJavascript()
                .startsWith("cordova.callbackFromNative(\"s\",true"));
        ((CordovaWebView) result.findViewById(R.id.webview)).exec("MyPlugin", "reTake", "t", "[]"); // 重拍
        assertEquals(TakeAndSolveActivity.class.getName(), // the teacher build's capture screen
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** The photo questions of the signed-in teacher as the seed friend 张老师 sees them. */
    private static String friendsView() {
        return fromServer("/efd/api/getImageInfo?user_id=10003&other_efd_id=10001");
    }

    /** The stand-in server's reply to that path and query. */
    private static String fromServer(String path) {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aPhotoNotInTheBankGetsNoAnswer() throws Exception {
        ResultActivity result = search("stubs/server/bank/photo-unknown.jpg");
        assertEquals("changeResultStatus(-1);",
                shadowOf((WebView) result.findViewById(R.id.webview)).getLastEvaluatedJavascript());
        assertNull(result.answers);
    }

    @Test
    public void anUploadFromAnUnboundDeviceFailsWithTheServersMessageAndOffersHelp() throws Exception {
        AppPrefs.setHttpToken(app, "unbound");
        UploadPicToJieTiActivity upload = cropAndUpload("stubs/server/bank/photo-q1.jpg");
        TextView message = (TextView) upload.findViewById(R.id.tv_result);
        await(() -> message.getText().length() > 0);
        assertEquals("设备未绑定", message.getText().toString());
        upload.findViewById(R.id.lv_right).performClick();
        assertEquals(TakePhotoHelpActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteInTheHistoryRemovesTheProblemHereAndOnTheServer() throws Exception {
        String imageId = search("stubs/server/bank/photo-q2.jpg").problem.imgUuid;
        assertNotNull(AnswerDao.loadAnswer(app, imageId, 0));
        assertTrue(deviceProblemList().contains(imageId));
        Activity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.nav_right_tv).performClick();
        record.findViewById(R.id.all).performClick();
        record.findViewById(R.id.del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(() -> ProblemDao.getStatus(app, imageId) == Problem.Columns.STATE_UNKOWN_ERROR);
        assertNull(AnswerDao.loadAnswer(app, imageId, 0));
        assertFalse(deviceProblemList().contains(imageId));
    }

    @Test
    public void aQuestionAFriendAnsweredIsListedInTheHistory() {
        ContentValues row = new ContentValues(); // as ProblemListHandler keeps an image a friend answered
        row.put("image_uuid", "friend-answered");
        row.put("status", 2);
        row.put("kind", -4);
        row.put("content", "小伙伴已回答");
        row.put("timeStamp", 1L);
        app.getContentResolver().insert(Problem.Columns.URI, row);
        Activity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) record.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        boolean shown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = (TextView) list.getChildAt(i).findViewById(R.id.body);
            shown |= body != null && "小伙伴已回答".contentEquals(body.getText());
        }
        assertTrue(shown);
    }

    /** The server's problem list of this device, as the app asks for it. */
    private String deviceProblemList() {
        return fromServer("/api/getQtnsbyDevId?token=" + AppPrefs.getHttpToken(app));
    }

    @Test
    public void withoutAPaidOrderTakingAPhotoOpensTheOrderTips() {
        AppPrefs.setFeeType(app, 0);
        Activity solve = Robolectric.buildActivity(TakeAndSolveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        solve.findViewById(R.id.take_photo_empty).performClick();
        assertEquals(OrderTipsActivity.class.getName(),
                shadowOf(solve).getNextStartedActivity().getComponent().getClassName());
    }
}
