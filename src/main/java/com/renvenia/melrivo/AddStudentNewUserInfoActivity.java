/*
 * Collects a student's name, school and grade on a single page held in a swipe-locked pager.
 * School and grade come from picker screens and are kept in fields, not sent to the server. The
 * finish button sends everything in one AccountApi update. A successful reply is saved to AppPrefs
 * and opens WelcomeActivity.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.model.UserInfoModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.melrivo.widget.CustomViewPager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AddStudentNewUserInfoActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, ResultCallback{
	
	private EditText nameEdit;

	private TextView schoolView, gradeView;
	private View finishButton;
	private CustomViewPager pager;
	private AddStudentPagerAdapter pagerAdapter;
	private AccountApi userInfoPresenter;
	
	/**
	 * Filled only by picker results; school id and kind stay strings until the finish button
	 * parses them.
	 */
	private String schoolName, schoolId,schoolKind;
	private int gradeId, wenliId;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user_info);
        
        pageViews = new ArrayList<View>();
		pageViews.add(getLayoutInflater().inflate(R.layout.add_student_new_user_info_2, null));
		
		pageViews.get(0).findViewById(R.id.back).setOnClickListener(this);
		nameEdit = (EditText)pageViews.get(0).findViewById(R.id.name_ly);
		schoolView = (TextView)pageViews.get(0).findViewById(R.id.school_ly);
		gradeView= (TextView)pageViews.get(0).findViewById(R.id.grade);
		finishButton = pageViews.get(0).findViewById(R.id.tech_next);
		pager = (CustomViewPager)findViewById(R.id.pager);
    	
		finishButton.setOnClickListener(this);
		
		schoolView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		pageViews.get(0).findViewById(R.id.back).setOnClickListener(this);

		nameEdit.addTextChangedListener(this);
		finishButton.setVisibility(View.GONE);
		
		userInfoPresenter = new AccountApi(this);
		userInfoPresenter.setCallback(this);
		
		pagerAdapter = new AddStudentPagerAdapter(this);
		pager.lockSwiping();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		
		refreshInfoViews();
    }
    
    private void updateUserInfo(String key, Object value){
		showLoading(true, getString(R.string.update_info));
		if (value instanceof RequestParams) {
			userInfoPresenter.updateProfile((RequestParams) value);
		} else {
			RequestParams params = new RequestParams();
			params.put(key, value);
			userInfoPresenter.updateProfile(params);
		}
	}
	
	ArrayList<View> pageViews;
	
	private void refreshInfoViews(){
		
		// Built from the fields, not AppPrefs, because nothing is saved until the finish reply.
		if(StringUtils.isNotEmpty(schoolName)){
			schoolView.setText(schoolName);
			schoolView.setTextColor(Color.WHITE);
		}
		// A grade code of 0 means none chosen. A code above 0 is shown as the label resource
		// GradeLevel gives for it.
		if(gradeId > 0){
			gradeView.setText(GradeLevel.fromCode(gradeId).getLabelRes());
			gradeView.setTextColor(Color.WHITE);
		}
		
		
		// Needs a school, a grade above 0 and a non-empty name. afterTextChanged calls this
		// method, so typing or clearing the name also toggles the button.
		if(StringUtils.isNotEmpty(schoolName) 
				&& gradeId > 0
				&& StringUtils.isNotEmpty(nameEdit.getText().toString()))
			finishButton.setVisibility(View.VISIBLE);
		else
			finishButton.setVisibility(View.GONE);
	}
	
	@Override
	public final void onSuccess(Object resultObject) {
		showLoading(false, "");
		if(resultObject instanceof UserInfoModel){
			AppPrefs.saveUserInfo(this, ((UserInfoModel)resultObject).result);
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		}
	}

	@Override
	public final void onFailure(Object requestParams) {
		showLoading(false, "");
		if (requestParams instanceof String) {
			Toast.makeText(AddStudentNewUserInfoActivity.this, (String) requestParams,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(AddStudentNewUserInfoActivity.this,
					getString(R.string.retry_later), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onBackPressed() {
		// This pager has one page, so the current item is always 0 here. Back therefore always
		// sets the stored expiry to 0 and goes home.
		if(pager.getCurrentItem() > 0 && pager.getCurrentItem() < 2){
			pager.setCurrentItem(pager.getCurrentItem()-1, true);
		}else{
			AppPrefs.setAppExpires(this, 0L);
			Utils2.goToHome(this);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		refreshInfoViews();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if (requestCode == 1001) {
				// The grade picker returns both values as strings; Integer.valueOf throws unless
				// both are numeric.
				String grade = data.getStringExtra("grade_id");
				String wenli = data.getStringExtra("grade_wenli");
				gradeId = Integer.valueOf(grade);
				wenliId = Integer.valueOf(wenli);
			} else if (requestCode == 3000) {
				schoolName = data.getStringExtra("SCOOHL_NAME");
				schoolId = data.getStringExtra("SCOOHL_ID");
				schoolKind = data.getStringExtra("SCOOHL_KIND");
				// Picking a school also replaces gradeId and wenliId with the picker's GRADE and
				// WEN_LI extras, or 0 when absent. A grade chosen earlier is overwritten this way.
				gradeId = data.getIntExtra("GRADE", 0);
				wenliId = data.getIntExtra("WEN_LI", 0);
			}
			
			refreshInfoViews();
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			onBackPressed();
			break;
		case R.id.tech_next:
			RequestParams params = new RequestParams();
			// The name goes in the same update as the school and grade params, so one reply
			// finishes the screen.
			params.put("loginname", nameEdit.getText().toString());
			params.put("edu_school", schoolName);
			params.put("wenli_id", wenliId);
			// The button is only visible after a school has been picked, which is when schoolId
			// and schoolKind are set. Both must be numeric strings for parseInt.
			params.put("school_id", Integer.parseInt(schoolId));
			params.put("school_kind", Integer.parseInt(schoolKind));
			params.put("grade_id", gradeId);
			updateUserInfo("", params);
			break;
		 case R.id.school_ly: {
				Intent intent = new Intent(this,
						ChooseSchoolActivity.class);
				intent.putExtra("AddNewUserInfoActivity", true);
				startActivityForResult(intent, 3000);
				break;
			}
		 case R.id.grade:
			 // The grade picker needs the school kind, so a school must be picked first.
			 if(StringUtils.isEmpty(schoolName)){
				showChooseSchoolFirst();
			 }
			 else{
				 Intent intent = new Intent(this,
						 ChooseGradeActivity.class);
				 intent.putExtra("AddNewUserInfoActivity", true);
				 // Type 1001 matches the request code that onActivityResult reads grade_id and
				 // grade_wenli for.
				 intent.putExtra("jieduan",Integer.parseInt(schoolKind));
				 intent.putExtra("type", 1001);
				 startActivityForResult(intent,1001);
			 }
			 break;
		}
	}
	
	private void showChooseSchoolFirst() {
		UiHelper.createDialog(10, getString(R.string.choose_school_first_2), AddStudentNewUserInfoActivity.this, new AddStudentSchoolCallback(AddStudentNewUserInfoActivity.this));
	}
}
