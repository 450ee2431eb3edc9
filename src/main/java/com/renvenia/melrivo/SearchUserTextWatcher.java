/*
 * Switches the user search screen between its idle and typing states after each edit of noteInput.
 */
package com.renvenia.melrivo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenia.melrivo.model.RecommandUsrModel;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;

final class SearchUserTextWatcher implements TextWatcher {
    final SearchUserActivity activity;

    SearchUserTextWatcher(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty input shows the animation and the recommendations again, shows the right button
        // only for parent accounts, and hides the empty view. It makes the clear button INVISIBLE,
        // so the button keeps its space.
        if (StringUtils.isEmpty(activity.noteInput.getText().toString())) {
            activity.animationLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isParent()) {
                activity.rightNavButton.setVisibility(View.VISIBLE);
            }
            activity.emptyView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.userAdapter.setRecommendUsers(activity.recommendUser);
            return;
        } else {
            // While typing, the right button and the animation are hidden and the clear button is
            // shown. Passing null drops the recommendations, and emptyView is left as it was.
            activity.rightNavButton.setVisibility(View.INVISIBLE);
            activity.animationLayout.setVisibility(View.INVISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.userAdapter.setRecommendUsers((RecommandUsrModel.RecommandUsr) null);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }
}
