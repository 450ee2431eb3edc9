/*
 * Toggles PaperSettingDialog between ask and choice modes. It flips askMode, swaps which of the
 * two views is selected, loads the matching count labels and installs a new spinner adapter. Ask
 * mode uses paper_count2 and choice mode uses paper_count. The Begin handler later reads askMode
 * to set paperType and parses the chosen label as the question count.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;
import android.widget.ArrayAdapter;

import com.melrivo.teacher.R;

final class PaperSettingToggleListener implements
        View.OnClickListener {

    final PaperSettingDialog dialog;

    PaperSettingToggleListener(PaperSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.askMode = !dialog.askMode;
        if (!dialog.askMode) {
            dialog.questionLayout.findViewById(R.id.ask).setSelected(false);
            dialog.questionLayout.findViewById(R.id.chose).setSelected(true);
            dialog.countLabels = dialog.context.getResources()
                    .getStringArray(R.array.paper_count);
        } else {
            dialog.questionLayout.findViewById(R.id.ask).setSelected(true);
            dialog.questionLayout.findViewById(R.id.chose).setSelected(false);
            dialog.countLabels = dialog.context.getResources()
                    .getStringArray(R.array.paper_count2);

        }
        // A new adapter is needed because the label array itself is replaced; dialog.countAdapter
        // and countLabels are kept in step for other readers.
        dialog.countAdapter = new ArrayAdapter<String>(
                dialog.context, R.layout.paper_count_spinner_item,
                dialog.countLabels);
        dialog.paperCountSpinner.setAdapter(dialog.countAdapter);
    }
}
