package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.zujuan.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 6: the teacher's QR card, saved as an image, scanned from the album by the parent, opens the teacher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest extends SocialFlow {

    @Test
    public void aScannedQrCardOpensThatUser() throws Exception {
        signIn(TEACHER);
        // 10001 is the teacher's id, the same one the scan must open at the end.
        QRNameCardActivity card = open(QRNameCardActivity.class, new Intent().putExtra("DATA", "10001"));
        ImageView code = (ImageView) card.findViewById(R.id.code_img);
        // The QR image is set asynchronously.
        await(() -> code.getDrawable() instanceof BitmapDrawable);
        File png = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The parent scans, so the card opens another user's profile.
        signIn(PARENT);
        CaptureActivity scan = open(CaptureActivity.class, new Intent());
        scan.findViewById(R.id.capture_album).performClick();
        Intent album = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Returns the saved file as the album picker's answer, as though the user had chosen it.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        UserInfo user = (UserInfo) follow(scan, OtherUserInfoActivity.class).getIntent().getSerializableExtra("user");
        assertEquals(10001, user.getEfd_id());
    }
}
