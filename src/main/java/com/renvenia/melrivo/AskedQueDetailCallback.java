/*
 * Receives the reply to a question-detail request for one pager page. On success with a non-null
 * result, it caches the detail in questionDetails under the question's feedback_id, and binds it
 * to the page's holder only if that position still shows the same question. Failures are ignored.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.AskedQuesModel;

final class AskedQueDetailCallback
    implements ResultCallback {
    final AskedQuesModel.AskedQue que;
    final int position;
    final AskedQueDetailViewPagerActivity activity;
    final AskedQueItemHolder holder;

    AskedQueDetailCallback(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1, AskedQuesModel.AskedQue askedque1, int i, AskedQueItemHolder askedqueitemholder1) {
        activity = askedquedetailviewpageractivity1;
        que = askedque1;
        position = i;
        holder = askedqueitemholder1;
    }

    @Override
    public final void onFailure(Object obj) {
    }

    @Override
    public final void onSuccess(Object obj) {
        AskedQuesDetailModel questiondetailmodel = (AskedQuesDetailModel)obj;
        if(questiondetailmodel.result != null) {
            activity.questionDetails.put(que.feedback_id, questiondetailmodel.result);
            synchronized(activity.pager) {
                // The page can be recycled for another question while the request runs, so this
                // feedback_id check, made under the pager lock, keeps a late reply off the wrong
                // page.
                if(que.feedback_id == activity.askedQuestions.get(position).feedback_id) {
                    activity.bindDetail(holder, questiondetailmodel.result);
                }
            }
        }
    }
}
