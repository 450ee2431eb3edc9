package com.renvenia.melrivo.ocr.corp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.HomeActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.service.UploadService;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.LoadingDialogFactory;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 剪裁图片页面
 * The crop screen for a photo at the "image-path" extra. The user moves or sizes the crop box
 * (fitted to aspectX:aspectY), turns the photo, and confirms: the cropped picture shrinks to the
 * top, a short progress runs, it is saved and uploaded. "自动剪裁" uploads the whole photo and
 * leaves the cropping to the server.
 * <p>
 * Extras: image-path, aspectX, aspectY, outputX/outputY with scale (output size), type (the crop
 * mode: 2 = an avatar/certificate picture, uploaded as a picture and returned as RESULT_OK with
 * data = outputUri and extra "url"; otherwise a question photo, uploaded for answer search, then
 * Home searches it), return-data, init_orientation.
 */
public class CropImage extends Activity implements View.OnClickListener {
    private static final String TAG = "CropImage";
    /** Crop mode of pictures (avatar, certificate) that come back to the caller. */
    static final int MODE_PICTURE = 2;
    private static final long ANIMATION_MILLIS = 500;

    /** Where the last cropped picture was saved. */
    static Uri outputUri;

    Bitmap bitmap;
    Bitmap croppedBitmap;
    CropImageView imageView;
    final Handler handler = new Handler();
    Runnable faceDetectionRunnable;
    boolean doFaceDetection;
    boolean multipleFaces;
    boolean circleCrop;
    int aspectX;
    int aspectY;
    HighlightView cropHighlight;
    String imagePath;
    Dialog loadingDialog;
    View progressImage;
    int progress;
    int rotation;
    int cropMode;

    private int outputX;
    private int outputY;
    private boolean scale;
    private String tag;
    private File outputFile;
    /**
     * True from confirm until the screen finishes or an error path clears it; blocks both confirm
     * and auto crop.
     */
    private boolean saving;
    /**
     * Jobs that follow this screen's start, stop and destroy.
     */
    private final ArrayList<BackgroundJob> listeners = new ArrayList<BackgroundJob>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_image);

        imageView = (CropImageView) findViewById(R.id.crop_image_view);
        progressImage = findViewById(R.id.crop_progress_image);
        findViewById(R.id.crop_back).setOnClickListener(new ResultClickListener(this));
        findViewById(R.id.crop_rotate_left).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.crop_rotate_right).setOnClickListener(new RotateRightClickListener(this));
        findViewById(R.id.crop_auto).setOnClickListener(new AutoCropClickListener(this));
        findViewById(R.id.crop_confirm).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("image-path");
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            // Defaults to true, so outputX/outputY resize the crop unless the caller sends
            // scale=false.
            scale = extras.getBoolean("scale", true);
            cropMode = extras.getInt("type", 0);
            // Read as the string "true"; a boolean extra under this key reads as false here.
            circleCrop = "true".equals(extras.getString("circleCrop"));
        }
        // Faces matter only for square (portrait) crops; question photos skip the search.
        doFaceDetection = aspectX != 0 && aspectX == aspectY;
        faceDetectionRunnable = new FaceDetectRunnable(this);

        // A new uuid per screen names the output file in the app's files dir; the static outputUri
        // always points at the latest one.
        tag = UUID.randomUUID().toString();
        outputFile = new File(getFilesDir(), tag + ".jpg");
        outputUri = Uri.fromFile(outputFile);

        // Checked after outputUri is set, so even a screen that cancels here has replaced the
        // static uri.
        if (imagePath == null || !new File(imagePath).exists()) {
            LogUtil.debug(TAG, "no image at " + imagePath);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        handler.post(new LoadImagePathRunnable(this));
    }

    /**
     * Reads the photo (scaled down to about the screen size, turned upright by its EXIF
     * orientation), shows it and places the crop box.
     */
    void loadImage(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Long-side limit: the screen's longer side, but never under 1024.
        int maxSide = Math.max(1024, Math.max(metrics.widthPixels, metrics.heightPixels));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while the next halving would still reach maxSide. E.g. 4000x3000 with maxSide
        // 1920: 4000/2=2000 ≥ 1920 gives 2, 4000/4=1000 stops, so it decodes at 2000x1500. An
        // unreadable file leaves no positive size and the sample size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        // The face detector reads RGB_565 only.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap loaded = null;
        try {
            // decodeFile turns IO errors into null but lets OutOfMemoryError through, so it is
            // caught here.
            loaded = decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            LogUtil.debug(TAG, String.valueOf(e));
        }
        if (loaded == null) {
            UiHelper.showToast(this, getString(R.string.crop_load_failed));
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // rotate recycles loaded when it makes a new bitmap, so only bitmap may be used from here
        // on.
        bitmap = ChildViews.rotate(loaded, exifDegrees(path));
        imageView.setImageBitmapAndReset(bitmap, true);
        // The rest of the setup runs off the UI thread behind the crop_wait dialog, which follows
        // this screen's stop and start.
        ChildViews.startBackgroundJob(this, getString(R.string.crop_wait), new BitmapSyncRunnable(this), handler);
    }

    /** Decodes the file through a stream (null when it cannot be read). */
    static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                // The stream is closed whether decoding returns or throws.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static int exifDegrees(String path) {
        try {
            // Missing or unknown orientation gives 0; the flipped orientations also fall to
            // default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Confirm: crop, shrink the picture to the top, run the progress, then save and upload. */
    @Override
    public void onClick(View v) {
        // Ignores a second tap while a save or upload is under way, and taps before the photo is
        // loaded.
        if (saving || bitmap == null) {
            return;
        }
        // cropHighlight, when set, wins over the view's own highlight.
        HighlightView highlight = cropHighlight != null ? cropHighlight : imageView.getCropHighlight();
        if (highlight == null) {
            return;
        }
        Rect r = highlight.getCropRect();
        // Trims the box to the bitmap's bounds before cutting.
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        // Set before the cut so taps during the animation and upload do nothing.
        saving = true;
        try {
            croppedBitmap = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            // Resized only when scale is on and both output sides are given; a 0 side keeps the
            // cut size.
            if (scale && outputX > 0 && outputY > 0) {
                croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, outputX, outputY, true);
            }
        } catch (OutOfMemoryError e) {
            // Cleared on out of memory so the user can confirm again.
            saving = false;
            UiHelper.showToast(this, getString(R.string.crop_load_failed));
            return;
        }
        // Copied before imageView.clear() so the start position survives it.
        Rect shown = new Rect(highlight.drawRect);
        imageView.clear();
        startProgressAnimation(shown);
    }

    /** The cropped picture, shown where the box was, shrinks to the top of the screen. */
    private void startProgressAnimation(Rect from) {
        ((ImageView) progressImage).setImageBitmap(croppedBitmap);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();
        // drawRect is in image-view coordinates; adding the view's offset places the picture in
        // the parent layout.
        params.leftMargin = from.left + imageView.getLeft();
        params.topMargin = from.top + imageView.getTop();
        // At least 1 px so the scale divisions below never divide by zero.
        params.width = Math.max(1, from.width());
        params.height = Math.max(1, from.height());
        progressImage.setLayoutParams(params);
        progressImage.setVisibility(View.VISIBLE);

        View root = (View) progressImage.getParent();
        // Before the first layout the parent reports 0; the screen size is used then.
        int rootWidth = root.getWidth() > 0 ? root.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int rootHeight = root.getHeight() > 0 ? root.getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Full width, at most half the height, under a small top margin.
        float toScale = Math.min(rootWidth / (float) params.width, rootHeight / 2f / params.height);
        // One twentieth of the height: 1920 gives 96 px.
        float topY = rootHeight / 20f;

        final AnimationSet set = new AnimationSet(true);
        // No pivot is given, so it scales about the view's top-left corner, and the translate
        // below moves that corner to (0, topY).
        set.addAnimation(new ScaleAnimation(1f, toScale, 1f, toScale));
        set.addAnimation(new TranslateAnimation(0, -params.leftMargin, 0, topY - params.topMargin));
        set.setDuration(ANIMATION_MILLIS);
        final ProgressAnimationListener listener = new ProgressAnimationListener(this, topY, toScale, params.width, params.height);
        set.setAnimationListener(listener);
        progressImage.startAnimation(set);
        // A view that is never drawn (screen off, no window) never ends its animation: the
        // progress then starts without it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the animation ended on its own; the listener is unhooked first so a
                // late end cannot run it a second time.
                if (!set.hasEnded() && !isFinishing()) {
                    set.setAnimationListener(null);
                    progressImage.clearAnimation();
                    listener.onAnimationEnd(set);
                }
            }
        }, ANIMATION_MILLIS + 200);
    }

    /** Writes the cropped picture to the output file, then uploads it on the UI thread. */
    void saveBitmap(Bitmap b) {
        // Every UI step below is posted to handler, so the toast, the saving flag and the upload
        // run on the UI thread whichever thread calls this.
        if (b == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                // JPEG at quality 90, into the tag-named file, overwritten on each save.
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.debug(TAG, String.valueOf(e));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UiHelper.showToast(CropImage.this, getString(R.string.crop_save_failed));
                    // Cleared so the user can confirm again after a failed write.
                    saving = false;
                }
            });
            return;
        }
        // Mode 2 uploads the saved file as a picture; every other mode passes it on with the
        // original photo for a question upload.
        if (cropMode == MODE_PICTURE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadPicture();
                }
            });
        } else {
            handler.post(new ResizeAndSaveRunnable(this, tag, outputFile, new File(imagePath)));
        }
    }

    /** 自动剪裁: the whole photo goes up and the server finds the question in it. */
    void autoCrop() {
        if (saving) {
            return;
        }
        // Runs inline on the calling thread, not as a background job.
        new GrayscaleImageRunnable(this, outputFile, tag).run();
    }

    /** Uploads the cropped question picture (outPath); imgPath is the photo it was cut from. */
    void uploadCroppedImage(String tag, float scale, String outPath, String imgPath) {
        // The server gets the original photo's file name, not the cropped file's.
        uploadImage(new File(imgPath).getName(), scale, outPath, tag, false);
    }

    /**
     * Uploads a question picture for answer search. The handler keeps every argument, so a
     * failed upload can be sent again from its retry dialog.
     */
    void uploadImage(String fileName, float scale, String sourcePath, String tag, boolean isGray) {
        RequestParams params = new RequestParams();
        params.put("token", AppPrefs.getHttpToken(this));
        params.put("user_id", AppPrefs.getUserId(this));
        params.put("file_name", fileName);
        // Sent as text, e.g. 0.5f becomes "0.5".
        params.put("scale", String.valueOf(scale));
        params.put("is_gray", isGray ? 1 : 0);
        try {
            // A missing file ends here with saving cleared, before any dialog shows.
            params.put("file", new File(sourcePath));
        } catch (FileNotFoundException e) {
            saving = false;
            UiHelper.showToast(this, getString(R.string.crop_save_failed));
            return;
        }
        showLoading();
        AsyncHttpClient client = new AsyncHttpClient();
        // Question uploads carry the cookie header and go through ApiUrls.host; the picture upload
        // below does neither.
        client.addHeader("cookie", AppPrefs.getCookieTag(this));
        client.post(ApiUrls.host(UploadService.UPLOAD_URL), params,
                new UploadImageResponseHandler(this, sourcePath, fileName, scale, tag, isGray));
    }

    /** Uploads the cropped avatar/certificate picture; the reply gives its URL. */
    void uploadPicture() {
        RequestParams params = new RequestParams();
        params.put("token", AppPrefs.getHttpToken(this));
        params.put("user_id", AppPrefs.getUserId(this));
        try {
            params.put("file", outputFile);
        } catch (FileNotFoundException e) {
            saving = false;
            UiHelper.showToast(this, getString(R.string.crop_save_failed));
            return;
        }
        showLoading();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ApiUrls.uploadHeadPicUrl, params, new UploadResultHandler(this));
    }

    private void showLoading() {
        // One dialog is made lazily and reused for later uploads and retries.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.createLoadingDialog(this, getString(R.string.crop_uploading));
        }
        // Showing a dialog on a finishing activity can throw, so it is skipped then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * A question picture was taken in (its image_id is in json): it is kept as an unsolved
     * problem, and Home refreshes the list and searches its answer.
     */
    static void handleUploadResult(CropImage cropImage, JSONObject json, String sourcePath) {
        // Single quotes are removed from the id before it is stored and passed on; a missing
        // image_id gives an empty string.
        String imageId = json.optString("image_id").replaceAll("'", "");
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(Problem.Columns.IMAGE_PATH, sourcePath);
        values.put(Problem.Columns.IMAGE_UUID, imageId);
        // image_url is written only when the reply has it; otherwise the column is left unset.
        if (json.has("image_url")) {
            values.put(Problem.Columns.IMAGE_URL, json.optString("image_url"));
        }
        values.put(Problem.Columns.TIME_STAMP, now);
        values.put(Problem.Columns.STATUS, Problem.Columns.STATE_UNRESOVLED);
        values.put(Problem.Columns.STATUS_CODE, Problem.Columns.STATE_CODE_OK);
        cropImage.getContentResolver().insert(Problem.Columns.URI, values);

        Problem problem = new Problem();
        problem.imgUuid = imageId;
        problem.imgPath = sourcePath;
        problem.timeStamp = now;
        Intent intent = new Intent(cropImage, HomeActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running Home, closing screens above it, and delivers
        // this intent through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "searchDelay");
        // Only uuid, path and time go in the JSON; the status lives in the inserted row.
        intent.putExtra("json", new Gson().toJson(problem));
        cropImage.startActivity(intent);
        // RESULT_OK without data here, unlike picture mode, which returns outputUri.
        cropImage.setResult(Activity.RESULT_OK);
        cropImage.finish();
    }

    void addListener(BackgroundJob job) {
        // No duplicates, so each job gets every lifecycle call once.
        if (!listeners.contains(job)) {
            listeners.add(job);
        }
    }

    void removeListener(BackgroundJob job) {
        listeners.remove(job);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterates a copy, so a job can remove itself while being called.
        for (BackgroundJob job : new ArrayList<BackgroundJob>(listeners)) {
            job.onActivityStarted();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (BackgroundJob job : new ArrayList<BackgroundJob>(listeners)) {
            job.onActivityStopped();
        }
    }

    @Override
    protected void onDestroy() {
        // Job dialogs close before super.onDestroy, so none outlives the window.
        for (BackgroundJob job : new ArrayList<BackgroundJob>(listeners)) {
            job.onActivityDestroyed();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
