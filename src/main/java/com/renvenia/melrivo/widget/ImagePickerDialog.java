/*
 * Offers camera, gallery and cancel choices, then drives a chain of activity results that the host
 * activity must pass to onActivityResult. A camera shot (request 2) or a gallery pick (request 1)
 * yields a file path in imagePath; startCrop sends it to CropImage (request 3), and that result
 * reaches the ImageResultListener as a url extra and a bitmap decoded from the returned uri.
 * Requests 5 and 4 form a separate path through the system crop action. onClick sets imagePath
 * before launching the camera and request 2 reads it back, so the same dialog instance must
 * receive that result.
 */
package com.renvenia.melrivo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvenia.melrivo.util.ImagePathResolver;
import com.renvenia.melrivo.util.ImageUtils;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.ocr.corp.CropImage;
import com.melrivo.teacher.R;

import java.io.File;

/**
 * 图片获取
 */
public final class ImagePickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setListener; request 3 results are dropped while it is null.
     */
    ImageResultListener listener = null;
    /**
     * Path of the image to crop: the camera output file or the resolved gallery path.
     */
    public String imagePath = "";
    private Activity activity;

    public ImagePickerDialog(Activity context) {
        super(context, R.style.class_dialog);
        this.activity = context;
    }

    /**
     * 0 selects a square 120x120 crop in startCrop; any other value selects a 4:3 crop at 400x300.
     */
    private int cropMode = 0;

    public ImagePickerDialog(Activity context, byte cropMode) {
        super(context, R.style.class_dialog);
        this.activity = context;
        // This constructor selects the 4:3 crop mode.
        this.cropMode = 1;
    }

    /**
     * 处理拍照 选择
     */

    public final void onActivityResult(int requestCode, int resultCode,
                                       Intent data) {

        switch (requestCode) {

            // Get the image from gallery.

            case 1:// 图片选择的方式

                // A cancelled or empty gallery result does nothing; otherwise the content uri is
                // resolved to a file path before cropping.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getData() != null) {
                    imagePath = ImagePathResolver.resolvePath(activity,
                            data.getData());

                    startCrop(imagePath);
                }

                break;
            case 2:// 拍照获取


                // The camera wrote to the imagePath chosen in onClick, so no data is read from the
                // intent.
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(imagePath);
                }

                break;
            case 3:// 选图控制器返回

                if (listener != null) {
                    String url = null;
                    // Both url and bitmap are optional; the listener gets null for whichever one
                    // the result lacks.
                    if (data != null && data.getStringExtra("url") != null)
                        url = data.getStringExtra("url");

                    Bitmap bit = null;
                    if (data != null && data.getData() != null) {
                        Bitmap photo1 = ImageUtils.convertBitmap(decodeBitmap(data.getData()));
                        bit = photo1;
                    }
                    listener.onResult(url, bit);

                }

                break;

            case 4:
                if (null != data && null != data.getExtras()) {
                    data.getParcelableExtra("data");
                }
                break;
            case 5:
                if (null != data && null != data.getData()) {
                    Uri uri3 = data.getData();
                    // Passes the picked uri to the system crop action for a 1:1, 100x100 JPEG
                    // returned inline, and that result comes back as request 4.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri3, "image/*");
                    intent.putExtra("crop", "true");

                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 100);
                    intent.putExtra("outputY", 100);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.setData(uri3);
                    activity.startActivityForResult(intent, 4);
                }

                break;
            default:
                break;
        }

    }

    /**
     * 功能描述: <br>
     * 加载图片
     */
    private Bitmap decodeBitmap(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            // Any failure is logged, and null is returned instead of the error being thrown.
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + imageUri);
            LogUtil.debug("", String.valueOf(e));

        }
        return bitmap;
    }

    /**
     * 功能描述: <br>
     * 看图截图处理
     */
    private void startCrop(String path) {
        // An empty path or a missing file shows a toast and launches no crop.
        if (TextUtils.isEmpty(path)) {
            UiHelper.showToast(activity, "文件不存在");
        } else {
            File picFile = new File(path);
            if (!picFile.exists()) {
                UiHelper.showToast(activity, "文件不存在");
            } else {
                Intent intent = new Intent(activity, CropImage.class);
                intent.putExtra("image-path", path);
                intent.putExtra("return-data", false);
                if (cropMode == 0) {
                    intent.putExtra("scale", true); // 裁切是否保留比例
                    // 选择的比列
                    intent.putExtra("aspectX", 3);
                    intent.putExtra("aspectY", 3);

                    // 输出图片大小
                    intent.putExtra("outputX", 120);
                    intent.putExtra("outputY", 120);
                    intent.putExtra("type", 2);
                } else {
                    // 选择的比列
                    intent.putExtra("aspectX", 4);
                    intent.putExtra("aspectY", 3);
                    // 输出图片大小
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("type", 2);
                }

                intent.putExtra("init_orientation", 0);

                // Request code 3 routes the crop result back into the listener branch of
                // onActivityResult.
                activity.startActivityForResult(intent, 3);

            }
        }

    }

    /**
     * 设置回调事件
     *
     */
    public final void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {

            case R.id.grade_btn21:// 调用相机
                Intent cameraIntent = new Intent();
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

                // With external storage mounted, the photo goes to a fixed file in its root;
                // otherwise it goes to the app's files directory. Each new shot overwrites
                // realimg.jpg.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    imagePath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
                } else {
                    imagePath = activity.getFilesDir() + "/realimg.jpg";
                }

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(imagePath)));

                activity.startActivityForResult(cameraIntent, 2);

                break;

            case R.id.grade_btn22:

                Intent photoIntent;
                // Below API 19 the generic GET_CONTENT picker is used; otherwise ACTION_PICK on
                // external images.
                if (Build.VERSION.SDK_INT < 19) {
                    photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    photoIntent.setType("image/*");
                } else {
                    photoIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }

                activity.startActivityForResult(photoIntent, 1);

                break;
            case R.id.grade_btn23:

                // Cancel launches nothing and only goes on to dismiss.
                break;
            default:
                // A click from any other view returns without dismissing.
                return;
        }
        this.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.logo_update);
        TextView btnCamara = (TextView) findViewById(R.id.grade_btn21);
        TextView btnPhoto = (TextView) findViewById(R.id.grade_btn22);
        TextView btnCancel = (TextView) findViewById(R.id.grade_btn23);

        // All three choices report to this dialog's onClick.
        btnCamara.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

}
