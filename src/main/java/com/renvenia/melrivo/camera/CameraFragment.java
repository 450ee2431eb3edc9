package com.renvenia.melrivo.camera;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support Fragment that shows the camera preview (CameraView) and takes pictures for its
 * CameraHost. Set the host (setHost) before the view is made.
 */
public class CameraFragment extends Fragment {
    private CameraView cameraView;
    private CameraHost host;

    /**
     * A host set after the view exists is handed to it too; before that, onCreateView passes it
     * on.
     */
    public void setHost(CameraHost host) {
        this.host = host;
        if (cameraView != null) {
            cameraView.setHost(host);
        }
    }

    public CameraHost getHost() {
        return host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(getActivity());
        cameraView.setHost(host);
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The camera is paused before super.onPause.
        if (cameraView != null) {
            cameraView.onPause();
        }
        super.onPause();
    }

    /** Takes a picture as bytes (the host's saveImage); nothing happens when no preview runs. */
    public void takePicture() {
        // The transaction wraps the current host; call setHost first or it gets null.
        takePicture(new PictureTransaction(host));
    }

    public void takePicture(PictureTransaction xact) {
        if (cameraView != null) {
            cameraView.takePicture(xact);
        }
    }

    public void cancelAutoFocus() {
        if (cameraView != null) {
            cameraView.cancelAutoFocus();
        }
    }

    /** Holds the screen in landscape while locked; free rotation again otherwise. */
    public void lockToLandscape(boolean enable) {
        // This does nothing while the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(enable ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
