/*
 * Camera screen built on CameraFragment: onCreate gives the parent a host from CameraConfigBuilder
 * and CameraCallback, and onCreateView puts the parent's camera view inside the camera_fragment
 * layout with an optional mask overlay. Buttons open the gallery, cancel, take a photo, cycle the
 * flash icon, switch cameras, or show and hide a tips image. Cancelling and switching cameras both
 * finish the host activity with distinct result codes that tell the caller what happened. A
 * gallery pick is resolved to a file path and passed to pickListener.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvenia.melrivo.camera.CameraConfigBuilder;
import com.renvenia.melrivo.camera.CameraFragment;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.PhotoCallback;
import com.melrivo.teacher.R;

public class DemoCameraFragment extends CameraFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final static String TAG = DemoCameraFragment.class.getName();
    ImageView takePhotoButton;
    ImageView albumButton;
    ImageView tipsView;
    private ImageView flashToggle;
    private ImageView frontCameraButton;
    private ImageView cancelButton;
    private CameraCallback cameraCallback;

    PhotoCallback pickListener;

    /**
     * Only read through isReady in this class.
     */
    boolean ready = false;
    boolean takePhotoRequested = false;

    /**
     * Cycles 0, 1, 2, shown as off, on and auto icons; here only the icon changes.
     */
    public int flashMode = 0;

    /**
     * Evaluated once, when the fragment is constructed.
     */
    public boolean hasCamera = (Camera.getNumberOfCameras() > 0);

    String pendingPath = null;

    //初始化默认时后摄像头
    boolean frontCamera = false;
    private boolean switchEnabled = false;


    /**
     * The take-photo button always records the request but calls takePicture only while this flag
     * is true.
     */
    boolean captureOnReady = false;

    int cameraIndex = 0;


    private boolean showMask=true;

    /**
     * Stores useFFC in the fragment arguments under the given key.
     */
    static DemoCameraFragment newInstance(boolean useFFC) {
        DemoCameraFragment f = new DemoCameraFragment();
        Bundle b = new Bundle();

        b.putBoolean("com.commonsware.cwac.camera.demo.USE_FFC", useFFC);
        f.setArguments(b);
        return (f);
    }


    public DemoCameraFragment() {

    }

    public final void setPickListener(PhotoCallback pickListener) {
        this.pickListener = pickListener;
    }

    final boolean isReady() {
        return (ready);
    }


    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // 102 is the request code used for the gallery pick in onClick.
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {

                    // The file path is read from the MediaStore DATA column; if the query returns
                    // no cursor, the URI's own path is used, and if there is no row or no such
                    // column imgPath stays null.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getActivity().getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);

                    String imgPath = null;
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imgPath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    } else {
                        imgPath = selectedImage.getPath();
                    }

                    LogUtil.info(TAG, "image path: " + imgPath);
                    // The resolved path, or null, is passed to pickListener through onPhotoError.
                    if (pickListener != null)
                        pickListener.onPhotoError(imgPath);
                }
                break;
        }
        // The parent also receives every result, including 102.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_album_iv:
                Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picIntent, 102);
                break;
            case R.id.camera_cancel_btn:
                // 100010 is the result code that reports a cancel to the calling activity.
                getActivity().setResult(100010);
                getActivity().finish();
                break;
            case R.id.take_photo:
                takePhotoRequested = true;
                if (captureOnReady)
                    takePicture();
                break;
            case R.id.flash_toogle_iv:

                int drawResId = R.drawable.ic_flash_off;
                // Pre-increment then modulo 3: 0 becomes 1 (on), 1 becomes 2 (auto), 2 becomes 3 %
                // 3 = 0 (off).
                flashMode = ++flashMode % 3;
                if (flashMode == 0) {
                    drawResId = R.drawable.ic_flash_off;
                } else if (flashMode == 1) {
                    drawResId = R.drawable.ic_flash_on;
                } else if (flashMode == 2) {
                    drawResId = R.drawable.ic_flash_auto;
                }

                flashToggle.setImageResource(drawResId);
                break;
            case R.id.camera_front:
                // The screen does not switch cameras itself; it finishes with 3001 when the front
                // camera is requested and 3002 when the back one is. For example, launched with
                // frontCamera false, a tap returns 3001.
                if (!frontCamera) {
                    frontCamera = true;
                    getActivity().setResult(3001);
                    getActivity().finish();
                } else {
                    frontCamera = false;
                    getActivity().setResult(3002);
                    getActivity().finish();
                }
                break;
            case R.id.camera_tip:
                tipsView.setVisibility(View.VISIBLE);
                break;
            case R.id.tips:
                tipsView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be set here, before onCreateView calls super.onCreateView to build the
        // camera view.
        cameraCallback = new CameraCallback(this, this.getActivity());

        CameraConfigBuilder configBuilder = new CameraConfigBuilder(cameraCallback);
        CameraConfigBuilder builder = configBuilder.applyDefaults();

        setHost(builder.build());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The parent's camera view is created first and then added into the R.id.camera container
        // of this layout.
        View cameraView = super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.camera_fragment, container, false);


        final TextView tv = (TextView) result.findViewById(R.id.camera_hint);

        takePhotoButton = (ImageView) result.findViewById(R.id.take_photo);
        takePhotoButton.setOnClickListener(this);

        albumButton = (ImageView) result.findViewById(R.id.open_album_iv);
        albumButton.setOnClickListener(this);

        flashToggle = (ImageView) result.findViewById(R.id.flash_toogle_iv);
        flashToggle.setOnClickListener(this);
        cancelButton = (ImageView) result.findViewById(R.id.camera_cancel_btn);
        frontCameraButton = (ImageView) result.findViewById(R.id.camera_front);


        //初始化是否能切换前后摄像头
        switchEnabled = getActivity().getIntent().getBooleanExtra("switchEnabled", false);
        //初始化默认打开前后摄像头
        frontCamera = getActivity().getIntent().getBooleanExtra("frontCamera",false);

        // The switch button appears only when the device reports a camera and the intent enabled
        // switching.
        if(hasCamera && switchEnabled)
            frontCameraButton.setVisibility(View.VISIBLE);
        else frontCameraButton.setVisibility(View.GONE);

        frontCameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        ((ViewGroup) result.findViewById(R.id.camera)).addView(cameraView);
        // The mask is added after the camera view, so it is drawn on top; without it the hint text
        // is hidden.
        if(showMask) {
            View mask= LayoutInflater.from(getActivity()).inflate(R.layout.mask,null);
            ((ViewGroup) result.findViewById(R.id.camera)).addView(mask);
        }else {
            tv.setVisibility(View.GONE);
        }

        // The tips image starts hidden; camera_tip shows it and tapping the image hides it again.
        tipsView = (ImageView) result.findViewById(R.id.tips);
        result.findViewById(R.id.tips).setOnClickListener(this);
        result.findViewById(R.id.camera_tip).setOnClickListener(this);
        tipsView.setVisibility(View.GONE);

        return (result);
    }


    @Override
    public void onOptionsMenuClosed(Menu menu) {

        super.onOptionsMenuClosed(menu);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
