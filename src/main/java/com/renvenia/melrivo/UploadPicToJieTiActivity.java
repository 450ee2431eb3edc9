/*
 * Shows the photo being uploaded and starts the upload. It reads a Problem from the intent and
 * evicts any cached copy of its local file. It then loads the image scaled to fit the screen,
 * spins a progress image, registers a local receiver for upload-status broadcasts and starts
 * UploadService on the file path. The receiver is unregistered on back navigation or in onDestroy,
 * whichever comes first.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.service.UploadService;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

import java.net.MalformedURLException;

public class UploadPicToJieTiActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView rotateImage, problemImage;
    TextView resultText;
    /**
     * True only between onStart and onStop.
     */
    boolean visible;
    Problem problem;

    @Override
    public final int getNavTitleResId() {
        return R.string.jietida;
    }

    @Override
    public final void onBack () {
        // Unregisters before finishing and clears the field, so onDestroy skips a second
        // unregister.
        LocalBroadcastManager.getInstance(this).
                unregisterReceiver(uploadReceiver);
        uploadReceiver = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the nav back button, so the receiver is
        // released either way.
        onBack();
    }

    @Override
    public void onClick(View v) {
        // Only the lv_right view is registered with this listener, so every click opens the help
        // screen.
        startActivity(new Intent(this, TakePhotoHelpActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic_to_jieti);
        rotateImage = (ImageView) findViewById(R.id.rotate_img);
        problemImage = (ImageView) findViewById(R.id.prolem_img);
        resultText = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.lv_right).setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            problem = (Problem) bundle.getParcelable("problem");
            if (problem.imgUuid == null) {
                // A missing uuid becomes an empty string, so later code can read it without a null
                // check.
                problem.imgUuid = "";
            }

            // Evicts both cache entries for this file URI, so a photo written again at the same
            // path is decoded fresh rather than served stale.
            MemoryCacheUtils.removeFromCache("file://" + problem.imgPath, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache("file://" + problem.imgPath, ImageLoader.getInstance().getDiskCache());

            ImageLoader imageLoader = ImageLoader.getInstance();
            String uri = "file://" + problem.imgPath;
            // The bounds returned here act as the image's natural size and become the target size
            // when it already fits the screen.
            BitmapFactory.Options options = Utils2.getImageBounds(problem.imgPath);
            ImageSize targetSize = new ImageSize(options.outWidth, options.outHeight);
            // shrink the target size to fit the screen, keeping the aspect ratio
            if (options.outWidth > Utils2.getScreenWidth(this)
                    || options.outHeight > Utils2.getScreenHeight(this)) {
                // Example on a 1080x1920 screen. A 2000x3000 photo gets scale 0.54, which gives a
                // width of 1080 and a height of 1620, and that height fits. A 1000x4000 photo
                // keeps scale 1, then its height is capped at 1920 with factor 0.48, giving a
                // width of 480.
                float scale = 1.0F;
                if (options.outWidth > Utils2.getScreenWidth(this)) {
                    scale = (float) Utils2.getScreenWidth(this) / options.outWidth;
                    options.outWidth = Utils2.getScreenWidth(this);
                }
                options.outHeight = (int) (scale * options.outHeight);
                if (options.outHeight > Utils2.getScreenHeight(this)) {
                    float heightScale = (float) Utils2.getScreenHeight(this) / options.outHeight;
                    options.outHeight = Utils2.getScreenHeight(this);
                    options.outWidth = (int) (heightScale * options.outWidth);
                }
                targetSize = new ImageSize(options.outWidth, options.outHeight);
            }
            // Loading is asynchronous. The decoded bitmap is delivered to
            // UploadImageLoadingListener rather than bound to a view here.
            imageLoader.loadImage(uri, targetSize, null, new UploadImageLoadingListener(this));
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.roatate_shenglvhao);
            rotateImage.startAnimation(rotateAnimation);

            // The receiver is registered before the upload starts, so no status broadcast sent
            // during the upload is missed.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.efd.uploadservice.broadcast.status");
            uploadReceiver = new UploadStatusReceiver(this);
            LocalBroadcastManager.getInstance(this).
                    registerReceiver(uploadReceiver,intentFilter);

            try {
                // Starts the upload on the same local path that was just displayed.
                UploadService.startUpload(this,problem.imgPath);
            } catch (MalformedURLException e) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        // A null field means onBack has already unregistered the receiver.
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).
                    unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Registered in onCreate only when extras are present. onBack and onDestroy set it back to
     * null after unregistering.
     */
    private UploadStatusReceiver uploadReceiver;
}
