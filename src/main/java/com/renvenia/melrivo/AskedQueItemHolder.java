/*
 * Holds the widgets of one question detail page, plus its position, and acts as their click
 * handler. R.id.btn_jieda taps go to startChat and R.id.im_problem taps go to showQuestionImage.
 */
package com.renvenia.melrivo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivo.teacher.R;

final class AskedQueItemHolder implements View.OnClickListener {
    TextView titleView;
    WebView webView;
    View problemPanel;
    ImageView fullImageView;
    TextView contentView;
    View answerPanel;
    TextView timeView;
    /**
     * Both click actions pass this value, so it must match the page the holder is currently bound
     * to.
     */
    int position;
    ImageView thumbnailView;
    View emptyPanel;
    final AskedQueDetailViewPagerActivity activity;

    AskedQueItemHolder(AskedQueDetailViewPagerActivity askedquedetailviewpageractivity1) {
        activity = askedquedetailviewpageractivity1;
    }

    public final void onClick(View view) {
        if(view.getId() == R.id.btn_jieda)
            activity.startChat(position);
        else
        if(view.getId() == R.id.im_problem)
            activity.showQuestionImage(position);
    }
}
