/*
 * Click handler for the option buttons of one question page in ExcercisePaperActivity. It restyles
 * every child of optionLayout so that the tapped option shows as chosen, then passes the option's
 * label to saveAnswer under this listener's page. Finally it advances the activity's viewPager one
 * step based on the activity's currentIndex. The other view fields are carried along for the page
 * they belong to and are not read by the click path.
 */
package com.renvenia.melrivo.excercise;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrivo.teacher.R;

/**
 * Answer choice for one question: selects the tapped option, saves it and moves to the next page.
 * optionLayout and page must be set before the first click.
 */
final class AnswerSheetClickListener implements View.OnClickListener {

    final ExcercisePaperActivity activity;
    ViewGroup optionLayout;
    WebView bodyView;
    View optionA, optionB, optionC, optionD;
    View gapA, gapB, gapC, gapD;
    View nextView;
    View previousView;
    View submitView;
    View titleView;
    View progressView;
    View answerView;
    View backView;
    View timeView;
    int page;

    AnswerSheetClickListener(ExcercisePaperActivity activity) {
        this.activity = activity;
        // -1 means no page has been assigned yet; if page is never set, saveAnswer receives -1.
        page = -1;
    }


    @Override
    public void onClick(View view) {
        // The label text itself is what gets saved as the answer, so the clicked view must be a
        // TextView or this cast throws ClassCastException.
        String num = ((TextView) view).getText().toString();
        // Tapping an option that is already selected does nothing: there is no restyle, no save
        // and no page change.
        if (!view.isSelected()) {
            // The tapped child is selected and every other child is deselected; children that are
            // not TextViews only get the selected flag and keep their colours.
            for (int i = 0; i < optionLayout.getChildCount(); i++) {
                if (optionLayout.getChildAt(i) == view) {
                    optionLayout.getChildAt(i).setSelected(true);
                    if (optionLayout.getChildAt(i) instanceof TextView) {
                        optionLayout.getChildAt(i).setBackgroundResource(R.drawable.circle_shape_green_stroke);
                        ((TextView) optionLayout.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } else {
                    optionLayout.getChildAt(i).setSelected(false);
                    if (optionLayout.getChildAt(i) instanceof TextView) {
                        optionLayout.getChildAt(i).setBackgroundResource(R.drawable.circle_shape_tran_stroke);
                        ((TextView) optionLayout.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.tab_select));
                    }
                }
            }
            // The answer is saved before paging, so it is still recorded on the last page, where
            // no move happens.
            activity.saveAnswer(page, num);
            // Move on to the next page unless this is the last one
            if (activity.currentIndex < activity.getPageCount() - 1) {
                // The move is relative to currentIndex, the page the pager shows, not to page;
                // e.g. with 10 pages, index 8 moves to 9, and index 9 stays put.
                activity.viewPager.setCurrentItem(activity.currentIndex + 1, true);
            }
        }
    }
}
