/*
 * Shows the subjects from SubjectData in a grid and sends the chosen subject id to
 * PaperSettingDialog. onCreate builds a SubjectGridAdapter over this dialog's subjects list, which
 * the adapter fills with names and icons, and registers this dialog as the grid's click listener.
 * Tapping an item whose status is not 0 passes its subjectId on and closes the dialog; tapping a
 * status 0 item does nothing.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.renvenia.melrivo.data.SubjectData;
import com.renvenia.melrivo.model.SubjectModel.SubjectItem;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class SubjectPickerDialog extends Dialog implements
        AdapterView.OnItemClickListener {
    Button checkAllButton;
    GridView subjectGrid;
    /**
     * Field initializers run after the Dialog constructor returns, so getContext() already returns
     * the context that was passed to super.
     */
    ArrayList<SubjectItem> subjects = SubjectData.loadSubjects(getContext());

    public SubjectPickerDialog(Context context) {
        super(context, R.style.class_dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search the layout set here.
        setContentView(R.layout.class_menu);
        SubjectGridAdapter gridAdapter = new SubjectGridAdapter(this,
                getContext());
        this.subjectGrid = ((GridView) findViewById(R.id.grid));
        this.subjectGrid.setAdapter(gridAdapter);
        this.subjectGrid.setOnItemClickListener(this);
        this.checkAllButton = ((Button) findViewById(R.id.check_all));
        this.checkAllButton
                .setOnClickListener(new SubjectPickerCancelListener(this));
        // GONE, so this button and its close listener stay hidden.
        this.checkAllButton.setVisibility(View.GONE);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        if (subjects.get(position).status != 0) {
            PaperSettingDialog.getInstance().setSubject(
                    subjects.get(position).subjectId);
            dismiss();
        }
    }
}
