package host;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's camera for the host (`camera FILE`) and tests: a back and a front camera, a shown SurfaceView gets its
 * surface (created, then sized after layout), and a picture taken hands the picture callback the bytes named with
 * {@link #nextPicture}; a shutter click before any is named waits for them. Use with
 * {@code @Config(shadows = {DeviceCamera.Lens.class, DeviceCamera.Surface.class})} and {@link #install()}.
 */
public final class DeviceCamera {
    private static byte[] picture;
    private static Camera.PictureCallback waiting;
    private static Camera waitingCamera;

    private DeviceCamera() {
    }

    /** Puts a back camera (0) and a front camera (1) on the device. */
    public static void install() {
        picture = null;
        waiting = null;
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** The bytes of the next picture; a shutter click already waiting gets them now. True when one was waiting. */
    public static boolean nextPicture(byte[] bytes) {
        if (waiting == null) {
            picture = bytes;
            return false;
        }
        Camera.PictureCallback callback = waiting;
        waiting = null;
        callback.onPictureTaken(bytes, waitingCamera);
        return true;
    }

    /** The camera: a picture is the bytes named last, delivered on the main looper as a device does. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                final Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg == null) {
                return;
            }
            if (picture == null) {
                waiting = jpeg;
                waitingCamera = camera;
                return;
            }
            final byte[] bytes = picture;
            picture = null;
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(bytes, camera));
        }
    }

    /** A SurfaceView shown on the screen gets its surface: created on attach, its size once laid out. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            final FakeSurfaceHolder holder = getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            view.post(() -> holder.emitSurfaceChanged(PixelFormat.RGBX_8888, view.getWidth(), view.getHeight()));
        }
    }
}
