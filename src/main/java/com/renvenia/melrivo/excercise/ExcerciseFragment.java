/*
 * Shows the subject grid for exercises, first making sure the user's profile has a school and a
 * grade. createView loads the cached UserInfo from AppPrefs; if the school id or grade id is not
 * positive it inflates a prompt, otherwise it requests subjects for the user's grade and wenli id.
 * Profile changes flow from ChooseGradeActivity, optionally on to ChooseSchoolActivity, and into
 * saveUserInfo. The success reply persists the edited UserInfo and reloads subjects, and the
 * subject reply caches the list and resizes the grid. EventBus events, received between onAttach
 * and onDetach, refresh the subjects or the prompt from the AppPrefs cache.
 */
package com.renvenia.melrivo.excercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenia.base.BaseFragment;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ChooseGradeActivity;
import com.renvenia.melrivo.ChooseSchoolActivity;
import com.renvenia.melrivo.EDUApplication;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.SchoolStage;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.model.ExcerciseSubjectModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.model.UserInfoModel;
import com.melrivo.teacher.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ExcerciseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, ResultCallback {

	private GridView gridView;
	private SubjectAdapter subjectAdapter;
	private PaperApi requester;
	LayoutInflater inflater;
	/**
	 * Filled by the subject reply or from the AppPrefs cache; onItemClick indexes it by grid
	 * position.
	 */
	ArrayList<ExcerciseSubjectModel.ExcerciseSubject> subjects;

	private AccountApi userInfoUpdater;
	private ViewStub infoStub;
	private TextView tipView;
	/**
	 * Working copy of the profile: onActivityResult edits it before the update request, and
	 * onSuccess saves this copy, not the server reply, once the update succeeds.
	 */
	UserInfo userInfo;
	private String schoolName;
	/**
	 * Kept as the strings returned by the school chooser and later parsed with Integer.parseInt,
	 * so a missing or non-numeric value throws NumberFormatException.
	 */
	private String schoolId;
	private String schoolKind;
	private int gradeId;
	private int wenliId;
	private View rootView2;

	/**
	 * Uses request code 1001. A school kind other than primary or secondary is sent as primary,
	 * and animated adds "style" and slides the chooser up from the bottom.
	 */
	private void openGradeChooser(boolean animated) {
		Intent i = new Intent(activity, ChooseGradeActivity.class);
		i.putExtra("type", 1001);
		int schoolKind = userInfo.getSchool_kind();
		if ((schoolKind != SchoolStage.SECONDARY_SHCOOL.getValue())
				&& (schoolKind != SchoolStage.PRIMARY_SHCOOL.getValue())) {
			schoolKind = SchoolStage.PRIMARY_SHCOOL.getValue();
		}
		i.putExtra("jieduan", schoolKind);
		i.putExtra("grade_wenli", userInfo.getWenli_id());
		i.putExtra("grade_cur_id", userInfo.getGrade_id());
		i.putExtra("grade_choose_school", true);
		if (animated) {
			i.putExtra("style", true);
		}
		startActivityForResult(i, 1001);
		if (animated) {
			getActivity().overridePendingTransition(R.anim.push_bottom_in,
					R.anim.remain);
		}
	}

	final void openSchoolChooser() {
		Intent intent = new Intent(activity, ChooseSchoolActivity.class);
		startActivityForResult(intent, 3000);
	}

	void loadSubjects() {
		if (activity != null) {
			((BaseFragmentActivity) activity).showLoading(true,
					getString(R.string.get_subject));
		}
		// Reads userInfo rather than the gradeId and wenliId fields; both are updated together
		// before saveUserInfo, so they agree after an edit.
		requester.getSubjectList(userInfo.getGrade_id(), userInfo.getWenli_id());
	}

	private void saveUserInfo() {
		((BaseFragmentActivity) activity).showLoading(true,
				getString(R.string.update_info));
		RequestParams params = new RequestParams();
		// School fields are sent only after the school chooser has filled schoolName; grade and
		// wenli go into every request.
		if (StringUtils.isNotEmpty(schoolName)) {
			params.put("edu_school", schoolName);
			params.put("school_id", Integer.parseInt(schoolId));
			params.put("school_kind", Integer.parseInt(schoolKind));
		}
		params.put("grade_id", gradeId);
		params.put("wenli_id", wenliId);
		userInfoUpdater.updateProfile(params);
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_excercise, null);
		rootView2 = view;
		requester = new PaperApi(activity);
		requester.setCallback(this);
		userInfoUpdater = new AccountApi(getActivity());
		userInfoUpdater.setCallback(this);
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setOnItemClickListener(this);
		subjectAdapter = new SubjectAdapter(this, (byte) 0);
		gridView.setAdapter(subjectAdapter);
		userInfo = AppPrefs.getCurrentUserInfo(activity);
		gradeId = userInfo.getGrade_id();
		wenliId = userInfo.getWenli_id();

		// 判断用户是否已经完善个人信息
		if ((userInfo.getSchool_id() <= 0) || (userInfo.getGrade_id() <= 0)) {
			// The stub is inflated here only for an incomplete profile, so infoStub stays null
			// otherwise, and onEventMainThread(UserInfo) checks for that.
			infoStub = (ViewStub) view.findViewById(R.id.vs_info);
			infoStub.inflate();
			tipView = (TextView) view.findViewById(R.id.tv_tip);

			if (userInfo.getSchool_id() <= 0) {
				tipView.setText(R.string.complete_school);
			} else {
				tipView.setText(R.string.complete_grade);
			}
			view.findViewById(R.id.tv_do).setOnClickListener(
					new FragmentClickListener(this));
		} else {
			loadSubjects();
		}
		return view;
	}

	@Override
	public final void onPrepare() {
		openGradeChooser(true);
	}

	@Override
	protected final void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {// 如果有数据返回
			if (requestCode == 3000) {
				schoolName = data.getStringExtra("SCOOHL_NAME");
				schoolId = data.getStringExtra("SCOOHL_ID");
				schoolKind = data.getStringExtra("SCOOHL_KIND");
				gradeId = data.getIntExtra("GRADE", 0);
				wenliId = data.getIntExtra("WEN_LI", 0);
				userInfo.setSchool_kind(Integer.parseInt(schoolKind));
				userInfo.setSchool_id(Integer.parseInt(schoolId));
				userInfo.setEdu_school(schoolName);
				userInfo.setGrade_id(gradeId);
				userInfo.setWenli_id(wenliId);
				saveUserInfo();
			} else if (requestCode == 1001) {
				boolean chooseSchool = data.getBooleanExtra("grade_choose_school",
						false);
				if (chooseSchool) {
					openSchoolChooser();
				} else {
					final String gradeIdStr = data.getStringExtra("grade_id");
					// Grade and wenli arrive as strings; Integer.valueOf throws
					// NumberFormatException if either is missing or not numeric.
					wenliId = Integer.valueOf(data.getStringExtra("grade_wenli"));
					gradeId = Integer.valueOf(gradeIdStr);
					userInfo.setGrade_id(gradeId);
					userInfo.setWenli_id(wenliId);
					saveUserInfo();
				}
			}
		}
	}

	@Override
	public final void onSuccess(Object resultModel) {
		if (activity != null) {
			((BaseFragmentActivity) activity).showLoading(false, null);
		}
		// The profile update succeeded: persist the edited copy, then fetch subjects for the new
		// grade.
		if (resultModel instanceof UserInfoModel) {
			if (activity != null) {
				((BaseFragmentActivity) activity).showToast(R.string.save_success,
						0, 0);
			}
			AppPrefs.saveUserInfo(EDUApplication.getInstance(), userInfo);
			loadSubjects();
		}
		if (resultModel instanceof ExcerciseSubjectModel) {
			subjects = ((ExcerciseSubjectModel) resultModel).result.subjects;
			AppPrefs.saveExerciseSubjects(EDUApplication.getInstance(), subjects);
			if (subjects != null) {
				// Fewer than three subjects get two columns, so 2 subjects give 2 columns and 5
				// give 3. A null list keeps the current column count, but the adapter is still
				// notified.
				if (subjects.size() < 3) {
					gridView.setNumColumns(2);
				} else {
					gridView.setNumColumns(3);
				}
			}
			subjectAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(Object object) {
		if (activity != null) {
			((BaseFragmentActivity) activity).showLoading(false, null);
			if (object instanceof String) {
				UiHelper.showToast(activity, (String) object);
			} else {
				UiHelper.showToast(activity, getString(R.string.retry_later));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The event's content is ignored; subjects are reloaded from the AppPrefs cache with the same
	 * column rule as onSuccess.
	 */
	public void onEventMainThread(ExcerciseSubjectModel.ExcerciseSubject info) {
		subjects = AppPrefs.getExerciseSubjects(EDUApplication.getInstance());
		if (subjects != null) {
			if (subjects.size() < 3) {
				gridView.setNumColumns(2);
			} else {
				gridView.setNumColumns(3);
			}
		}
		subjectAdapter.notifyDataSetChanged();
	}

	/**
	 * Completeness is judged from the event's info, while userInfo is reloaded from AppPrefs.
	 */
	public void onEventMainThread(UserInfo info) {
		userInfo = AppPrefs.getCurrentUserInfo(EDUApplication.getInstance());

		// 判断用户是否已经完善个人信息
		if ((info.getSchool_id() <= 0) || (info.getGrade_id() <= 0)) {
			// A ViewStub can be inflated only once, so an existing stub from createView or an
			// earlier event is reused.
			if (infoStub == null) {
				infoStub = (ViewStub) rootView2.findViewById(R.id.vs_info);
				infoStub.inflate();
			}
			tipView = (TextView) rootView2.findViewById(R.id.tv_tip);

			if (info.getSchool_id() <= 0) {
				tipView.setText(R.string.complete_school);
			} else {
				tipView.setText(R.string.complete_grade);
			}
			rootView2.findViewById(R.id.tv_do).setOnClickListener(
					new UserInfoClickListener(this,info));
		} else {
			// After inflation, ViewStub forwards setVisibility to the inflated layout, which hides
			// the prompt.
			if (infoStub != null) {
				infoStub.setVisibility(View.GONE);
			}
			loadSubjects();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Re-reads the profile so the grade sent as DATA1 reflects any update; the chosen subject
		// is sent as JSON under DATA.
		userInfo = AppPrefs.getCurrentUserInfo(activity);
		Intent i = new Intent(activity, ExcerciseKnowledgeActivity.class);
		i.putExtra("DATA1", userInfo.getGrade_id());
		i.putExtra("DATA", new Gson().toJson(subjects.get(pos)));
		activity.startActivity(i);
	}
}
