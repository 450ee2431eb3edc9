package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivo.MainActivity;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.ocr.corp.CropImage;
import com.renvenia.melrivo.zujuan.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AccountRoutes;
import server.ServerTest;

/** Profile, avatar, QR card, certification, logout and feedback of a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    @Before
    public void logIn() throws Exception {
        EDUApplication.getInstance().loadUserBaseCached(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "123456");
        awaitStarted(login, 60);
    }

    private static JsonObject stored(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path + "?user_id=10002").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result");
        }
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void aProfileFieldIsSavedOnTheServerAndShown() throws Exception {
        PersonalInfoActivity a = open(PersonalInfoActivity.class, null);
        a.findViewById(R.id.tut_age_lv).performClick();
        ((EditText) a.findViewById(R.id.edit_note)).setText("12");
        a.findViewById(R.id.nav_right_tv).performClick();
        RegisterResetTest.awaitStarted(a);
        assertEquals("12", stored("/api/user/getPerInfo").get("tutor_age").getAsString());
        assertEquals("12", ((TextView) a.findViewById(R.id.tutor_age)).getText().toString());
        a.findViewById(R.id.nickname_lv).performClick(); // the name shares the age's box, which takes letters again
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) a.findViewById(R.id.edit_note)).getInputType());

        SubjectChooseActivity subjects = open(SubjectChooseActivity.class, new Intent().putExtra("jieduan", 1)); // primary school
        subjects.findViewById(R.id.physisc).performClick();
        subjects.findViewById(R.id.nav_right_tv).performClick();
        a.onActivityResult(2001, Activity.RESULT_OK, shadowOf(subjects).getResultIntent());
        RegisterResetTest.awaitStarted(a);
        assertEquals("体育 ", stored("/api/user/getPerInfo").get("tutor_subject").getAsString());
    }

    @Test
    public void thePickedAvatarIsCroppedUploadedAndSaved() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfoActivity a = open(PersonalInfoActivity.class, null);
        a.findViewById(R.id.profile_ly).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.grade_btn22).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))); // the gallery's answer

        CropImage crop = open(CropImage.class, shadowOf(a).getNextStartedActivity());
        RegisterResetTest.awaitStarted(crop); // the photo loads
        crop.findViewById(R.id.crop_confirm).performClick();
        for (int i = 0; i < 5 && !crop.isFinishing(); i++) {
            RegisterResetTest.awaitStarted(crop);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        a.onActivityResult(3, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        RegisterResetTest.awaitStarted(a);
        String picture = stored("/api/user/getPerInfo").get("picture").getAsString();
        assertEquals(shadowOf(crop).getResultIntent().getStringExtra("url"), picture);
        try (InputStream in = new URL(picture).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void theQrCardDrawsTheServersCode() throws Exception {
        QRNameCardActivity a = open(QRNameCardActivity.class, new Intent().putExtra("DATA", "10002"));
        RegisterResetTest.awaitStarted(a);
        Bitmap code = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.code_img)).getDrawable()).getBitmap();
        assertEquals(stored("/efd/api/getQrcode").get("url_msg").getAsString(), CaptureActivity.decode(code));
    }

    @Test
    public void certificationIsSubmittedAndShownInAudit() throws Exception {
        VerifyActivity a = open(VerifyActivity.class, null);
        RegisterResetTest.awaitStarted(a);
        String[][] fields = {{"personal_info_nickname", "李明"}, {"jiaoshi_num", "T2014001"},
                {"id_num", "110101199001011234"}};
        for (String[] f : fields) {
            int hint = a.getResources().getIdentifier(f[0], "string", a.getPackageName());
            a.onActivityResult(800, Activity.RESULT_OK, new Intent().putExtra("hint", a.getString(hint)).putExtra("text", f[1]));
            RegisterResetTest.awaitStarted(a);
        }
        assertFalse(a.findViewById(R.id.btn_aduit_subit).isEnabled()); // no certificate picture yet
        a.onResult(server.url() + "/files/cert.jpg", null);
        RegisterResetTest.awaitStarted(a);
        a.findViewById(R.id.btn_aduit_subit).performClick();
        RegisterResetTest.awaitStarted(a);
        assertEquals(0, stored("/api/user/getVerifyPic").get("certify_status").getAsInt());
        assertEquals(a.getString(R.string.audit_ing), ((TextView) a.findViewById(R.id.tv_aduit_reason)).getText().toString());
    }

    @Test
    public void logoutOpensLoginAndTheStoredLoginIsGone() throws Exception {
        SettingsActivity a = open(SettingsActivity.class, null);
        a.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(), RegisterResetTest.awaitStarted(a).getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutCheckWithNoUpdateSaysSoAndShowsNoNewVersion() throws Exception {
        AboutActivity a = open(AboutActivity.class, null);
        a.findViewById(R.id.new_ly).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
        assertEquals("无新版", ((TextView) a.findViewById(R.id.new_ver)).getText().toString());
        assertFalse(a.findViewById(R.id.unread_msg_number).isShown());
    }

    @Test
    public void feedbackIsSentWithItsKindAndEmptyFeedbackCannotBeSent() throws Exception {
        FeedBackActivity a = open(FeedBackActivity.class, new Intent().putExtra("fedd_back_school", true));
        TextView send = (TextView) a.findViewById(R.id.nav_right_tv);
        assertFalse(send.isEnabled());
        ((EditText) a.findViewById(R.id.edit)).setText("缺少我们学校");
        send.performClick();
        RegisterResetTest.awaitStarted(a);
        JsonObject sent = AccountRoutes.feedback(server).get(0).getAsJsonObject();
        assertEquals("school", sent.get("type").getAsString());
        assertEquals("缺少我们学校", sent.get("content").getAsString());
    }
}
