/*
 * Deletes a batch of selected questions one at a time. Each successful server delete removes the
 * matching problem and answer rows locally, drops that id from the holder's pending list, and asks
 * the API to delete the next one. When the list empties, or on the first failure, it hides the
 * loading indicator, leaves select mode and refreshes the edit state. After a failure, the
 * remaining ids are not sent.
 */
package com.renvenia.melrivo.fragment;

import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ProblemApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.model.DeletePAModel;

/**
 * 删除图片回调
 */
final class DeleteImageCallback implements ResultCallback {
    final AllQuestionDeleteCallback holder;
    final ProblemApi deleteQueue;

    DeleteImageCallback(AllQuestionDeleteCallback holder, ProblemApi deleteQueue) {
        this.holder = holder;
        this.deleteQueue = deleteQueue;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result instanceof DeletePAModel) {
            DeletePAModel paModel = (DeletePAModel) result;
            String uuid = paModel.imageId;
            ProblemDao.deleteByUuid(holder.fragment.getActivity(), uuid);
            AnswerDao.deleteAnswer(holder.fragment.getActivity(), uuid);

            // Removing by uuid keeps index 0 on the next id still to delete. For example, with ids
            // [a, b, c], a finishes, [b, c] remain, and b is sent next.
            holder.ids.remove(uuid);

            if (holder.ids.size() > 0) {
                deleteQueue.deleteImage((String) holder.ids.get(0));
            } else {//删除结束
                if (null != holder.fragment.activity) {
                    ((BaseFragmentActivity) holder.fragment.activity).showLoading(false, null);
                }
                holder.fragment.adapter.setSelectMode(false);
                holder.fragment.refreshEditState();
            }
        }
    }

    @Override
    public final void onFailure(Object result) {
        if (holder.fragment.getActivity() != null) {
            Toast.makeText(holder.fragment.getActivity(), String.valueOf(result), Toast.LENGTH_LONG).show();
        }
        if (null != holder.fragment.activity) {
            ((BaseFragmentActivity) holder.fragment.activity).showLoading(false, null);
        }
        holder.fragment.adapter.setSelectMode(false);
        holder.fragment.refreshEditState();
    }
}
