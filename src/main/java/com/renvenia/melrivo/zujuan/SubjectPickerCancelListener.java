/*
 * Closes the subject picker when clicked; SubjectPickerDialog attaches it to its check_all button.
 */
package com.renvenia.melrivo.zujuan;

import android.view.View;

final class SubjectPickerCancelListener implements View.OnClickListener {
    final SubjectPickerDialog dialog;

    SubjectPickerCancelListener(SubjectPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
