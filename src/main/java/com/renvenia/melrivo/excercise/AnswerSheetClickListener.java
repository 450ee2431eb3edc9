package com.renvenia.melrivo.excercise;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrivo.teacher.R;

/**
 * Answer choice for one question: selects the tapped option, saves it and moves to the next page.
 * container and selectedIndex must be set before the first click.
 */
final class AnswerSheetClickListener implements View.OnClickListener {

    final ExcercisePaperActivity activity;
    ViewGroup container;
    WebView webView;
    View nextView;
    View previousView;
    View submitView;
    View titleView;
    View progressView;
    View answerView;
    View backView;
    View timeView;
    int selectedIndex;

    AnswerSheetClickListener(ExcercisePaperActivity activity) {
        this.activity = activity;
        // Minus one until a question index is set.
        selectedIndex = -1;
    }


    @Override
    public void onClick(View view) {
        // The option's label text is the answer that gets saved.
        String num = ((TextView) view).getText().toString();
        // Tapping the option that is already selected does nothing, so it is not saved twice and
        // the page does not advance.
        if (!view.isSelected()) {
            // Restyles every child, so exactly one option stays selected. Children that are not
            // TextViews only get their selected flag changed.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) == view) {
                    container.getChildAt(i).setSelected(true);
                    if (container.getChildAt(i) instanceof TextView) {
                        container.getChildAt(i).setBackgroundResource(R.drawable.circle_shape_green_stroke);
                        ((TextView) container.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.white));
                    }
                } else {
                    container.getChildAt(i).setSelected(false);
                    if (container.getChildAt(i) instanceof TextView) {
                        container.getChildAt(i).setBackgroundResource(R.drawable.circle_shape_tran_stroke);
                        ((TextView) container.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.tab_select));
                    }
                }
            }
            activity.saveAnswer(selectedIndex, num);
            // Move on to the next page unless this is the last one
            if (activity.currentIndex < activity.getPageCount() - 1) {
                // Moves to the next page with animation.
                activity.viewPager.a(activity.currentIndex + 1, true);
            }
        }
    }
}
