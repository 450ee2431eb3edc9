/*
 * Shows the signed-in user's profile and lets the user edit it, starting from the copy cached in
 * AppPrefs and registering a content observer on the user-info URI. Name, tutor age and password
 * are typed into an in-page input panel. Gender is picked in that same panel. School, grade,
 * tutoring grade, subject and intro come back from child activities started for result. Every edit
 * ends in submitField, which calls AccountApi. Its onSuccess callback saves any returned
 * UserInfoModel to AppPrefs and redraws the rows. The shared editMode field, set by the row tap
 * that opens the panel, tells submitInput and afterTextChanged which field they are handling.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.Gender;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.UserInfoContract;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.model.UserInfoModel;
import com.renvenia.melrivo.model.VerifyModel.VerifyInfo.CERTIFY;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.widget.ImagePickerDialog;
import com.renvenia.melrivo.widget.ImageResultListener;
import com.melrivo.teacher.R;
import com.loopj.android.http.RequestParams;

public class PersonalInfoActivity extends BaseFragmentActivity implements
		TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
		ResultCallback, ImageResultListener {

	EditText originalPwdEdit;

	EditText noteEdit;
	View inputPanel;

	private ContentObserver infoObserver;

	private EditText confirmPwdEdit;

	private EditText newPwdEdit;
	private TextView nameView;
	private TextView verifyView;

	private TextView genderView;
	private TextView mobileView;
	private TextView saveButton;
	private TextView gradeView;
	private TextView schoolView;

	private TextView tutorAgeView;
	private TextView tutorSubjectView;
	private TextView tutorGradeView;

	ImageView profileImage;
	private AccountApi userInfoPresenter;

	private String pictureUrl;

	/**
	 * Written by onClick before the panel opens and read by submitInput and afterTextChanged. It
	 * must be set before any setText on the edits, because those calls fire the shared text
	 * watcher.
	 */
	private int editMode;// 0:name 1:pwd 2:mobile 3:tutor age 4:intro 5:tutor grade
	private TextView efdIdView;
	/**
	 * Read from the "FROM" extra. A value of 1 hides the password row, and back then marks the
	 * guide finished and goes home instead of finishing normally.
	 */
	private int fromSource = 0;

	/**
	 * A text row is only overwritten when its value is non-empty, so an empty field keeps whatever
	 * the row showed before. Any gender value other than Female's shows as male. The grade row
	 * only changes when the code maps to a known GradeLevel.
	 */
	void showUserInfo(UserInfo userInfo) {
		if (StringUtils.isNotEmpty(userInfo.getUser_name())) {
			nameView.setText("" + userInfo.getUser_name());
		}
		if (userInfo.getGender() == Gender.Female.getValue()) {
			this.genderView.setText(R.string.female);
		} else {
			this.genderView.setText(R.string.male);
		}

		if (StringUtils.isNotEmpty(userInfo.getTutor_age())) {
			tutorAgeView.setText(userInfo.getTutor_age());
		}

		if (StringUtils.isNotEmpty(userInfo.getTutor_grade())) {
			tutorGradeView.setText(userInfo.getTutor_grade());
		}

		if (StringUtils.isNotEmpty(userInfo.getTutor_subject())) {
			tutorSubjectView.setText(userInfo.getTutor_subject());
		}

		if (StringUtils.isNotEmpty(userInfo.getEdu_school())) {
			schoolView.setText(userInfo.getEdu_school());
		}

		if (GradeLevel.fromCode(userInfo.getGrade_id()) != GradeLevel.UNKOWN) {
			gradeView
					.setText(GradeLevel.fromCode(userInfo.getGrade_id())
							.getLabelRes());
		}

		mobileView.setText(userInfo.getMobile());

		// The mobile row is disabled and its arrow hidden on every redraw, so the number cannot be
		// edited from this screen.
		findViewById(R.id.mobile_ly).setEnabled(false);
		findViewById(R.id.mobile_ly).findViewById(R.id.arrow)
				.setVisibility(View.INVISIBLE);

		ImageLoader.getInstance().displayImage(userInfo.getPicture(),
				profileImage, new PersonalInfoImageLoadListener(this, userInfo));

		// 显示教师认证
		if (AppConfig.isTeacher()
				&& AppPrefs.getCurrentUserInfo(this).getCertify_status() == CERTIFY.CERTIFY_PASS
						.getType()) {
			findViewById(R.id.certificate).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.certificate).setVisibility(View.GONE);
		}
	}

	/**
	 * There are three routes. A RequestParams value is sent whole, which lets several keys travel
	 * together, such as grade_id plus wenli_id. An empty field name means a password change,
	 * paired with the text of originalPwdEdit. Anything else becomes a one-key request; for
	 * example, ("gender", Gender.Female.getValue()) sends {gender: that value}. The loading
	 * indicator shown here is hidden again in onSuccess or onFailure.
	 */
	private void submitField(String filed, Object value) {
		showLoading(true, getString(R.string.update_info));

		if (value instanceof RequestParams) {

			userInfoPresenter.updateProfile((RequestParams) value);
		} else if (filed.equals("")) {
			// 改密码特殊处理
			userInfoPresenter.changePassword(this.originalPwdEdit.getText()
					.toString(), (String) value);
		} else {
			RequestParams params = new RequestParams();
			params.put(filed, value);
			userInfoPresenter.updateProfile(params);
		}
	}

	private void setPanelVisible(boolean visible) {// 显示键盘页/无键盘页
		// Opening only acts when the panel is not already shown, so repeated taps do not replay
		// the slide-in animation.
		if (visible) {
			if (inputPanel.getVisibility() != View.VISIBLE) {
				inputPanel.setVisibility(View.VISIBLE);
				((EditText) findViewById(R.id.edit_note)).setText("");
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.push_left_in);
				anim.setAnimationListener(new PersonalInfoAnimationEndListener(
						this));
				inputPanel.startAnimation(anim);
			}
		} else {

			// Closing always resets the title and hides the save button, even if the panel was
			// already hidden. The push-out animation only runs when the panel is visible.
			setTitle(getString(R.string.personal_info_title));
			saveButton.setVisibility(View.INVISIBLE);

			noteEdit.removeTextChangedListener(null);
			originalPwdEdit.removeTextChangedListener(null);
			newPwdEdit.removeTextChangedListener(null);
			confirmPwdEdit.removeTextChangedListener(null);
			if (inputPanel.getVisibility() == View.VISIBLE) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.push_left_out);
				anim.setAnimationListener(new PersonalInfoHideAnimationListener(
						this));
				inputPanel.startAnimation(anim);
			}
		}

	}

	/**
	 * Asks the user to fill in the school first. The grade, tutoring-grade and subject rows call
	 * this when the cached school is empty.
	 */
	private void showCompleteInfoDialog() {
		View view = getLayoutInflater()
				.inflate(R.layout.layout_complete_info, null);
		((TextView) view.findViewById(R.id.tv_tip)).setText(R.string.complete_school);
		view.findViewById(R.id.tv_do).setOnClickListener(new PersonalInfoSchoolClickListener(this));
		showDialog(view, null, null, true);
	}

	/**
	 * Reached from the save button and from IME actions. Name, mobile and tutor age are only sent
	 * when noteEdit is non-empty, and each closes the panel before submitting. For a password, all
	 * three fields must be filled and the new password must equal the confirmation; otherwise a
	 * toast appears or focus moves.
	 */
	private void submitInput() { // submit input and submit pwd modify
		if (StringUtils.isNotEmpty(noteEdit.getText().toString())) {
			if (editMode == 0) {// 姓名
				setPanelVisible(false);
				submitField("loginname", noteEdit.getText().toString());
			}

			if (editMode == 2) {// 手机号
				setPanelVisible(false);
				submitField("mobile", noteEdit.getText().toString());

			}

			if (editMode == 3) {// 教龄
				setPanelVisible(false);
				submitField("tutor_age", noteEdit.getText().toString());

			}

			if (editMode == 1) {// 修改密码
				setPanelVisible(false);
				submitField("",
						confirmPwdEdit.getText().toString());
			}
		}

		if (editMode == 1) {// 修改密码
			// When the fields do match, the new password is sent through the empty-field route of
			// submitField, together with the original password.
			if (StringUtils.isNotEmpty(originalPwdEdit.getText().toString())
					&& StringUtils.isNotEmpty(newPwdEdit.getText().toString())
					&& StringUtils.isNotEmpty(confirmPwdEdit.getText()
							.toString())) {
				if (!newPwdEdit.getText().toString()
						.equals(confirmPwdEdit.getText().toString())) {
					Toast.makeText(this, getString(R.string.two_pwd_not_same),
							Toast.LENGTH_LONG).show();
				} else {
					setPanelVisible(false);
					submitField("",
							newPwdEdit.getText().toString());
				}

			} else {
				// Each empty field requests focus in turn, so the last empty one wins. For
				// example, with the original and confirm fields both empty, focus ends on confirm.
				if (StringUtils.isEmpty(originalPwdEdit.getText().toString())) {
					originalPwdEdit.requestFocus();
				}
				if (StringUtils.isEmpty(newPwdEdit.getText().toString())) {
					newPwdEdit.requestFocus();
				}

				if (StringUtils.isEmpty(confirmPwdEdit.getText().toString())) {
					confirmPwdEdit.requestFocus();
				}
			}
		}
	}

	/**
	 * All four edits share this watcher, so a change in any of them re-checks the save button for
	 * the current editMode. In password mode, save is enabled once all three fields are filled and
	 * the new password has at least 6 characters; whether the two new passwords match is only
	 * checked in submitInput. In other modes, save is enabled when the changed text is non-empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (editMode == 1) // change password
		{
			if (StringUtils.isNotEmpty(originalPwdEdit.getText().toString())
					&& StringUtils.isNotEmpty(newPwdEdit.getText().toString())
					&& StringUtils.isNotEmpty(confirmPwdEdit.getText()
							.toString()) && newPwdEdit.getText().length() >= 6) {
				saveButton.setEnabled(true);
				saveButton.setAlpha(1f);
			} else {

				saveButton.setEnabled(false);
				saveButton.setAlpha(0.5f);
			}
		} else {

			if (editMode == 3) { // 教龄

				try {

					String text = noteEdit.getText().toString();
					// A tutor age with a leading zero and more than one character loses its first
					// '0'. For example, "07" becomes "7", and "007" becomes "07" and then "7"
					// through the nested call. setText re-enters this method, which already
					// re-checks the button, so the outer call returns.
					if (text.length() > 1
							&& noteEdit.getText().toString().startsWith("0")) {
						String t = text.replaceFirst("0", "");
						noteEdit.setText(t);
						noteEdit.setSelection(t.length());
						return;
					}

					// Ages above 60 lose their last typed digit; for example, "61" becomes "6".
					// Empty or non-numeric text, or a number too big for an int, throws. The catch
					// then writes "0", so in this mode the field never stays empty.
					if ((Integer.valueOf(text)) > 60) {
						String t = text.substring(0, text.length() - 1);
						noteEdit.setText(t);
						noteEdit.setSelection(t.length());
					}

				} catch (Exception e) {
					noteEdit.setText("0");
					noteEdit.setSelection(1);
				}
			}

			if (s != null && StringUtils.isNotEmpty(s.toString())) {
				saveButton.setEnabled(true);
				saveButton.setAlpha(1f);
			} else {
				saveButton.setEnabled(false);
				saveButton.setAlpha(0.5f);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		// One handler serves the profile rows, the two gender buttons and the save button.
		switch (v.getId()) {
		case R.id.profile_ly:
			// A new picker is made on each tap and kept in photoDialog, so onActivityResult can
			// forward unmatched request codes to it. onResult clears it.
			photoDialog = new ImagePickerDialog(this);
			photoDialog.setListener(this);
			photoDialog.show();
			break;

		// 姓名
		case R.id.nickname_lv:
			// Name mode shows noteEdit as plain text and hides the password and gender parts of
			// the shared panel.
			editMode = 0;
			saveButton.setVisibility(View.VISIBLE);
			inputPanel.findViewById(R.id.edit_note).setVisibility(View.VISIBLE);
			setTitle(getString(R.string.modify_name));

			noteEdit.setHint(R.string.real_name);
			noteEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			noteEdit.setVisibility(View.VISIBLE);

			originalPwdEdit.setVisibility(View.INVISIBLE);
			inputPanel.findViewById(R.id.new_pwd)
					.setVisibility(View.INVISIBLE);

			inputPanel.findViewById(R.id.gender_choose_ly).setVisibility(
					View.INVISIBLE);

			setPanelVisible(true);
			break;

		case R.id.gender_ly:
			setTitle(getString(R.string.choose_gender));

			saveButton.setVisibility(View.INVISIBLE);

			inputPanel.findViewById(R.id.edit_note).setVisibility(
					View.INVISIBLE);
			noteEdit.setVisibility(View.INVISIBLE);
			originalPwdEdit.setVisibility(View.INVISIBLE);
			inputPanel.findViewById(R.id.new_pwd)
					.setVisibility(View.INVISIBLE);

			inputPanel.findViewById(R.id.gender_choose_ly).setVisibility(
					View.VISIBLE);

			setPanelVisible(true);
			break;

		// Gender is sent as soon as it is tapped, without the save button. onSuccess closes the
		// panel afterwards.
		case R.id.female:
			submitField("gender", Gender.Female.getValue());
			break;
		case R.id.male:
			submitField("gender", Gender.Male.getValue());
			break;
		case R.id.mobile_ly:
			editMode = 2;

			Intent intent = new Intent(this, BindMobileActivity.class);
			intent.putExtra("type", 1001);
			startActivity(intent);
			break;

		case R.id.qr_ly:
			// The QR screen gets the id as a string under "DATA" and only loads a code when that
			// string is not blank.
			startActivity(new Intent(this, QRNameCardActivity.class).putExtra(
					"DATA", "" + AppPrefs.getEfdId(this)));
			break;

		case R.id.verify_ly:
			startActivity(new Intent(this, VerifyActivity.class));
			break;

		case R.id.nav_right_tv:
			submitInput();
			break;

		case R.id.school_ly:
			// The result arrives under request code 3000 and becomes a school update in
			// onActivityResult.
			startActivityForResult(new Intent(this, ChooseSchoolActivity.class),
					3000);
			break;

		// A grade needs a school first. The current school kind, grade and wenli are passed so the
		// chooser can start from them. With grade_choose_school set, the chooser can reply asking
		// for a school, and onActivityResult handles that.
		case R.id.grade_ly:
			if (StringUtils.isEmpty(AppPrefs.getCurrentUserInfo(this).getEdu_school())) {
				showCompleteInfoDialog();
				return;
			}

			Intent i = new Intent(this, ChooseGradeActivity.class);
			i.putExtra("type", 1001);// 年级
			i.putExtra("jieduan", AppPrefs.getCurrentUserInfo(this).getSchool_kind());
			i.putExtra("grade_cur_id", AppPrefs.getCurrentUserInfo(this).getGrade_id());
			i.putExtra("grade_wenli", AppPrefs.getCurrentUserInfo(this).getWenli_id());
			i.putExtra("grade_choose_school", true);
			startActivityForResult(i, 1001);
			break;
		case R.id.tut_grade_lv:// 辅导年级

			editMode = 5;
			// Only the Mmg channel requires a school before the tutoring grade can be chosen. The
			// label comes back under "grade_text".
			if (AppConfig.isMmgChannel() && StringUtils.isEmpty(AppPrefs.getCurrentUserInfo(this).getEdu_school())) {
				showCompleteInfoDialog();
				return;
			}

			Intent i2 = new Intent(this, ChooseGradeActivity.class);
			i2.putExtra("jieduan", AppPrefs.getCurrentUserInfo(this).getSchool_kind());
			i2.putExtra("type", 1002); // 1002：辅导年级
			startActivityForResult(i2, 1002);
			break;

		case R.id.tut_subject_lv:// 辅导科目

			if (AppConfig.isMmgChannel()
					&& StringUtils.isEmpty(AppPrefs.getCurrentUserInfo(this).getEdu_school())) {
				showCompleteInfoDialog();
				return;
			}

			Intent intent2 = new Intent(this, SubjectChooseActivity.class);
			intent2.putExtra("jieduan", AppPrefs.getCurrentUserInfo(this).getSchool_kind());
			startActivityForResult(intent2, 2001);
			break;

		case R.id.tut_age_lv:// 教龄
			editMode = 3;
			setTitle(getString(R.string.modify_age));
			saveButton.setVisibility(View.VISIBLE);

			noteEdit.setHint(R.string.tutor_age);
			noteEdit.setVisibility(View.VISIBLE);

			originalPwdEdit.setVisibility(View.INVISIBLE);
			inputPanel.findViewById(R.id.gender_choose_ly).setVisibility(
					View.INVISIBLE);
			inputPanel.findViewById(R.id.new_pwd)
					.setVisibility(View.INVISIBLE);
			// Tutor age uses a number keyboard. The "0" and the enabled save button set here are
			// then reset by setPanelVisible's clearing, as noted there.
			noteEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			noteEdit.setText("0");
			saveButton.setEnabled(true);
			saveButton.setAlpha(1f);

			setPanelVisible(true);
			break;

		case R.id.tut_intro_lv:// 老师简历

			// The current intro is passed under "data", and the edited text comes back under the
			// same key with request code 3001.
			editMode = 4;
			Intent intent3 = new Intent(this, IntroduceActivity.class);
			intent3.putExtra("data",
					AppPrefs.getCurrentUserInfo(this).getTutor_intro());
			startActivityForResult(intent3, 3001);
			break;

		case R.id.pwd_ly:// 点击修改密码
			// editMode is set to 1 before the three setText("") calls, so the watcher they fire
			// runs the password check and disables save. The alpha below only sets how save looks.
			editMode = 1;
			setTitle(getString(R.string.modify_pwd));

			newPwdEdit.setHint(R.string.new_pwd_1);
			confirmPwdEdit.setHint(R.string.new_pwd_2);

			newPwdEdit.setText("");
			confirmPwdEdit.setText("");

			originalPwdEdit.setText("");

			saveButton.setVisibility(View.VISIBLE);
			saveButton.setAlpha(0.5f);
			noteEdit.setVisibility(View.INVISIBLE);
			originalPwdEdit.setVisibility(View.VISIBLE);
			inputPanel.findViewById(R.id.new_pwd).setVisibility(View.VISIBLE);

			originalPwdEdit.setHint(R.string.original_pwd);

			inputPanel.findViewById(R.id.gender_choose_ly).setVisibility(
					View.INVISIBLE);

			setPanelVisible(true);

			break;

		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fromSource = getIntent().getIntExtra("FROM", 0);

		userInfoPresenter = new AccountApi(this);
		userInfoPresenter.setCallback(this);

		setContentView(R.layout.activity_personal_info);

		findViewById(R.id.profile_ly).setOnClickListener(this);
		findViewById(R.id.verify_ly).setOnClickListener(this);
		findViewById(R.id.qr_ly).setOnClickListener(this);

		findViewById(R.id.nickname_lv).setOnClickListener(this);

		findViewById(R.id.school_ly).setOnClickListener(this);
		findViewById(R.id.grade_ly).setOnClickListener(this);

		findViewById(R.id.gender_ly).setOnClickListener(this);
		findViewById(R.id.mobile_ly).setOnClickListener(null);
		findViewById(R.id.mobile_ly).findViewById(R.id.arrow).setVisibility(View.GONE);
		findViewById(R.id.pwd_ly).setOnClickListener(this);

		findViewById(R.id.school_ly).setOnClickListener(this);
		findViewById(R.id.tut_age_lv).setOnClickListener(this);
		findViewById(R.id.tut_grade_lv).setOnClickListener(this);
		findViewById(R.id.tut_intro_lv).setOnClickListener(this);
		findViewById(R.id.tut_subject_lv).setOnClickListener(this);

		verifyView = (TextView) findViewById(R.id.verify);
		nameView = (TextView) findViewById(R.id.name);
		genderView = (TextView) findViewById(R.id.gender);
		mobileView = (TextView) findViewById(R.id.mobile);
		gradeView = (TextView) findViewById(R.id.gradle);
		schoolView = (TextView) findViewById(R.id.school);

		tutorAgeView = (TextView) findViewById(R.id.tutor_age);
		tutorSubjectView = (TextView) findViewById(R.id.tutor_subject);
		tutorGradeView = (TextView) findViewById(R.id.tutor_grade);

		efdIdView = (TextView) findViewById(R.id.efd_id);

		efdIdView.setText("" + AppPrefs.getEfdId(this));
		inputPanel = findViewById(R.id.input_ly);
		inputPanel.setOnClickListener(this);

		findViewById(R.id.female).setOnClickListener(this);
		findViewById(R.id.male).setOnClickListener(this);

		// saveButton is only assigned in onNavBarCreated, so this line needs that callback to have
		// run already.
		saveButton.setOnClickListener(this);

		noteEdit = (EditText) findViewById(R.id.edit_note);
		noteEdit.setOnEditorActionListener(this);
		noteEdit.addTextChangedListener(this);
		originalPwdEdit = (EditText) findViewById(R.id.edit_pwd);
		originalPwdEdit.setOnEditorActionListener(this);
		originalPwdEdit.addTextChangedListener(this);
		newPwdEdit = (EditText) findViewById(R.id.edit_pwd_1);
		newPwdEdit.setOnEditorActionListener(this);
		newPwdEdit.addTextChangedListener(this);
		confirmPwdEdit = (EditText) findViewById(R.id.edit_pwd_2);
		confirmPwdEdit.setOnEditorActionListener(this);
		confirmPwdEdit.addTextChangedListener(this);

		profileImage = (ImageView) findViewById(R.id.profile);

		// Ordinary teachers (not on the Mmg channel) get the tutoring rows and the verify row in
		// place of the grade row.
		if (AppConfig.isTeacher() && !AppConfig.isMmgChannel()) {// 普通老师
			findViewById(R.id.tut_all_lv).setVisibility(View.VISIBLE);
			findViewById(R.id.grade_ly).setVisibility(View.GONE);
			findViewById(R.id.verify_ly).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tut_all_lv).setVisibility(View.GONE);
			findViewById(R.id.grade_ly).setVisibility(View.VISIBLE);

			findViewById(R.id.verify_ly).setVisibility(View.GONE);
		}
		
		
		if(fromSource == 1){
			findViewById(R.id.pwd_ly).setVisibility(View.INVISIBLE);
		}else{
			findViewById(R.id.pwd_ly).setVisibility(View.VISIBLE);
		}
		
		

		// This runs after the role and fromSource branches, so on the Mmg channel its GONE
		// settings override them; for example, pwd_ly is hidden even when fromSource is 0.
		if (AppConfig.isMmgChannel()) {
			findViewById(R.id.school_ly).setEnabled(false);
			findViewById(R.id.grade_ly).setEnabled(false);

			findViewById(R.id.profile_ly).setEnabled(false);
			findViewById(R.id.gender_ly).setEnabled(false);
			findViewById(R.id.nickname_lv).setEnabled(false);

			findViewById(R.id.school_ly).setVisibility(View.GONE);
			findViewById(R.id.mobile_ly).setVisibility(View.GONE);
			findViewById(R.id.pwd_ly).setVisibility(View.GONE);
			findViewById(R.id.gender_ly).setVisibility(View.GONE);
			findViewById(R.id.grade_ly).setVisibility(View.GONE);
			findViewById(R.id.verify_ly).setVisibility(View.GONE);
		}

		UserInfo tmpUserInfo = AppPrefs
				.getCurrentUserInfo(this);

		showUserInfo(tmpUserInfo);

		// The observer is built once and registered with descendant URIs included. onDestroy
		// unregisters it.
		if (infoObserver == null) {
			infoObserver = new PersonalInfoObserver(this, new Handler());
		}

		getContentResolver().registerContentObserver(UserInfoContract.efdUserInfoUri, true,
				infoObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after unregistering, so a second onDestroy pass does nothing.
		if (infoObserver != null) {
			getContentResolver().unregisterContentObserver(infoObserver);
			infoObserver = null;
		}

	}

	private ImagePickerDialog photoDialog = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so no request is sent and the rows keep their
		// values.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {// 选择年级

				boolean gradeChooseSchool = data.getBooleanExtra(
						"grade_choose_school", false);

				// The grade chooser asked for a school instead. The school row's click is
				// replayed, which starts ChooseSchoolActivity under request code 3000.
				if (gradeChooseSchool) {
					onClick(findViewById(R.id.school_ly));

					return;
				}

				String gradeId = data.getStringExtra("grade_id");
				// Grade and wenli arrive as strings and are parsed to ints. They are then sent
				// together through the RequestParams route.
				int wenli = Integer.valueOf(data.getStringExtra("grade_wenli"));// int

				int curGradeId = Integer.valueOf(gradeId);

				RequestParams params = new RequestParams();
				params.put("grade_id", curGradeId);
				params.put("wenli_id", wenli);

				submitField("", params);

			} else if (requestCode == 1002) {
				submitField("tutor_grade", data.getStringExtra("grade_text"));
			} else if (requestCode == 3001) {
				submitField("tutor_intro", data.getStringExtra("data"));
			} else if (requestCode == 2001) {// 选择科目
				submitField("tutor_subject", data.getStringExtra(""));

			} else if (requestCode == 3000) {// 学校
				RequestParams params = new RequestParams();

				// The school id and kind arrive as strings and are parsed. Grade and wenli arrive
				// as ints that default to 0. All five values go out in a single update.
				String schoolName = data.getStringExtra("SCOOHL_NAME");
				String schoolId = data.getStringExtra("SCOOHL_ID");
				String schoolType = data.getStringExtra("SCOOHL_KIND");
				int curGradeId = data.getIntExtra("GRADE", 0);

				int wenli = data.getIntExtra("WEN_LI", 0);

				params.put("edu_school", schoolName);
				params.put("school_id", Integer.parseInt(schoolId));
				params.put("school_kind", Integer.parseInt(schoolType));

				params.put("grade_id", curGradeId);
				params.put("wenli_id", wenli);
				submitField("", params);

			} else {
				// Any other request code belongs to the image picker, which reports a chosen
				// picture back through onResult.
				if (photoDialog != null)
					photoDialog.onActivityResult(requestCode, resultCode, data);
			}

		}
	}

	@Override
	public final void onFailure(Object errormsg) {
		showLoading(false, "");

		if (errormsg instanceof String) {
			Toast.makeText(this, (String) errormsg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.retry_later),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onSuccess(Object result) {
		setPanelVisible(false);
		showLoading(false, "");
		if (result instanceof UserInfoModel) {
			String extra_info = AppPrefs
					.getExtraInfo(this);
			((UserInfoModel) result).result.setExtra_info(extra_info);
			AppPrefs
					.saveUserInfo(this, ((UserInfoModel) result).result);
			showUserInfo(((UserInfoModel) result).result);
		}
	}

	@Override
	public final void onResult(String fileUrl, Bitmap bitmap) {
		photoDialog = null;
		pictureUrl = fileUrl;
		profileImage.setImageBitmap(bitmap);
		submitField("picture", pictureUrl);
	}

	@Override
	public void onBackPressed() {
		if (inputPanel.getVisibility() == View.VISIBLE) {
			setPanelVisible(false);
		} else {
			if (fromSource == 1) {
				AppPrefs.markGuideFinished(this);
				Utils2.goToHome(this);
			} else
				super.onBackPressed();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Search, unspecified and done actions from the keyboard all submit, and returning true
		// consumes them. Other actions fall through to the default handling.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_UNSPECIFIED:
		case EditorInfo.IME_ACTION_DONE:
			submitInput();
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_user_info_detail;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.personal_info_title;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public final void onNavBarCreated(View navView) {

		saveButton = (TextView) findViewById(R.id.nav_right_tv);

		saveButton.setText(R.string.save);
		saveButton.setVisibility(View.INVISIBLE);

	}
}
