/*
 * Lets the user pick a school grade and returns it to the caller through setResult. With request
 * type 1001 exactly one grade is picked along with a humanities/science stream; with any other
 * type any number of grades can be picked. onCreate reads the caller's extras (stage, current
 * grade, current stream), shows only the grade blocks for that stage, and preselects the current
 * grade by calling onClick on its view. The selected flag of each grade view is the shared
 * selection state: onClick changes it, refreshSaveState reads it after every click or stream
 * change to enable the save button, and the save branch of onClick turns it into result extras.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.SchoolStage;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public class ChooseGradeActivity extends BaseFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Save button in the nav bar, assigned in onNavBarCreated. onCreate and setSaveEnabled
     * dereference it, so the nav bar must already be created when they run.
     */
    private TextView saveButton;

    /**
     * Read from the grade_choose_school extra; when true, choose_txt shows a partly colored text
     * and gets a click listener, otherwise it is hidden.
     */
    private boolean chooseSchool;
    /**
     * 1001 selects single-grade mode with a stream choice, and any other value from the type extra
     * selects multi-select mode. onCreate overwrites this default before any click is handled.
     */
    private int requestType = 1001;

    /**
     * Grade views in the order onClick and refreshSaveState scan them. Their selected flag is the
     * only record of what the user picked.
     */
    private ArrayList<View> gradeViews = new ArrayList<View>();

    @Override
    public final void onNavBarCreated(View bar) {
        saveButton = (TextView) bar.findViewById(R.id.nav_right_tv);
        saveButton.setText(R.string.save);
    }

    @Override
    public final int getNavLayoutId() {
        return R.layout.actionbar_user_info_detail;
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.choose_grade;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final void onBack() {
        super.onBack();
        // When the caller passed style=true, the screen leaves with the slide-down animation
        // instead of the default one.
        if (getIntent().getBooleanExtra("style", false))
            overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through onBack so the same exit animation applies.
        onBack();
    }

    /**
     * wenke maps to 1 and like maps to 2. Anything else, including bufen or -1 when nothing is
     * checked, maps to 0. These are the same codes onCreate reads from grade_wenli.
     */
    private static int getWenliCode(int checkedId) {
        int result = 0;
        switch (checkedId) {
            case R.id.wenke:
                result = 1;
                break;
            case R.id.like:
                result = 2;
                break;
        }
        return result;
    }

    /**
     * Any id that is not a grade view, such as the save button's, falls back to the UNKOWN code.
     */
    private static int getGradeId(int checkedId) {
        int result = GradeLevel.UNKOWN.getCode();
        switch (checkedId) {
            case R.id.xiaoxue_one:
                result = GradeLevel.XIAOXUE_ONE.getCode();
                break;
            case R.id.xiaoxue_two:
                result = GradeLevel.XIAOXUE_TWO.getCode();
                break;
            case R.id.xiaoxue_three:
                result = GradeLevel.XIAOXUE_THREE.getCode();
                break;
            case R.id.xiaoxue_four:
                result = GradeLevel.XIAOXUE_FOUR.getCode();
                break;
            case R.id.xiaoxue_five:
                result = GradeLevel.XIAOXUE_FIVE.getCode();
                break;
            case R.id.xiaoxue_six:
                result = GradeLevel.XIAOXUE_SIX.getCode();
                break;
            case R.id.chuzhong_one:
                result = GradeLevel.CHUZHONG_ONE.getCode();
                break;
            case R.id.chuzhong_two:
                result = GradeLevel.CHUZHONG_TWO.getCode();
                break;
            case R.id.chuzhong_three:
                result = GradeLevel.CHUZHONG_THREE.getCode();
                break;
            case R.id.gaozhong_one:
                result = GradeLevel.GAOZHONG_ONE.getCode();
                break;
            case R.id.gaozhong_two:
                result = GradeLevel.GAOZHONG_TWO.getCode();
                break;
            case R.id.gaozhong_three:
                result = GradeLevel.GAOZHONG_THREE.getCode();
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_right_tv) {
            String result = "";
            String year = "";
            if (requestType == 1001) {
                // If no view is selected, gradeId stays 0 and "0" is returned as the grade.
                int gradeId = 0;
                for (View view : gradeViews) {
                    if (view.isSelected()) {
                        gradeId = getGradeId(view.getId());
                        break;
                    }
                }
                result = gradeId + "";
                int wenliId = getWenliCode(((RadioGroup) findViewById(R.id.wenli_type))
                        .getCheckedRadioButtonId());

                Intent intent = new Intent();
                intent.putExtra("grade_id", result);
                intent.putExtra("grade_wenli", String.valueOf(wenliId));
                // replace removes the two-character sequence backslash plus n from the label. year
                // is still empty here, so grade_text is just the cleaned label.
                intent.putExtra("grade_text", year + getString(GradeLevel.fromCode(gradeId).getLabelRes()).replace("\\n", ""));
                setResult(RESULT_OK, intent);
                finish();
                if (getIntent().getBooleanExtra("style", false))
                    overridePendingTransition(0, R.anim.push_bottom_out);
            } else {
                // Each selected view appends its code and its label, each followed by a space, in
                // gradeViews order. If two selected grades had codes 1 and 2, grade_id would be "1
                // 2 " with a trailing space.
                for (View view : gradeViews) {
                    if (view.isSelected()) {
                        result = result + getGradeId(view.getId()) + " ";
                        year = year + getString(GradeLevel.fromCode(getGradeId(view.getId())).getLabelRes()) + " ";
                    }
                }


                Intent intent = new Intent();
                intent.putExtra("grade_id", result);
                // No grade_wenli extra is set in this mode.
                intent.putExtra("grade_text", "" + year.replace("\\n", ""));
                setResult(RESULT_OK, intent);
                finish();
                if (getIntent().getBooleanExtra("style", false))
                    overridePendingTransition(0, R.anim.push_bottom_out);
            }
        } else {
            // Single mode acts like a radio group: every view is cleared, then only the clicked
            // one is selected.
            if (requestType == 1001) {
                for (View view : gradeViews) {
                    view.setSelected(false);
                }
                v.setSelected(true);
                // The stream group is shown only when the grade code is above the GAOZHONG_ONE
                // code; at that code or below it is hidden.
                if (getGradeId(v.getId()) > GradeLevel.GAOZHONG_ONE.getCode()) {
                    findViewById(R.id.wenli_type).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.wenli_type).setVisibility(View.GONE);
                }
            } else {
                // Multi mode toggles the clicked view independently of the others.
                v.setSelected(!v.isSelected());
            }

            refreshSaveState();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AddNewUserInfoActivity extra switches to the alternate layout, with a transparent
        // nav bar and bg_login as the window background.
        if (getIntent().getBooleanExtra("AddNewUserInfoActivity", false)) {
            setContentView(R.layout.choose_grade_1);
            navBar.setBackgroundColor(Color.TRANSPARENT);
            Drawable background = getResources().getDrawable(R.drawable.bg_login);
            this.getWindow().setBackgroundDrawable(background);
        } else {
            setContentView(R.layout.choose_grade);
        }

        // This must be read before the preselection loop below, because onClick branches on
        // requestType.
        requestType = getIntent().getIntExtra("type", 1001);

        saveButton.setVisibility(View.VISIBLE);

        // Save starts disabled. In single mode refreshSaveState keeps it disabled while the
        // selection still equals the grade and stream the caller passed.
        setSaveEnabled(false);

        saveButton.setOnClickListener(this);

        int school_stage = getIntent().getIntExtra("jieduan", SchoolStage.UNKOWN.getValue());
        int grade_id = getIntent().getIntExtra("grade_cur_id", GradeLevel.UNKOWN.getCode());
        int wenli = getIntent().getIntExtra("grade_wenli", 0);

        // A primary stage shows only the primary block. A secondary stage shows the middle and
        // high blocks. Any other stage leaves the layout's own visibility unchanged.
        if (school_stage == SchoolStage.PRIMARY_SHCOOL.getValue()) {
            findViewById(R.id.primary_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.primary_ly).setVisibility(View.VISIBLE);

            findViewById(R.id.second_txt).setVisibility(View.GONE);
            findViewById(R.id.second_ly).setVisibility(View.GONE);

            findViewById(R.id.high_txt).setVisibility(View.GONE);
            findViewById(R.id.high_ly).setVisibility(View.GONE);
        }

        if (school_stage == SchoolStage.SECONDARY_SHCOOL.getValue()) {
            findViewById(R.id.primary_txt).setVisibility(View.GONE);
            findViewById(R.id.primary_ly).setVisibility(View.GONE);

            findViewById(R.id.second_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.second_ly).setVisibility(View.VISIBLE);

            findViewById(R.id.high_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.high_ly).setVisibility(View.VISIBLE);
        }

        gradeViews.add(findViewById(R.id.xiaoxue_one));
        gradeViews.add(findViewById(R.id.xiaoxue_two));
        gradeViews.add(findViewById(R.id.xiaoxue_three));
        gradeViews.add(findViewById(R.id.xiaoxue_four));
        gradeViews.add(findViewById(R.id.xiaoxue_five));
        gradeViews.add(findViewById(R.id.xiaoxue_six));
        gradeViews.add(findViewById(R.id.chuzhong_one));
        gradeViews.add(findViewById(R.id.chuzhong_two));
        gradeViews.add(findViewById(R.id.chuzhong_three));
        gradeViews.add(findViewById(R.id.gaozhong_three));
        gradeViews.add(findViewById(R.id.gaozhong_two));
        gradeViews.add(findViewById(R.id.gaozhong_one));

        ((RadioGroup) findViewById(R.id.wenli_type))
                .setOnCheckedChangeListener(this);

        // The view whose code equals the caller's current grade is clicked programmatically. It is
        // then selected and sets stream visibility exactly as a tap would.
        for (View view : gradeViews) {
            view.setOnClickListener(this);
            if (grade_id == getGradeId(view.getId())) {
                onClick(view);
            }
        }

        // Stream codes 1 and 2 check wenke and like. Any other value checks bufen, which
        // getWenliCode maps back to 0.
        if (wenli == 1) {
            ((RadioGroup) findViewById(R.id.wenli_type)).check(R.id.wenke);
        } else if (wenli == 2) {
            ((RadioGroup) findViewById(R.id.wenli_type)).check(R.id.like);
        } else {
            ((RadioGroup) findViewById(R.id.wenli_type)).check(R.id.bufen);
        }

        chooseSchool = getIntent().getBooleanExtra("grade_choose_school", false);

        findViewById(R.id.choose_txt).setVisibility(View.VISIBLE);
        if (chooseSchool) {
            findViewById(R.id.choose_txt).setVisibility(View.VISIBLE);
            SpannableString string = new SpannableString(getString(R.string.choose_shcool_1));
            // Colors offsets 15 to 18 with the tab_select color (the end is exclusive). setSpan
            // throws if the choose_shcool_1 string is shorter than 19 characters.
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_select)), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.choose_txt)).setText(string);
            findViewById(R.id.choose_txt).setOnClickListener(new GradeChooseClickListener(this));
        } else {
            findViewById(R.id.choose_txt).setVisibility(View.GONE);
        }

        // A style=true caller gets the cancel icon, which matches the slide-down exit in onBack.
        if (getIntent().getBooleanExtra("style", false)) {
            leftNavButton.setImageResource(R.drawable.cancel);
        } else {
            leftNavButton.setImageResource(R.drawable.back);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        refreshSaveState();
    }

    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        if (enabled) {
            saveButton.setAlpha(1f);
        } else {
            // A disabled save button is drawn half transparent.
            saveButton.setAlpha(0.5f);
        }
    }

    private void refreshSaveState() {
        // Single mode enables save only when a grade is selected and either the grade or the
        // stream differs from the caller's extras. For example, if the caller passed grade G and
        // stream 1, reselecting G with stream 1 keeps save off, and switching to stream 2 turns it
        // on.
        if (requestType == 1001) {
            int gradeId = getIntent().getIntExtra("grade_cur_id", GradeLevel.UNKOWN.getCode());
            int wenliId = getIntent().getIntExtra("grade_wenli", 0);
            RadioGroup wenliRG = (RadioGroup) findViewById(R.id.wenli_type);
            View select = null;
            for (View view : gradeViews) {
                if (view.isSelected()) {
                    select = view;
                    break;
                }
            }

            setSaveEnabled(select != null && (getGradeId(select.getId()) != gradeId || getWenliCode(wenliRG.getCheckedRadioButtonId()) != wenliId));
        } else {
            // Multi mode enables save as soon as at least one grade view is selected.
            for (View view : gradeViews) {
                if (view.isSelected()) {
                    setSaveEnabled(true);
                    return;
                }
            }

            setSaveEnabled(false);
        }
    }
}
