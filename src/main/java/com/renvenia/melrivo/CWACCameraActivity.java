/*
 * Runs a full-screen camera fragment and then swaps a crop fragment into the same container. The
 * captured photo arrives as raw bytes, a decoded bitmap or a fallback file path, and is written
 * into the single temp JPEG held in tempFile. The crop fragment reads that file. When it returns a
 * cropped bitmap, the bitmap overwrites the same file, the upload screen is started with a Problem
 * pointing at it, and this activity finishes. A crop error or cancel also finishes the activity,
 * so every path ends in that file or in leaving the screen.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.ocr.corp.CropCallback;
import com.renvenia.melrivo.ocr.corp.CropImage;
import com.renvenia.melrivo.ocr.corp.CropImageLandscapeFragment;
import com.renvenia.melrivo.util.FileUtil;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.PhotoCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CWACCameraActivity extends BaseFragmentActivity implements OnClickListener,
		OnNavigationListener, PhotoCallback, CropCallback {
	private static final String className = CWACCameraActivity.class.getName();
	private DemoCameraFragment cameraFragment=null;
	private CropImageLandscapeFragment cropFragment;
	/**
	 * singleShot and lockToLandscape survive recreation through the two instance-state methods
	 * below, under matching keys.
	 */
	boolean pendingCrop=false;
	private boolean singleShot = true;
	private boolean lockToLandscape = false;
	/**
	 * Shared by every stage: the capture, the crop input and the crop output all use this one
	 * path, so each write replaces the last image.
	 */
	private File tempFile;
	/**
	 * Cleared by the first onPhotoBytes call, so only that first call sends the fixed -1 initial
	 * orientation.
	 */
	private boolean firstShot = true;
	/**
	 * Passed to the crop fragment as its "type" extra; it stays 0 when the "mType" extra is -1.
	 */
	private int shootType;
	private boolean frontCamera;
	Uri photoUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cwac_camera);
		photoUri = getIntent().getData();
		// A missing "mType" extra yields 0 and passes this check. Only an explicit -1 leaves
		// shootType at 0 and frontCamera at false.
		if (getIntent().getIntExtra("mType", 0) != -1) {
			shootType = getIntent().getIntExtra("mType", 0);
			frontCamera=getIntent().getBooleanExtra("frontCamera", false);
		}
		
        cameraFragment=DemoCameraFragment.newInstance(frontCamera);
        cropFragment=new CropImageLandscapeFragment();
        cropFragment.setCropCallback(this);

		// commitAllowingStateLoss lets the swap go through even after state was saved, at the cost
		// of the transaction possibly not being restored.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, cameraFragment)
				.show(cameraFragment)
				.commitAllowingStateLoss();
		// This activity is registered as the listener, which is how the onPhoto methods below are
		// reached.
		cameraFragment.setPickListener(this);
		
		lockToLandscape=true;
		// "mounted" is the value of Environment.MEDIA_MOUNTED. Without external storage the file
		// goes into the app's private files directory.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"realimg.jpg");
		} else {
			tempFile = new File(getFilesDir(), "realimg.jpg");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCode ---------------------" + keyCode);
		boolean result = false;

		// While the fragment is ready, the camera key takes the picture and is consumed, so the
		// framework does not handle it too.
		if ((keyCode == KeyEvent.KEYCODE_CAMERA) && (cameraFragment != null)
				&& (cameraFragment.isReady())) {
			cameraFragment.takePicture();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return (result);
	}

	@Override
	public void onRestoreInstanceState(Bundle inState) {
		singleShot = inState.getBoolean("single_shot");
		lockToLandscape = inState.getBoolean("lock_to_landscape");

		// onCreate has already built the fragment by the time state is restored, so the restored
		// landscape flag is pushed straight into it.
		if (cameraFragment != null) {
			cameraFragment.lockToLandscape(lockToLandscape);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("single_shot", singleShot);
		outState.putBoolean("lock_to_landscape", lockToLandscape);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		return false;
	}

	/**
	 * Uses an Intent only to assemble the extras Bundle for the crop fragment: a 3:2 aspect, no
	 * scaling and no returned data. The crop fragment then replaces the camera fragment in the
	 * container.
	 */
	private void showCropFragment(int initOrientation, String filePath, int type) {
		Intent intent = new Intent();
		intent.putExtra("image-path",filePath);
		intent.putExtra("scale", false);
		intent.putExtra("return-data", false);

		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		// for determin which flip animate to use.
		intent.putExtra("init_orientation", initOrientation);
		intent.putExtra("type", type);
		
		// The callback is set again before every show, not just once in onCreate.
		cropFragment.setCropCallback(this);
		cropFragment.setExtras(intent.getExtras());

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, cropFragment)
				.show(cropFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void onPhotoDecoded(Bitmap data) {
		// The bitmap is stored at JPEG quality 100, and cropping starts with initial orientation
		// 0. If the write fails, the error is only logged and no crop screen appears.
		LogUtil.info("cwaccamera", "onTakePhotoSuccess");
		if (data != null) {
			try {
				FileOutputStream foutput = new FileOutputStream(tempFile);
				data.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
				foutput.close();
				if (getIntent().getIntExtra("mType", 0) != -1) {
					shootType = getIntent().getIntExtra("mType", 0);
				}
				showCropFragment(0, tempFile.getAbsolutePath(), shootType);
			} catch (Exception e1) {
				LogUtil.error(className,
						"Error while creating temp file" + e1);
			}
		}
	}

	@Override
	public void onPhotoBytes(byte[] data) {
		// the first shot always starts with -1, later shots follow the exif check
		int initOrientation = -1;
		int rotatedOrientation = 0;
		LogUtil.info("cwaccamera", "onTakePhotoSuccess");
		if (data != null) {
			try {
				// Deleting and recreating the file means only the new bytes are in it before EXIF
				// is read back from disk.
				tempFile.delete();
				tempFile.createNewFile();
				FileOutputStream foutput = new FileOutputStream(tempFile);
				foutput.write(data);
				foutput.close();
				
				
				System.gc();
				ExifInterface exif = new ExifInterface(tempFile.getAbsolutePath());
				// 100 is the fallback when the file has no orientation tag, so only a real tag
				// value of 6 takes the branch below.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 100);
				// 6-----------x is right
				if (orientation == 6) {
				    LogUtil.info(CropImage.class.getName(), "TAG_ORIENTATION exif info1:" + orientation);
				    // The tag is rewritten to "0" inside the file itself, and rotatedOrientation
				    // is set to -1.
				    exif.setAttribute(ExifInterface.TAG_ORIENTATION, "0");
				    exif.saveAttributes();
				    LogUtil.info(CropImage.class.getName(), "TAG_ORIENTATION exif info2:" + exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 100));
				    rotatedOrientation = -1;
				}
				if (getIntent().getIntExtra("mType", 0) != -1) {
					shootType = getIntent().getIntExtra("mType", 0);
				}
				// Example: the first shot always sends -1. A later shot sends -1 if its tag was 6,
				// and 0 otherwise.
				if (firstShot) {
					firstShot = false;
				}else{
					initOrientation = rotatedOrientation;
				}
				showCropFragment(initOrientation, tempFile.getAbsolutePath(), shootType);
			} catch (Exception e1) {
				LogUtil.error(className,
						"Error while creating temp file" + e1);
			}
		}
	}

	@Override
	public void onCropBitmap(Bitmap bmp) {
		if (bmp != null) {
			
			try {
				// The cropped image overwrites the file the crop read from, so the upload screen
				// receives the same path.
				FileOutputStream foutput = new FileOutputStream(tempFile);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
				foutput.close();
				Intent intent = new Intent(CWACCameraActivity.this, UploadPicToJieTiActivity.class);
				Problem problem = new Problem();
				problem.imgPath = tempFile.getAbsolutePath();
				intent.putExtra("problem", problem);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				// Any failure while writing or launching shows the out-of-memory toast and keeps
				// this activity open.
				UiHelper.showToast(CWACCameraActivity.this,getString(R.string.oom));
			}
		}
	}

	@Override
	public void onPhotoError(String photoPath) {
		try {
			// An empty or null path does nothing, and the camera screen stays as it was.
			if (!TextUtils.isEmpty(photoPath)) {
				// The photo is copied into tempFile and gets the same orientation-6 rewrite as
				// onPhotoBytes. Cropping here always starts at orientation 0.
				FileUtil.copyFile(new File(photoPath), tempFile);
				System.gc();
				ExifInterface exif = new ExifInterface(tempFile.getAbsolutePath());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 100);
				// 6-----------x is right
				if (orientation == 6) {
				    LogUtil.info(CropImage.class.getName(), "TAG_ORIENTATION exif info1:" + orientation);
				    exif.setAttribute(ExifInterface.TAG_ORIENTATION, "0");
				    exif.saveAttributes();
				    LogUtil.info(CropImage.class.getName(), "TAG_ORIENTATION exif info2:" + exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 100));
				}
				showCropFragment(0, tempFile.getAbsolutePath(), shootType);
			}

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onCropError(Object e) {
		// Only an OutOfMemoryError shows a toast, but every crop error finishes the activity.
		if(e instanceof OutOfMemoryError){
			UiHelper.showToast(CWACCameraActivity.this,getString(R.string.oom));
		}
		finish();
	}

	@Override
	public void onCropCancel() {
		finish();
	}

	@Override
	public void onClick(View v) {

	}
}
