/*
 * Lets the user pick one of four primary-school grades for rapid practice, saves the chosen grade
 * code in AppPrefs, passes it to RapidStaticsActivity under "DATA1" and then closes.
 */
package com.renvenia.melrivo.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.GradeLevel;
import com.melrivo.teacher.R;

/**
 * 练习年级
 */
public class RapidGradeActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    public int getNavTitleResId() {
        return R.string.rapid_excersice;
    }

    @Override
    public int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public void onClick(View view) {
        // Every grade button opens the statistics screen with the grade code under "DATA1" and also
        // saves it as the preferred rapid-practice grade.
        Intent i = new Intent(RapidGradeActivity.this, RapidStaticsActivity.class);
        switch (view.getId()) {
            case R.id.grade_one:
                i.putExtra("DATA1", GradeLevel.XIAOXUE_ONE.getCode());
                AppPrefs.setRapidGrade(RapidGradeActivity.this, GradeLevel.XIAOXUE_ONE.getCode());
                break;
            case R.id.grade_two:
                i.putExtra("DATA1", GradeLevel.XIAOXUE_TWO.getCode());
                AppPrefs.setRapidGrade(RapidGradeActivity.this, GradeLevel.XIAOXUE_TWO.getCode());
                break;
            case R.id.grade_three:
                i.putExtra("DATA1", GradeLevel.XIAOXUE_THREE.getCode());
                AppPrefs.setRapidGrade(RapidGradeActivity.this, GradeLevel.XIAOXUE_THREE.getCode());
                break;
            case R.id.grade_four:
                i.putExtra("DATA1", GradeLevel.XIAOXUE_FOUR.getCode());
                AppPrefs.setRapidGrade(RapidGradeActivity.this, GradeLevel.XIAOXUE_FOUR.getCode());
                break;
        }
        startActivity(i);
        // Finishing takes the picker off the back stack, so going back from the statistics screen
        // does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rapid_grade);
        // Only these four buttons are registered, so each call to onClick matches one of its
        // cases.
        findViewById(R.id.grade_one).setOnClickListener(this);
        findViewById(R.id.grade_two).setOnClickListener(this);
        findViewById(R.id.grade_three).setOnClickListener(this);
        findViewById(R.id.grade_four).setOnClickListener(this);
    }
}
