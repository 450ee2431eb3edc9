/*
 * Downloads the ad picture synchronously and caches the bitmap on the application object. It then
 * stores the picture PNG-encoded as a blob row tagged "AD" through the content resolver. It runs
 * on the thread AdResponseHandler starts, and it uses that handler's callback context.
 */
package com.renvenia.melrivo.account;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.data.ImageBlobUris;
import com.renvenia.melrivo.model.AdModel;

import java.io.ByteArrayOutputStream;

final class AdSaveTask
    implements Runnable
{

    final AdResponseHandler parent;
    final AdModel model;

    AdSaveTask(AdResponseHandler adresponsehandler, AdModel admodel)
    {
        parent = adresponsehandler;
        model = admodel;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(model.result.adv_pic_url);
        // A failed load stops here, so neither the application cache nor the stored blob changes.
        if (bitmap == null)
        {
            return;
        }
        EDUApplication.getInstance().setAdBitmap(bitmap);
        // The context comes from the ActivityApi held by the parent handler.
        Context context = parent.callback.context;
        ContentValues contentvalues = new ContentValues();
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
        contentvalues.put("image_model", "AD");
        contentvalues.put("data_blob", bytearrayoutputstream.toByteArray());
        context.getContentResolver().insert(ImageBlobUris.IMAGE_BLOB_URI, contentvalues);
    }
}
