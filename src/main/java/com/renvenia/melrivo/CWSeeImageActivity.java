/*
 * Shows one image, given by the "image_path" extra, inside a zoomable CSTouchImage view, loaded
 * through Universal Image Loader with a listener that holds this activity. A "type" extra chooses
 * whether the image or a progress bar is visible. Analytics sessions are paused and resumed
 * alongside the activity.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvenia.base.BaseFragmentActivity;
import com.melrivo.teacher.R;
import com.melrivo.widget.CSTouchImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

public class CWSeeImageActivity extends BaseFragmentActivity {
	private RelativeLayout photoLayout;
	CSTouchImage largeImage;
	ProgressBar loadingBar;
	/**
	 * Recycled in onDestroy when it is non-null and not already recycled.
	 */
	public Bitmap bitmap;
	private int viewType;
	private String imagePath;
	private ImageView closeButton;

	@Override
	public int getNavTitleResId() {
		return R.string.view_pic;
	}

	@Override
	public int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_photo);

		photoLayout = (RelativeLayout) super.findViewById(R.id.see_photo_layout);
		largeImage = (CSTouchImage) super.findViewById(R.id.show_image_large);
		loadingBar = (ProgressBar) super.findViewById(R.id.lodingbar);
		closeButton = (ImageView)super.findViewById(R.id.close_see_photo);
		
		imagePath = getIntent().getStringExtra("image_path");
		// The load is asynchronous and starts before visibility is set, so the listener may later
		// change what is shown.
		ImageLoader.getInstance().displayImage(imagePath, new ImageViewAware(largeImage.image),
				EDUApplication.loadingDisplayOptions, new CWSeeImageLoadingListener(this));

		// 0 shows the image. 1 with a null or empty path shows only the progress bar. Any other
		// value, including the -1 default, leaves the layout's own visibility.
		viewType = getIntent().getIntExtra("type",-1);

		if (viewType == 0) {
			largeImage.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		} else if (viewType == 1 && (imagePath == null || "".equals(imagePath))) {
			largeImage.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	

	@Override
	protected void onDestroy() {
		// Child views are removed from the layout before the bitmap is recycled and the base class
		// tears down.
		photoLayout.removeAllViews();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}



	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
