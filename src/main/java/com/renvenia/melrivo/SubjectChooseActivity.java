/*
 * Lets the user pick one or more subjects from either the primary or the middle school set, chosen
 * by the "jieduan" extra, and returns their display names. Each subject button gets its own
 * SubjectChooseToggleListener, and the Save text in the nav bar starts disabled and half
 * transparent. When Save is clicked, onClick walks subjectViews, maps each selected view id to a
 * SubjectType code and appends that type's name string plus a space, then finishes with RESULT_OK.
 * With the "AddNewUserInfoActivity" flag the screen uses a see-through variant over the login
 * background.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.data.SchoolStage;
import com.renvenia.melrivo.data.SubjectType;
import com.melrivo.teacher.R;

import java.util.ArrayList;

public class SubjectChooseActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView rightText;
    private View actionBarView;

    /**
     * Holds only the buttons of the inflated stub, so only these views can contribute to the
     * result.
     */
    public ArrayList<View> subjectViews = new ArrayList<>();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getBooleanExtra("AddNewUserInfoActivity",false)){
            setContentView(R.layout.activity_tutor_subject_2);
            // actionBarView is assigned in onNavBarCreated, so the nav bar must already exist
            // here. Colour 0 is fully transparent, which lets the bg_login drawable show through
            // the bar, the window and the root layout.
            actionBarView.setBackgroundColor(0);
            Drawable drw = getResources().getDrawable(R.drawable.bg_login);
            getWindow().setBackgroundDrawable(drw);
            findViewById(R.id.ly).setBackgroundColor(0);
        }else{
            setContentView(R.layout.activity_tutor_subject);
        }

        getIntent().getIntExtra("SCOOHL_KIND", 0);

        // A missing extra defaults to UNKOWN, which is not PRIMARY_SHCOOL, so the middle school
        // set is shown.
        boolean isPrimary = getIntent().getIntExtra("jieduan", SchoolStage.UNKOWN.getValue()) == SchoolStage.PRIMARY_SHCOOL.getValue();
        // Both lists use some of the same ids (shu, yu, wai). Only one stub is inflated, so
        // findViewById resolves each id to that stub's button.
        if (isPrimary) {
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
            // Each button gets a separate listener instance bound to this activity.
            view.setOnClickListener(new SubjectChooseToggleListener(SubjectChooseActivity.this));
        }
    }

    @Override
    public final void onNavBarCreated(View navigationBar) {
        rightText = (TextView) navigationBar.findViewById(R.id.nav_right_tv);
        rightText.setText(R.string.save);
        // Save starts disabled and half transparent; nothing in this class changes either state
        // again.
        rightText.setEnabled(false);
        rightText.setAlpha(0.5F);
        rightText.setOnClickListener(this);
        // Kept so the AddNewUserInfoActivity branch of onCreate can clear the bar's background.
        actionBarView = navigationBar;
    }

    @Override
    public final int getNavLayoutId() {
        return R.layout.actionbar_user_info_detail;
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.personal_info_tutor_subject;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String res = "";
        // Names follow subjectViews order, not click order. For example, with shu and yu selected
        // in the middle set, res is shu's name, a space, yu's name and a trailing space.
        for (View v2 : subjectViews) {
            if (v2.isSelected()) {
                int code;
                switch (v2.getId()) {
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
                        // An id with no mapping gives -1, which is passed to SubjectType.fromCode
                        // as-is.
                        code = -1;
                        break;
                }
                res += getString(SubjectType.fromCode(code).getNameRes()) + " ";
            }
        }
        intent.putExtra("", res);
        // With nothing selected, res stays empty and is still returned with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();

    }

}
