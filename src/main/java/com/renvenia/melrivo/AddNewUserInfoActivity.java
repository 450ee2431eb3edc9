/*
 * Runs a two-page setup for a new account on a pager that can't be swiped. Page 0 takes a
 * nickname, and page 1 takes school, grade and subject through picker screens started for a
 * result. Every change is sent to the server at once through AccountApi, and each successful reply
 * is saved to AppPrefs. refreshInfoViews then rebuilds the screen from those saved values. The
 * final button opens WelcomeActivity. Back on page 0 clears the stored expiry and goes home.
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
import com.renvenia.melrivo.model.UserInfoModel;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.melrivo.widget.CustomViewPager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AddNewUserInfoActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, ResultCallback{
	
	private EditText nicknameEdit;
	private TextView schoolView, gradeView,subjectView;
	private View techNextButton, nameNextButton;
	private CustomViewPager pager;
	private AddNewUserPagerAdapter pagerAdapter;
	private AccountApi userInfoPresenter;
	/**
	 * Set only by the name button, so only the nickname reply moves the pager to page 1. onFailure
	 * leaves it set, and the next successful update then advances.
	 */
	private boolean pendingNext;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_user_info);
        
        pageViews = new ArrayList<View>();
		pageViews.add(getLayoutInflater().inflate(R.layout.add_new_user_info_1, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.add_new_user_info_2, null));
		
		pageViews.get(0).findViewById(R.id.back).setOnClickListener(this);
		pageViews.get(1).findViewById(R.id.back).setOnClickListener(this);
		nicknameEdit = (EditText)pageViews.get(0).findViewById(R.id.nickname_lv);
		schoolView = (TextView)pageViews.get(1).findViewById(R.id.school_ly);
		gradeView= (TextView)pageViews.get(1).findViewById(R.id.teach_gradle);
		subjectView=(TextView)pageViews.get(1).findViewById(R.id.teach_subject);
		nameNextButton = pageViews.get(0).findViewById(R.id.name_next);
		techNextButton = pageViews.get(1).findViewById(R.id.tech_next);
		pager = (CustomViewPager)findViewById(R.id.pager);
    	
		nameNextButton.setOnClickListener(this);
		techNextButton.setOnClickListener(this);
		
		schoolView.setOnClickListener(this);
		gradeView.setOnClickListener(this);
		subjectView.setOnClickListener(this);
		pageViews.get(0).findViewById(R.id.back).setOnClickListener(this);

		nicknameEdit.addTextChangedListener(this);
		nameNextButton.setVisibility(View.GONE);
		techNextButton.setVisibility(View.GONE);
		
		userInfoPresenter = new AccountApi(this);
		userInfoPresenter.setCallback(this);
		
		pagerAdapter = new AddNewUserPagerAdapter(this);
		// Swiping is locked before the adapter is attached: pages only advance by the buttons.
		pager.lockSwiping();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		
		refreshInfoViews();
    }
    
    /**
     * A RequestParams value is sent unchanged and the key is ignored. Any other value becomes a
     * one-entry request: for example, ("tutor_grade", "x") sends only tutor_grade=x. Replies
     * arrive at onSuccess or onFailure.
     */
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
	
	/**
	 * Index 0 is the nickname page and index 1 is the school, grade and subject page. The list is
	 * filled in onCreate before the adapter is created.
	 */
	ArrayList<View> pageViews;
	
	/**
	 * Reads every value back from AppPrefs, not from the widgets, so the screen shows what the
	 * last successful reply stored. A field is only overwritten when its stored value is
	 * non-empty, so placeholder text stays until a value exists. White text marks a filled field.
	 */
	private void refreshInfoViews(){
		hideSoftInput();
		if(StringUtils.isNotEmpty(AppPrefs.getUserName(this))){
			nameNextButton.setVisibility(View.VISIBLE);
			nicknameEdit.setText(AppPrefs.getUserName(this));
			// Puts the caret after the restored name so typing appends to it.
			nicknameEdit.setSelection(AppPrefs.getUserName(this).length());
		}
		else
			nameNextButton.setVisibility(View.GONE);
		
		if(StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getEdu_school())){
			schoolView.setText(AppPrefs.getCurrentUserInfo(this).getEdu_school());
			schoolView.setTextColor(Color.WHITE);
		}
		if(StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getTutor_subject())){
			subjectView.setText(AppPrefs.getCurrentUserInfo(this).getTutor_subject());
			subjectView.setTextColor(Color.WHITE);
		}
		if(StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getTutor_grade())){
			gradeView.setText(AppPrefs.getCurrentUserInfo(this).getTutor_grade());
			gradeView.setTextColor(Color.WHITE);
		}
		
		// The finish button needs all three stored values; any one empty keeps it hidden.
		if(StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getEdu_school()) 
				&& StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getTutor_grade())
				&& StringUtils.isNotEmpty(AppPrefs.getCurrentUserInfo(this).getTutor_subject()))
			techNextButton.setVisibility(View.VISIBLE);
		else
			techNextButton.setVisibility(View.GONE);
	}
	
	
	/**
	 * Shown when grade or subject is tapped before a school has been saved. The dialog's callback
	 * receives this activity.
	 */
	private void showChooseSchoolFirst() {
		UiHelper.createDialog(10, getString(R.string.choose_school_first_2), AddNewUserInfoActivity.this, new AddNewUserSchoolCallback(this));
	}

	@Override
	public final void onSuccess(Object resultObject) {
		showLoading(false, "");
		if(resultObject instanceof UserInfoModel){
			AppPrefs.saveUserInfo(this, ((UserInfoModel)resultObject).result);
			refreshInfoViews();
			// The flag is cleared before moving, so later profile replies on page 1 don't move the
			// pager again.
			if(pendingNext){
				pendingNext = false;
				pager.setCurrentItem(1, true);
			}
		}
	}

	@Override
	public final void onFailure(Object requestParams) {
		showLoading(false, "");
		if (requestParams instanceof String) {
			Toast.makeText(AddNewUserInfoActivity.this, (String) requestParams,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(AddNewUserInfoActivity.this,
					getString(R.string.retry_later), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onBackPressed() {
		// The pager has two pages, so this holds only on page 1, which steps back to page 0. On
		// page 0 the stored expiry is set to 0 and the home screen opens.
		if(pager.getCurrentItem() > 0 && pager.getCurrentItem() < 2){
			pager.setCurrentItem(pager.getCurrentItem()-1, true);
		}else{
			AppPrefs.setAppExpires(this, 0L);
			Utils2.goToHome(this);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		if(StringUtils.isNotEmpty(nicknameEdit.getText().toString())){
			nameNextButton.setVisibility(View.VISIBLE);
		}else{
			nameNextButton.setVisibility(View.GONE);
		}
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
			// Request codes match those used in onClick: 1002 grade, 2001 subject, 3000 school.
			// Results other than RESULT_OK are ignored.
			if (requestCode == 1002) {
				updateUserInfo("tutor_grade", data.getStringExtra("grade_text"));
			} else if (requestCode == 2001) {
				updateUserInfo("tutor_subject", data.getStringExtra(""));
			}  else if (requestCode == 3000) {
				RequestParams params = new RequestParams();
				String schoolName = data.getStringExtra("SCOOHL_NAME");
				String schoolId = data.getStringExtra("SCOOHL_ID");
				String schoolKind = data.getStringExtra("SCOOHL_KIND");
				// Grade and wenli default to 0 when the picker leaves them out.
				int gradeId = data.getIntExtra("GRADE", 0);
				int wenliId = data.getIntExtra("WEN_LI", 0);
				params.put("edu_school", schoolName);
				// School id and kind arrive as strings and must be numeric; parseInt throws on
				// anything else, including null. All five school values go in one update.
				params.put("school_id", Integer.parseInt(schoolId));
				params.put("school_kind", Integer.parseInt(schoolKind));
				params.put("grade_id", gradeId);
				params.put("wenli_id", wenliId);
				updateUserInfo("",params);
			}
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			onBackPressed();
			break;
		case R.id.name_next:
			pendingNext = true;
			updateUserInfo("loginname", nicknameEdit.getText().toString());
			break;
		case R.id.tech_next:
			startActivity(new Intent(AddNewUserInfoActivity.this,WelcomeActivity.class));
			finish();
			break;
			
		 case R.id.school_ly: {
				Intent intent = new Intent(AddNewUserInfoActivity.this,
						ChooseSchoolActivity.class);
				intent.putExtra("AddNewUserInfoActivity", true);
				startActivityForResult(intent, 3000);
				break;
			}
		 case R.id.teach_gradle: {
				if (StringUtils.isEmpty(AppPrefs
						.getCurrentUserInfo(AddNewUserInfoActivity.this).getEdu_school())) {
					showChooseSchoolFirst();
				} else {
					Intent intent = new Intent(AddNewUserInfoActivity.this,
							ChooseGradeActivity.class);
					intent.putExtra("AddNewUserInfoActivity", true);
					// The saved school kind goes to the picker under the key "jieduan", and type
					// 1002 repeats the request code.
					intent.putExtra("jieduan",
							AppPrefs.getCurrentUserInfo(AddNewUserInfoActivity.this)
									.getSchool_kind());
					intent.putExtra("type", 1002);
					startActivityForResult(intent,1002);
				}

				break;
			}
		 case R.id.teach_subject:
			 if (StringUtils.isEmpty(AppPrefs
						.getCurrentUserInfo(AddNewUserInfoActivity.this).getEdu_school())) {
					showChooseSchoolFirst();
				} else {
					Intent intent = new Intent(AddNewUserInfoActivity.this,
							SubjectChooseActivity.class);
					intent.putExtra("AddNewUserInfoActivity", true);
					intent.putExtra("jieduan",
							AppPrefs.getCurrentUserInfo(AddNewUserInfoActivity.this)
									.getSchool_kind());
					startActivityForResult(intent,2001);
				}
			 break;
		}
	}
}
