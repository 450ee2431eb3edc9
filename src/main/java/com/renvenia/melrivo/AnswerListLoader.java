/*
 * Fills the result page's answer list and pushes it to the page script, then marks the answer
 * whose questionId matches queId and refreshes the screen.
 */
package com.renvenia.melrivo;

import com.renvenia.melrivo.data.AnswerDao;
import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;

import java.util.ArrayList;

/**
 * 读取前三个答案及序号 3 的答案，交给网页显示
 */
final class AnswerListLoader implements Runnable {
    final ResultActivity activity;
    final String         questionId;

    AnswerListLoader(ResultActivity resultactivity, String s) {
        activity = resultactivity;
        questionId = s;
    }

    @Override
    public final void run() {
        // Without a questionId the task does nothing, so the page, views and progress indicator
        // are left untouched.
        if (questionId != null) {
            ArrayList arraylist = new ArrayList();
            // The activity receives the list before it is filled, so its answers field holds the
            // same loaded entries.
            activity.answers = arraylist;
            for (int i = 0; i < 3; i++) {
                Answer answer2 = AnswerDao.loadAnswer(ResultActivity.getInstance(), questionId, i);
                // Missing answers are skipped and the positions close up: if slot 1 is null, slot
                // 2's answer lands at position 1.
                if (answer2 != null)
                    arraylist.add(answer2);
            }

            // Slot 3 goes to the JSON builder as a separate argument instead of joining the list.
            Answer answer1 = AnswerDao.loadAnswer(ResultActivity.getInstance(), questionId, 3);
            activity.sendJavascript((new StringBuilder("setNewData(")).append(Utils2.toAnswerJson(arraylist, answer1)).append(");").toString());
            if (StringUtils.isNotEmpty(activity.queId)) {
                // j is a position in the filtered list, so showResult gets the index the page
                // sees; the loop stops at the first match.
                for (int j = 0; j < arraylist.size(); j++) {
                    String s;
                    if (!((Answer) arraylist.get(j)).questionId.equals(activity.queId))
                        continue;
                    s = (new StringBuilder("showResult(")).append(j).append(");").toString();
                    activity.sendJavascript(s);
                    break;
                }

            }
            activity.refreshViews();
            activity.dismissProgress();
        }
    }
}
