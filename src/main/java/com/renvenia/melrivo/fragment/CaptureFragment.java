/*
 * Starts photo capture with either the system camera or an in-app camera, then continues the flow
 * from activity results. takePhoto stops early when Utils2.showOrderTipsIfNeeded returns true. The
 * system path stores the returned photo path, which the result for request code 2 later passes to
 * cropping. The in-app path uses request code 3, and its results can reopen the camera. The
 * take-photo button and startCapture both go through takePhoto.
 */
package com.renvenia.melrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenia.base.BaseFragment;
import com.melrivo.teacher.R;
import com.renvenia.melrivo.util.Utils2;
import com.umeng.analytics.MobclickAgent;

/**
 * 相机fragment
 */
public class CaptureFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set only by the system-camera path and read back when request code 2 returns RESULT_OK.
     */
    private String photoPath;

    /**
     * 拍照：使用系统相机或打开应用内相机
     */
    private void takePhoto() {
        if (Utils2.showOrderTipsIfNeeded(getActivity())) {
            return;
        }
        if (Utils2.usesSystemCamera()) {
            photoPath = Utils2.startSystemCapture(getActivity());
        } else {
            Utils2.openCamera(getActivity(), 3, false);
        }
    }

    @Override
    protected final String getPageName() {
        return this.getClass().getName();
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, null);
        // Registering an empty listener makes the root clickable, so taps on blank areas stop at
        // it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        view.findViewById(R.id.take_photo).setOnClickListener(this);
        return view;
    }

    @Override
    protected final void initData() {
    }

    public final void startCapture() {
        takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 starts cropping of the stored photo only on RESULT_OK. For request 3, a cancel
        // does nothing and result code 3001 reopens the camera with the flag true. Codes 3000 and
        // 3002 reopen it with false, and any other code is ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Utils2.startCropImage(
                            getActivity(), photoPath);
                }
                break;
            case 3:
                if (resultCode != Activity.RESULT_CANCELED) {
                    if (resultCode == 3001) {
                        Utils2.openCamera((Activity) activity, requestCode, true);
                    } else if (resultCode == 3002
                            || resultCode == 3000) {
                        Utils2.openCamera((Activity) activity, requestCode, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(CaptureFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CaptureFragment.class.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                takePhoto();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
