/*
 * Handles the HTTP reply to an image delete request made by ProblemApi.deleteImage and reports to
 * the callback held on that api object. A failure passes on the error text. A success parses the
 * body as a DeletePAModel, stamps it with the deleted image id and passes it on only when its
 * status is 0.
 */
package com.renvenia.melrivo.account;

import com.renvenia.melrivo.model.DeletePAModel;
import com.renvenia.melrivo.util.LogUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class DeleteImageHandler extends AsyncHttpResponseHandler
{
    final ProblemApi api;
    final String imageId;

    /**
     * Keeps the api so that its callback is read when the reply arrives, and keeps the id so it
     * can be set on the parsed model.
     */
    DeleteImageHandler(ProblemApi api, String imageId)
    {
        this.api = api;
        this.imageId = imageId;
    }

    @Override
    public final void onFailure(int httpStatus, Header[] headers, byte[] responseBody, Throwable error)
    {
        if (this.api.callback != null)
            this.api.callback.onFailure(error.toString());
    }

    @Override
    public final void onSuccess(int httpStatus, Header[] headers, byte[] responseBody)
    {
        if (this.api.callback != null)
        {
            try
            {
                String str = new String(responseBody);
                Gson gson = new Gson();
                DeletePAModel deleteModel = gson.fromJson(str, DeletePAModel.class);
                deleteModel.imageId = this.imageId;
                // A non-zero status is only logged, so the callback hears nothing in that case,
                // and the same holds when parsing throws.
                if (deleteModel.status == 0)
                {
                    this.api.callback.onSuccess(deleteModel);
                    return;
                }
                LogUtil.debug(ProblemApi.TAG, "status = " + deleteModel.status);
                return;
            }
            catch (Exception exception)
            {
                LogUtil.debug(ProblemApi.TAG, String.valueOf(exception));
            }
            return;
        }
    }
}
