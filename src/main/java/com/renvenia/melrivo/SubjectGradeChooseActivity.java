/*
 * Filter screen where the user picks a subject and a grade. The "CHOOSE_PRIMARY_SUBJECT_GRADE"
 * extra selects primary or middle school mode and defaults to primary. onCreate labels six grade
 * buttons as grades 1–6 or 7–12, tags each with its GradeLevel, inflates the matching subject stub
 * and attaches a listener to every button. The nav bar hides the icon buttons and shows cancel and
 * confirm text wired to the back and next listeners. onRightClicked returns the selected subject
 * code and grade code as extras with RESULT_OK. Back, cancel via onBack and confirm all leave
 * through finishWithAnimation, so the same transition plays each time.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.SubjectType;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public class SubjectGradeChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Filled in onCreate from whichever stub is inflated; onRightClicked and onClick read each
     * button's selected state.
     */
    public ArrayList<View> subjectViews = new ArrayList<>();

    /**
     * Always the same six grade buttons, relabelled for each mode. Each one carries its GradeLevel
     * as the view tag, which onRightClicked reads back.
     */
    public ArrayList<View> gradeViews = new ArrayList<>();

    // The grade row that GradeSecondSelectListener clears: the same six buttons as gradeViews.
    public ArrayList<View> secondGradeViews = gradeViews;

    private TextView rightText;
    private TextView leftText;
    /**
     * Overwritten from the intent in onCreate before any button is labelled.
     */
    private boolean primaryMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_layout);

        primaryMode = getIntent().getBooleanExtra("CHOOSE_PRIMARY_SUBJECT_GRADE", true);

        gradeViews.add(findViewById(R.id.xiaoxue_one));
        gradeViews.add(findViewById(R.id.xiaoxue_two));
        gradeViews.add(findViewById(R.id.xiaoxue_three));
        gradeViews.add(findViewById(R.id.xiaoxue_four));
        gradeViews.add(findViewById(R.id.xiaoxue_five));
        gradeViews.add(findViewById(R.id.xiaoxue_six));
        for (int i = 0; i < gradeViews.size(); i++) {
            TextView button = (TextView) gradeViews.get(i);
            // Codes run 1 to 6 in primary mode and 7 to 12 otherwise. For example, the fourth
            // button (i = 3) gets 4, or 10 in middle mode.
            int grade = i + 1;
            if (!primaryMode) {
                grade += 6;
            }
            GradeLevel gradeLevel = GradeLevel.fromCode(grade);
            button.setTag(gradeLevel);
            int strRes = gradeLevel.getLabelRes();
            // The three CHUZHONG grades get alternative label strings; every other grade keeps its
            // getLabelRes label.
            if (grade == GradeLevel.CHUZHONG_ONE.getCode()) {
                strRes = R.string.chuzhong_one_1;
            }
            if (grade == GradeLevel.CHUZHONG_TWO.getCode()) {
                strRes = R.string.chuzhong_two_1;
            }
            if (grade == GradeLevel.CHUZHONG_THREE.getCode()) {
                strRes = R.string.chuzhong_three_1;
            }
            button.setText(strRes);

        }

        if (primaryMode) {
            ((ViewStub) findViewById(R.id.primary_subject)).inflate();
            subjectViews.add(findViewById(R.id.wai));
            subjectViews.add(findViewById(R.id.shu));
            subjectViews.add(findViewById(R.id.yu));
            subjectViews.add(findViewById(R.id.sixiang));
            subjectViews.add(findViewById(R.id.musice));
            subjectViews.add(findViewById(R.id.xinxi));
            subjectViews.add(findViewById(R.id.practise));
            subjectViews.add(findViewById(R.id.physisc));
            subjectViews.add(findViewById(R.id.science));
            subjectViews.add(findViewById(R.id.psychology));
        } else {
            ((ViewStub) findViewById(R.id.middle_subject)).inflate();
            subjectViews.add(findViewById(R.id.shu));
            subjectViews.add(findViewById(R.id.wu));
            subjectViews.add(findViewById(R.id.hua));
            subjectViews.add(findViewById(R.id.yu));
            subjectViews.add(findViewById(R.id.wai));
            subjectViews.add(findViewById(R.id.li));
            subjectViews.add(findViewById(R.id.zheng));
            subjectViews.add(findViewById(R.id.di));
            subjectViews.add(findViewById(R.id.sheng));
        }
        for (View view : subjectViews) {
            view.setOnClickListener(new SubjectGradeSingleSelectListener(SubjectGradeChooseActivity.this));
        }

        for (View view : gradeViews) {
            view.setOnClickListener(new GradeSecondSelectListener(this));
        }
    }

    @Override
    public final void onNavBarCreated(View navigationBar) {
        leftText = (TextView) navigationBar.findViewById(R.id.nav_left_tv);
        rightText = (TextView) navigationBar.findViewById(R.id.nav_right_tv);

        // leftNavButton and rightNavButton come from the base class; hiding them leaves the text
        // labels as the nav actions.
        leftNavButton.setVisibility(View.INVISIBLE);
        rightNavButton.setVisibility(View.INVISIBLE);
        leftText.setOnClickListener(new SubjectGradeBackListener(this));
        rightText.setOnClickListener(new SubjectGradeNextListener(this));

        leftText.setText(R.string.cancel);
        rightText.setText(R.string.confirm);
    }

    @Override
    public final int getNavLayoutId() {
        return R.layout.actionbar_add_friend;
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.shai_xuan;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final void onBack() {
        finishWithAnimation();
    }

    @Override
    public final void onRightClicked() {
        Intent intent = new Intent();
        // Each putExtra overwrites the previous one, so when several subjects are selected the
        // last in list order wins; grades work the same way. With nothing selected the extra is
        // left out.
        for (View view : subjectViews) {
            if (view.isSelected()) {
                intent.putExtra("DATA_SUBJECT", toSubjectCode(view.getId()));
            }
        }

        for (View view : gradeViews) {
            if (view.isSelected()) {
                // The tag was set in onCreate, so in middle mode this code already includes the +6
                // offset.
                intent.putExtra("DATA_GRADE", ((GradeLevel) view.getTag()).getCode());
            }
        }
        setResult(RESULT_OK, intent);
        finishWithAnimation();
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    private void finishWithAnimation() {
        finish();
        // Called after finish() so the transition applies to this activity's exit.
        overridePendingTransition(R.anim.right_in, R.anim.push_top_out);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String res = "";
        for (View v2 : subjectViews) {
            if (v2.isSelected()) {
                // Builds a space-separated string of the selected subjects' names in list order,
                // as in SubjectChooseActivity.
                res += getString(SubjectType.fromCode(toSubjectCode(v2.getId())).getNameRes()) + " ";
            }
        }
        intent.putExtra("", res);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps a subject button id to its SubjectType code; any other id returns -1. Subject ids are
     * shared by both stubs, so one table serves both modes.
     */
    private static int toSubjectCode(int viewId) {
        int code = -1;
        switch (viewId) {
            case R.id.yu:
                code = SubjectType.YU.getCode();
                break;
            case R.id.shu:
                code = SubjectType.SHU.getCode();
                break;
            case R.id.wai:
                code = SubjectType.WAI.getCode();
                break;
            case R.id.wu:
                code = SubjectType.WU.getCode();
                break;
            case R.id.hua:
                code = SubjectType.HUA.getCode();
                break;
            case R.id.zheng:
                code = SubjectType.ZHENG.getCode();
                break;
            case R.id.li:
                code = SubjectType.LI.getCode();
                break;
            case R.id.sheng:
                code = SubjectType.SHENG.getCode();
                break;
            case R.id.di:
                code = SubjectType.DI.getCode();
                break;
            case R.id.sixiang:
                code = SubjectType.SIXIANG.getCode();
                break;
            case R.id.musice:
                code = SubjectType.Music.getCode();
                break;
            case R.id.xinxi:
                code = SubjectType.INFO_TECH.getCode();
                break;
            case R.id.practise:
                code = SubjectType.PRACTICE.getCode();
                break;
            case R.id.physisc:
                code = SubjectType.PHYSICAL.getCode();
                break;
            case R.id.science:
                code = SubjectType.SCIENCE.getCode();
                break;
            case R.id.psychology:
                code = SubjectType.PSYCHOLOGY.getCode();
                break;
            default:
                break;
        }
        return code;
    }

}
