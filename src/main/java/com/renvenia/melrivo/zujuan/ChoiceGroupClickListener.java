/*
 * Makes a set of views behave like a single-choice group.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class ChoiceGroupClickListener implements
        View.OnClickListener {

    final ArrayList views;
    final View.OnClickListener listener;
    final PaperSettingDialog dialog;

    ChoiceGroupClickListener(PaperSettingDialog dialog, ArrayList views,
                             View.OnClickListener listener) {
        super();
        this.dialog = dialog;
        this.views = views;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        View vi;
        for (Iterator iterator = views.iterator(); iterator
                .hasNext(); ) {
            vi = (View) iterator.next();
            if (vi.getId() == v.getId()) {
                vi.setSelected(true);
            } else {
                vi.setSelected(false);
            }
            // Called inside the loop, so with N views it fires N times with the clicked view; the
            // grade and count listeners only assign a field, so repeats give the same value.
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
