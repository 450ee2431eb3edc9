/*
 * Confirmation handler for deleting questions from AllQuestionFragment. On confirm it shows a
 * loading overlay, then asks ProblemApi to delete an id, with a DeleteImageCallback holding both
 * this handler and the API instance. Cancelling does nothing.
 */
package com.renvenia.melrivo.fragment;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ProblemApi;
import com.renvenia.melrivo.util.DialogCallback;
import com.melrivo.teacher.R;

import java.util.ArrayList;

final class AllQuestionDeleteCallback implements DialogCallback {
    final ArrayList ids;
    final AllQuestionFragment fragment;

    AllQuestionDeleteCallback(final AllQuestionFragment fragment, final ArrayList ids) {
        super();
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        ((BaseFragmentActivity)this.fragment.activity).showLoading(true, this.fragment.getString(R.string.del_ing));
        final ProblemApi api = new ProblemApi(this.fragment.getActivity());
        // The callback is attached before the request is sent, so the result has a receiver.
        api.setCallback(new DeleteImageCallback(this, api));
        // Only the first id in the list is sent; an empty list throws IndexOutOfBoundsException
        // here.
        api.deleteImage((String)this.ids.get(0));
    }
}
