package com.renvenia.melrivo.ocr.corp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivo.teacher.R;

/**
 * 横屏剪裁
 * The crop step of the in-app camera, in the camera's own screen: the photo at "image-path" with
 * a crop box of aspectX:aspectY, 4/5 of its short side, centred. Confirm hands the cropped picture
 * to the CropCallback; retake closes the camera screen with result 3000, which opens the camera
 * again.
 */
public class CropImageLandscapeFragment extends Fragment {
    /** Result code of the camera screen that asks for the camera again. */
    static final int RESULT_RETAKE = 3000;

    CropCallback callback;
    private Bundle extras;
    private CropImageView imageView;
    private Bitmap bitmap;
    private HighlightView highlight;

    public CropImageLandscapeFragment() {
    }

    public void setCropCallback(CropCallback callback) {
        this.callback = callback;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crop_image_landscape, container, false);
        imageView = (CropImageView) view.findViewById(R.id.crop_landscape_image);
        view.findViewById(R.id.crop_landscape_confirm).setOnClickListener(new LandscapeConfirmListener(this));
        view.findViewById(R.id.crop_landscape_retake).setOnClickListener(new LandscapeRetryClickListener(this));
        loadPhoto();
        return view;
    }

    private void loadPhoto() {
        String path = extras == null ? null : extras.getString("image-path");
        if (path == null) {
            return;
        }
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Decode target: at least 1024 px, or the screen's longer side when that is larger.
            int maxSide = Math.max(1024, Math.max(metrics.widthPixels, metrics.heightPixels));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            CropImage.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while the halved long side would still reach maxSide. For
            // example, a 4000 px wide photo with maxSide 1920 decodes at inSampleSize 2 (2000 px),
            // because 4000 / 4 = 1000 falls below 1920. Unknown bounds (zero or negative) leave it
            // at 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            bitmap = CropImage.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            if (callback != null) {
                callback.onCropError(e);
            }
            return;
        }
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmapAndReset(bitmap, true);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int aspectX = extras.getInt("aspectX");
        int aspectY = extras.getInt("aspectY");
        // The box starts at 4/5 of the shorter side, with its long side along the aspect. For
        // example, a 2000x1500 bitmap with aspect 4:3 gives 1200x900, placed at (400, 300).
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        // If either aspect value is 0, the box is square and can be resized freely.
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        highlight = new HighlightView(imageView);
        // Both rects are in bitmap pixels. If the view is not laid out yet, this matrix is stale,
        // but the later setImageMatrix after layout moves the box into place.
        highlight.setup(imageView.getImageMatrix(), new Rect(0, 0, width, height),
                new RectF(x, y, x + cropWidth, y + cropHeight), false, aspectX != 0 && aspectY != 0);
        highlight.focused = true;
        imageView.addHighlight(highlight);
    }

    /** The picture inside the crop box, or null when there is none. */
    Bitmap cropBitmap() {
        if (bitmap == null || highlight == null) {
            return null;
        }
        Rect r = highlight.getCropRect();
        // The float box is truncated to whole pixels and clipped to the bitmap where they overlap,
        // so createBitmap gets bounds inside it.
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Closes the camera screen asking for a new shot. */
    void retake() {
        // The result must be set before finish, or the caller does not receive it.
        getActivity().setResult(RESULT_RETAKE);
        getActivity().finish();
    }
}
