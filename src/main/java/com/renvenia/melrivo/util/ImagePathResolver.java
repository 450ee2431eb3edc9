/*
 * Turns an image URI into a file path, or returns null and shows a centred toast when nothing
 * usable is found. A URI the content resolver can query is read from the DATA column of its first
 * row, where null and the text "null" both count as missing. A URI with no cursor is taken as a
 * file path that must exist. Any exception is only logged and returns null without a toast, for
 * example an empty cursor whose read fails after moveToFirst.
 */
package com.renvenia.melrivo.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.melrivo.teacher.R;

import java.io.File;

/**
 * 从图片的URI解析出图片的路径
 * 相册和相机的路径是从URI中解析出来的
 */
public final class ImagePathResolver {
    public static String resolvePath(Activity activity, Uri imageUri) {
        String uri = null;
        try {
            Cursor cursor = activity.getContentResolver().query(imageUri, null, null, null, null);
            String noImage = activity.getResources().getString(R.string.cant_find_pictures);
            if (cursor != null) {
                cursor.moveToFirst();
                uri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                if (uri == null || uri.equals("null")) {
                    Toast toast = Toast.makeText(activity,
                            noImage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    uri = null;
                }
            } else {
                File file = new File(imageUri.getPath());
                if (!file.exists()) {
                    Toast toast = Toast.makeText(activity,
                            noImage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    uri = null;
                } else
                    uri = file.getAbsolutePath();
            }

        } catch (Exception e) {
            LogUtil.debug("select_pic", String.valueOf(e));
            uri = null;
        }
        return uri;
    }
}
