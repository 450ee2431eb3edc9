// Stand-in for the Easemob chat demo's full-screen image viewer
// (com.easemob.chatui.activity.ShowBigImage; demo app code the app copied, absent from the tree).
// Extras as the app sends them: remotepath (image URL) and default_image (drawable shown until it
// loads or when it fails). A tap closes it.
package com.easemob.chatui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowBigImage extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(this);
        setContentView(image);

        int defaultImage = getIntent().getIntExtra("default_image", 0);
        if (defaultImage != 0) {
            image.setImageResource(defaultImage);
        }
        String remotePath = getIntent().getStringExtra("remotepath");
        if (remotePath != null && ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImage).showImageOnFail(defaultImage)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(remotePath, image, options);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
