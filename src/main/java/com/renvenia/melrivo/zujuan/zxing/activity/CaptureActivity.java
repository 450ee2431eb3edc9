package com.renvenia.melrivo.zujuan.zxing.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.MelrivoWebViewActivity;
import com.renvenia.melrivo.OtherUserInfoActivity;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：识别二维码。有相机时在取景框里预览并拍照识别；没有相机时页面照常打开并给出提示，
 * 仍可从相册选一张二维码图片识别。识别结果以 "result" 放回调用方（setResult），
 * 名片二维码（type=relation 的链接）打开那个用户，其他链接在应用内网页打开，其他文字以提示显示。
 */
public class CaptureActivity extends BaseFragmentActivity implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PictureCallback {

    public static final String KEY_RESULT = "result";
    private static final int REQUEST_ALBUM = 1;

    private TextView hintView;
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hintView = (TextView) findViewById(R.id.capture_hint);
        findViewById(R.id.capture_album).setOnClickListener(this);
        // Without a camera no preview surface is added, so the surface callbacks never run and
        // only the album button works.
        boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        hintView.setText(hasCamera ? R.string.capture_hint : R.string.capture_no_camera);
        if (hasCamera) {
            SurfaceView preview = new SurfaceView(this);
            // The callback is registered before the view is added so surfaceCreated is not missed.
            preview.getHolder().addCallback(this);
            ((ViewGroup) findViewById(R.id.capture_frame)).addView(preview);
        }
    }

    /**
     * 取景框就绪：打开相机预览并拍一张，从照片中识别二维码。
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera. The
            // NullPointerException that follows is caught below, and the no-camera hint is shown.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // takePicture needs a running preview, so the first shot is taken as soon as the
            // preview starts. Taking a picture stops the preview.
            camera.takePicture(null, null, this);
        } catch (Exception e) {
            LogUtil.debug("CaptureActivity", "camera failed: " + e);
            hintView.setText(R.string.capture_no_camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes so other apps can open it. Setting it to
        // null stops onPictureTaken from taking another shot.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 照片里没有二维码时提示并再拍一张。
     */
    @Override
    public void onPictureTaken(byte[] data, Camera c) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        String text = bitmap == null ? null : decode(bitmap);
        if (text != null) {
            handleDecode(text);
        } else if (camera != null) {
            UiHelper.showToast(this, getString(R.string.capture_fail));
            camera.startPreview();
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public int getNavTitleResId() {
        return R.string.capture_title;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_album) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives RESULT_CANCELED or no data, and it is ignored.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data.getData());
            if (text == null) {
                UiHelper.showToast(this, getString(R.string.capture_fail));
            } else {
                handleDecode(text);
            }
        }
    }

    /**
     * 从图片中识别二维码，识别不到返回null。
     */
    private String decode(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            return decode(bitmap);
        } catch (Exception e) {
            LogUtil.debug("CaptureActivity", "decode failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This needs one int per pixel, so a 4000x3000 photo takes 12,000,000 ints, or 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        // The charset hint applies when the code declares no charset of its own. TRY_HARDER spends
        // more time to find codes more often.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 识别成功：结果交回调用方，链接在应用内打开，然后关闭扫描页。
     */
    public void handleDecode(String text) {
        Intent result = new Intent();
        result.putExtra(KEY_RESULT, text);
        // The result is set before any other screen opens and before finish, so the caller gets it
        // in every branch.
        setResult(RESULT_OK, result);
        Uri link = Uri.parse(text);
        // getQueryParameter throws on opaque URIs such as mailto:, so isHierarchical is checked
        // first. Plain text parses as a relative URI with no query and falls through to the later
        // branches.
        if (link.isHierarchical() && "relation".equals(link.getQueryParameter("type"))
                && StringUtils.isNotEmpty(link.getQueryParameter("efd_id"))) {
            // 名片二维码（ApiUrls.openAppUrl）：打开这个用户
            UserInfo user = new UserInfo();
            user.setEfdOldUser_id(link.getQueryParameter("user_id"));
            user.setEfd_id(Long.parseLong(link.getQueryParameter("efd_id")));
            Intent other = new Intent(this, OtherUserInfoActivity.class);
            other.putExtra("user", user);
            startActivity(other);
        } else if (StringUtils.isNotEmpty(text) && (text.startsWith("http://") || text.startsWith("https://"))) {
            Intent web = new Intent(this, MelrivoWebViewActivity.class);
            web.putExtra("url", text);
            startActivity(web);
        } else {
            UiHelper.showToast(this, text);
        }
        // The scanner closes after the first result, whichever branch ran.
        finish();
    }
}
