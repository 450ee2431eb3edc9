/*
 * Dismisses the guide overlay on AskedQueDetailViewPagerActivity by hiding guideView, then records
 * the dismissal through AppPrefs.markAsked.
 */
package com.renvenia.melrivo;

import android.view.View;

import com.renvenia.melrivo.cache2.AppPrefs;

final class AskedQueDetailCloseClickListener implements View.OnClickListener {
    final AskedQueDetailViewPagerActivity activity;

    AskedQueDetailCloseClickListener(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1) {
        activity = askedquedetailviewpageractivity1;
    }

    public final void onClick(View view) {
        activity.guideView.setVisibility(View.GONE);
        AppPrefs.markAsked(activity);
    }
}
