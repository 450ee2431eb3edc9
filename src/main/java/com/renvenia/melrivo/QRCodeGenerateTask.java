/*
 * Builds a QR code bitmap off the main thread for the name card screen. onPreExecute shows the
 * generate_qr loading message, and doInBackground encodes url_msg from the QRCodeModel passed as
 * the first parameter. onPostExecute hides the loading view, then shows the bitmap in the given
 * ImageView, or a failure toast when encoding returned null.
 */
package com.renvenia.melrivo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenia.melrivo.model.QRCodeModel;
import com.renvenia.melrivo.zujuan.zxing.encoding.QRCodeUtil;
import com.melrivo.teacher.R;

final class QRCodeGenerateTask extends AsyncTask {
    final QRNameCardActivity activity;
    private ImageView imageView = null;

    public QRCodeGenerateTask(QRNameCardActivity ac, ImageView imageView) {
        this.activity = ac;
        this.imageView = imageView;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must receive a QRCodeModel first, with result set; otherwise the cast or field
        // read throws on the worker thread.
        String url = ((QRCodeModel) params[0]).result.url_msg;
        return QRCodeUtil.createQRCode(url);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        this.activity.showLoading(false, null);
        if (bitmap == null) {
            Toast.makeText(this.activity.getApplicationContext(), "生成名片失败", Toast.LENGTH_LONG).show();
        } else {
            this.imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading(true, activity.getString(R.string.generate_qr));
    }
}
