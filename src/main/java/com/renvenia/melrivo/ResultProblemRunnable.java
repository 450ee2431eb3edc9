/*
 * Applies a loaded Problem to ResultActivity. It marks the problem done and records its image id
 * as unread. Then, only if the image id with quotes stripped equals the activity's current problem
 * id, it replaces that problem and redraws the date, the HTML answer, the image and answer index
 * 1. A null problem does nothing.
 */
package com.renvenia.melrivo;

import android.text.TextUtils;
import android.util.Log;

import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.data.UnreadImageData;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.util.UiHelper;

final class ResultProblemRunnable implements Runnable {
    final ResultActivity activity;
    final Problem problem;

    ResultProblemRunnable(ResultActivity activity, Problem problem) {
        this.activity = activity;
        this.problem = problem;
    }

    @Override
    public final void run() {
        Log.e("test", "" + this.problem);
        if (this.problem != null) {
            ProblemDao.setStatusDone(this.activity, this.problem.imgUuid);
            UnreadImageData.saveImageId(this.activity, this.problem.imgUuid);

            String id = null;
            if (!TextUtils.isEmpty(this.problem.imgUuid)) {
                // Example: "'abc'" becomes "abc". The DAO calls above use the raw value; only the
                // comparison and the later loads use the stripped id. An empty or null imgUuid
                // leaves id null, so the match below fails.
                id = this.problem.imgUuid.replaceAll("'", "");
            }
            Log.e("test", "" + id);
            Log.e("test", "" + this.problem.imgUuid);
            if ((this.problem != null) && (this.activity.problem != null) && (this.activity.problem.imgUuid != null) && (this.activity.problem.imgUuid.equals(id))) {

                Log.e("test", "" + AnswerDao.loadAnswer(ResultActivity.activity, id, 0));

                this.activity.problem = this.problem;


                this.activity.showImageHtml(UiHelper.formatDate(this.activity.problem.timeStamp));
                this.activity.loadHtmlContent(id);

                this.activity.showImage(this.problem.img_url);

                this.activity.showAnswerIndex(1);
            }
        }
    }
}
