/*
 * Holds the paper setup dialog, where the user picks a subject, question count and question type.
 * Begin sends an authorisation request whose ExamAuthCallback later calls startPapersDetail. The
 * most recently built instance is kept in a static field for getInstance, and setSubject writes to
 * a static button. Both depend on the dialog having been constructed and, for the button, created.
 * Choice buttons are wired through ChoiceGroupClickListener, which adds single-selection behaviour
 * to per-field listeners that write into the package-visible fields.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.renvenia.melrivo.account.DeviceBootstrap;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.model.ClassModel;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public final class PaperSettingDialog extends Dialog implements View.OnClickListener {
    /**
     * Overwritten by each constructor, so getInstance returns the newest dialog even after it is
     * dismissed.
     */
    private static PaperSettingDialog current;
    ArrayAdapter<String> countAdapter;
    String[] countLabels;
    LinearLayout questionLayout;
    boolean askMode = false;
    /**
     * Static and assigned only in onCreate, so setSubject works only after a dialog has been
     * shown.
     */
    private static Button classTypeButton;
    private SubjectPickerDialog classTypePopup;
    Spinner paperCountSpinner;
    /**
     * 0 selects the standard layout and flow; any other value uses the rapid-count layout and
     * flow.
     */
    private int mode = 0;
    Button beginButton;
    /**
     * -1 means no subject chosen, and Begin then shows a prompt instead of sending a request.
     */
    int subjectId = -1;
    int paperCount = 10;
    int gradeId = -1;
    /**
     * 1 for the choice question set and 2 for the ask set, chosen from askMode when Begin is
     * pressed.
     */
    int paperType = 1;
    Context context;

    public PaperSettingDialog(Context ctx) {
        super(ctx);
        current = this;
        context = ctx;
    }

    /**
     * The byte argument only selects this overload; it behaves like the single-argument
     * constructor.
     */
    public PaperSettingDialog(Context ctx, byte b) {
        super(ctx);
        current = this;
        context = ctx;
        mode = 0;
    }

    public static PaperSettingDialog getInstance() {
        return current;
    }

    /**
     * One shared listener serves every leaf under gradeGroup, so the whole group acts as a
     * single-choice set.
     */
    private void bindClickListeners(ViewGroup gradeGroup,
                                    View.OnClickListener toAppend) {
        ArrayList<View> views = new ArrayList<View>();
        collectChildViews(gradeGroup, views);
        ChoiceGroupClickListener listener = new ChoiceGroupClickListener(this,
                views, toAppend);
        for (View viewForListener : views) {
            viewForListener.setOnClickListener(listener);
        }
    }

    /**
     * Depth-first; nested ViewGroups are walked but not added, so only leaf views become choices.
     * Null arguments add nothing.
     */
    private void collectChildViews(ViewGroup parent, ArrayList<View> list) {
        if ((parent == null) || (list == null))
            return;
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child instanceof ViewGroup) {
                collectChildViews((ViewGroup) child, list);
            } else {
                list.add(child);
            }
        }
    }

    // Opens the paper detail screen with the chosen settings and closes the dialog.
    static void startPapersDetail(PaperSettingDialog dialog) {
        Intent intent = new Intent();
        intent.setClass(dialog.getContext(),
                PapersDetailActivity.class);
        intent.putExtra("subject", dialog.subjectId);
        intent.putExtra("paperCount", dialog.paperCount);
        intent.putExtra("paperType", dialog.paperType);
        dialog.getContext().startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Subject ids are 1-based while Utils2.getClassModel is indexed from 0: subject 3 reads model
     * 2. If no model is found, the button text is left as it was.
     */
    public final void setSubject(int subject)
    {
        this.subjectId = subject;
        ClassModel model = Utils2.getClassModel(this.subjectId - 1);
        if (model != null) {
            classTypeButton.setText(model.getClassName());
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.begin_exam_btn:
                if (mode == 0) {
                    // The spinner label must parse as an int; a non-numeric label would throw
                    // NumberFormatException.
                    paperCount = Integer.parseInt(paperCountSpinner
                            .getSelectedItem().toString());
                    if (!askMode) {
                        paperType = 1;
                    } else {
                        paperType = 2;
                    }

                    if (subjectId == -1) {
                        Toast.makeText(context,
                                context.getString(R.string.chocie_class),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabled to block a second request until ExamAuthCallback re-enables it
                        // on success or failure.
                        beginButton.setClickable(false);
                        PaperApi2 paperApi = new PaperApi2(context);
                        paperApi.setCallback(new ExamAuthCallback(this));
                        paperApi.getAuthExam(paperType, subjectId);
                    }

                } else {
                    // Rapid-count mode skips authorisation and opens its own detail screen with
                    // the chosen count and grade.
                    Intent intent = new Intent();
                    intent.setClass(getContext(),
                            RapidCountPapersDetailActivity.class);
                    intent.putExtra("paperCount", paperCount);
                    intent.putExtra("gradeId", gradeId);
                    getContext().startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.class_type_btn:
                // The picker is created once and reused, but subjects are reloaded on every open.
                if (classTypePopup == null) {
                    classTypePopup = new SubjectPickerDialog(context);
                }
                DeviceBootstrap.loadSubjects(classTypePopup.getContext());
                classTypePopup.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mode == 0) {
            setContentView(R.layout.set_papers_dialog);
        }

        if (mode == 4) {
            setContentView(R.layout.dialog_set_papers_rapid);
        }
        // After the rapid-count layout is set, its grade and count groups are wired.
        if (mode != 0) {

            beginButton = (Button) findViewById(R.id.begin_exam_btn);
            beginButton.setOnClickListener(this);

            ViewGroup gradeGroup = (ViewGroup) findViewById(R.id.grade_ly);
            GradeSelectListener listener = new GradeSelectListener(this);
            bindClickListeners(gradeGroup, listener);
            findViewById(R.id.grade_one_1).setSelected(true);
            // Calling the listener directly syncs gradeId with the pre-selected button, giving 0.
            listener.onClick(findViewById(R.id.grade_one_1));

            ViewGroup paperCountGroup = (ViewGroup) findViewById(R.id.rapid_count_ly);
            RapidCountNumberListener sheetCountListener = new RapidCountNumberListener(this);
            bindClickListeners(paperCountGroup, sheetCountListener);
            findViewById(R.id.rapid_count_1).setSelected(true);
            // The view passed has a grade id that matches no count case, so paperCount keeps its
            // initial 10, the same value rapid_count_1 maps to.
            sheetCountListener.onClick(findViewById(R.id.grade_one_1));

        } else {
            // The standard layout opens in choice mode, matching the labels from paper_count
            // below.
            askMode = false;
            questionLayout = (LinearLayout) findViewById(R.id.paper_question_ly);
            questionLayout.findViewById(R.id.ask).setSelected(false);
            questionLayout.findViewById(R.id.chose).setSelected(true);

            countLabels = context.getResources().getStringArray(
                    R.array.paper_count);

            beginButton = (Button) findViewById(R.id.begin_exam_btn);
            beginButton.setOnClickListener(this);

            classTypeButton = (Button) findViewById(R.id.class_type_btn);
            paperCountSpinner = (Spinner) findViewById(R.id.paper_count_spinner);
            countLabels = context.getResources().getStringArray(
                    R.array.paper_count);

            classTypeButton.setOnClickListener(this);
            // Tapping the question area toggles between ask and choice and swaps the spinner
            // labels.
            questionLayout.setOnClickListener(new PaperSettingToggleListener(
                    this));
            countAdapter = new ArrayAdapter<String>(context,
                    R.layout.paper_count_spinner_item, countLabels);
            paperCountSpinner.setAdapter(countAdapter);

            paperCountSpinner.setSelection(0);

        }

    }
}
