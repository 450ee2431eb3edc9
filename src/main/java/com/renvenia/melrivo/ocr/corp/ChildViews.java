package com.renvenia.melrivo.ocr.corp;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片和控件的工具方法
 * Helpers of the crop screens: turning a bitmap, running a job behind a progress dialog, and the
 * child views of a view.
 */
public final class ChildViews {

    private ChildViews() {
    }

    /**
     * The bitmap turned by degrees (clockwise); the old bitmap is recycled when a new one is
     * made. A failed turn (out of memory) keeps the old bitmap.
     */
    static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Turns about the centre; createBitmap then sizes the output to the turned bounds, so 90
        // degrees on 400x300 gives 300x400.
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same bitmap (for an identity matrix); recycling it
            // then would break the returned one.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Runs job on a new thread while a progress dialog with the message shows; the dialog is
     * closed through the handler when the job ends.
     */
    static void startBackgroundJob(CropImage activity, String message, Runnable job, Handler handler) {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the job runs.
        ProgressDialog dialog = ProgressDialog.show(activity, null, message, true, false);
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    /** The direct children of a view group (none for any other view). */
    public static Iterable<View> getChildren(View view) {
        if (!(view instanceof ViewGroup)) {
            return Collections.<View>emptyList();
        }
        ViewGroup group = (ViewGroup) view;
        List<View> children = new ArrayList<View>(group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }
}
