/*
 * Caches the eight views of one ranking row, so RankingAdapter.getView fills a recycled row
 * without looking its views up again.
 */
package com.renvenia.melrivo.rapidContest;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {

    final RankingAdapter adapter;
    TextView rankText;
    TextView nameText;
    ImageView avatarImage;
    ImageView profileImage;
    TextView schoolText;
    TextView gradeText;
    TextView timeText;
    TextView scoreText;

    RankingViewHolder(RankingAdapter adapter) {
        this.adapter = adapter;
    }
}
