/*
 * Turns a page of the problem list reply into rows of the local problem store. The body is parsed
 * as a PAModel. On status 0 with a result, the store may first be emptied, then each question with
 * an image id becomes a Problem, its read state is looked up among unread records, and its row is
 * updated if one with the same image uuid exists or inserted if not. The callback then receives
 * the whole PAModel, while other statuses, null parses and JSON syntax errors go to onFailure.
 */
package com.renvenia.melrivo.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.model.PAModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.QuestionResult;
import com.renvenia.melrivo.model.UnReadModel;
import com.renvenia.melrivo.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ProblemListHandler extends AsyncHttpResponseHandler
{
    final ProblemApi api;
    /**
     * Set from ProblemApi's reload flag; when true, every stored problem is deleted before this
     * page is written.
     */
    final boolean clearBeforeSync;
    /**
     * Fixed to true, which makes each problem's status come from the unread lookup.
     */
    final boolean statusFlag = true;

    ProblemListHandler(ProblemApi api, boolean clearBeforeSync)
    {
        this.api = api;
        this.clearBeforeSync = clearBeforeSync;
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
        String str = new String(responseBody);
        // Without a callback the reply is neither parsed nor stored.
        if (this.api.callback == null)
            return;
        Gson gson = new Gson();
        try
        {
            PAModel paModel = gson.fromJson(str, PAModel.class);
            if (paModel == null)
            {
                this.api.callback.onFailure("empty response");
                return;
            }
            if ((paModel.status == 0) && (paModel.result != null))
            {
                // Deleting before the loop makes a reload replace what was stored with this page's
                // problems.
                if (this.clearBeforeSync)
                    ProblemDao.deleteAll(this.api.context);
                for (int i = 0; i < paModel.result.size(); i++)
                {
                    Problem problem = new Problem();
                    QuestionResult questionResult = paModel.result.get(i);
                    // Entries missing a question or an image id are skipped and never reach the
                    // store.
                    if ((questionResult == null) || (questionResult.question == null) || (questionResult.question.image_id == null))
                        continue;
                    // Single quotes are stripped from the id used for the unread lookup, while
                    // imgUuid keeps the raw id until it is stripped the same way below.
                    String imageId = questionResult.question.image_id.replaceAll("'", "");
                    problem.timeStamp = questionResult.question.update_time;
                    problem.img_url = questionResult.question.image_path;
                    problem.imgUuid = questionResult.question.image_id;
                    // For image_status 0 or 1, the first answer supplies content and kind, with
                    // kind being subject minus one, so subject 3 gives kind 2. Status 1 with no
                    // answers gets a fixed text and kind -4, and other statuses leave both unset.
                    if (questionResult.question.image_status == 0)
                    {
                        if ((questionResult.answers != null) && (questionResult.answers.size() > 0))
                        {
                            problem.content = questionResult.answers.get(0).question_body;
                            problem.kind = (-1 + questionResult.answers.get(0).subject);
                        }
                    }
                    else if (questionResult.question.image_status == 1)
                    {
                        if ((questionResult.answers != null) && (questionResult.answers.size() > 0))
                        {
                            problem.content = questionResult.answers.get(0).question_body;
                            problem.kind = (-1 + questionResult.answers.get(0).subject);
                        }
                        else
                        {
                            problem.content = "\u5c0f\u4f19\u4f34\u5df2\u56de\u7b54";
                            problem.kind = -4;
                        }
                    }
                    problem.id = String.valueOf(questionResult.question.id);
                    Context ctx = this.api.context;
                    int searchType = questionResult.question.search_type;
                    boolean b = this.statusFlag;
                    int state = 0;
                    int statusCode;
                    // Because statusFlag is true, state is 3 here, so the unread lookup below
                    // decides the status.
                    if (b)
                    {
                        state = 3;
                    }
                    // With the flag set, the status tells whether an unread record exists for the image.
                    if (state == 3)
                    {
                        ContentValues unreadValues = new ContentValues();
                        unreadValues.put("image_id", imageId);
                        String[] unreadArgs = new String[1];
                        unreadArgs[0] = String.valueOf(imageId);
                        Cursor unreadCursor = ctx.getContentResolver().query(UnReadModel.Columns.URI, null, "image_id = ?", unreadArgs, null);
                        int count = unreadCursor.getCount();
                        if (unreadCursor != null)
                            unreadCursor.close();
                        // An image with at least one unread record gets status 2 and otherwise 1;
                        // statusCode is then set to 200.
                        statusCode = count > 0 ? 2 : 1;
                    }
                    else
                    {
                        statusCode = searchType;
                    }
                    if (state == 3)
                    {
                        problem.status = statusCode;
                        problem.statusCode = 200;
                    }
                    else if (state == 0)
                    {
                        problem.status = state;
                        problem.statusCode = statusCode;
                    }
                    Context context = this.api.context;
                    ContentValues values = new ContentValues();
                    // Fields not set above, such as user_name and image_path, are written with
                    // whatever the new Problem holds.
                    values.put("user_name", problem.user_name);
                    values.put("image_path", problem.imgPath);
                    String imageUuid = problem.imgUuid.replaceAll("'", "");
                    values.put("image_uuid", imageUuid);
                    values.put("image_url", problem.img_url);
                    values.put("regResult", problem.regResult);
                    values.put("question_from", problem.from);
                    values.put("timeStamp", Long.valueOf(problem.timeStamp));
                    values.put("status", Integer.valueOf(problem.status));
                    values.put("statusCode", Integer.valueOf(problem.statusCode));
                    values.put("content", problem.content);
                    values.put("kind", Integer.valueOf(problem.kind));
                    values.put("id", problem.id);
                    String[] selectionArgs = new String[1];
                    selectionArgs[0] = imageUuid;
                    // The image uuid serves as the key: an existing row for it is updated in place
                    // and otherwise a new row is inserted, so fetching the same question again
                    // updates it rather than adding it twice.
                    Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, null, "image_uuid = ?", selectionArgs, "timestamp DESC");
                    if (cursor.getCount() > 0)
                        context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", selectionArgs);
                    else
                        context.getContentResolver().insert(Problem.Columns.URI, values);
                    if (cursor != null)
                        cursor.close();
                }
                // Called once, after all rows are written, with the parsed model rather than the
                // stored Problems.
                this.api.callback.onSuccess(paModel);
                return;
            }
            LogUtil.debug(ProblemApi.TAG, "get problem_answer list failed");
            // A non-zero status or a null result reports the model's toString text.
            this.api.callback.onFailure(paModel.toString());
        }
        catch (JsonSyntaxException jsonSyntaxException)
        {
            this.api.callback.onFailure(jsonSyntaxException.toString());
        }
    }
}
