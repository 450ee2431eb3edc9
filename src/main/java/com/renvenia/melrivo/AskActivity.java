/*
 * Lets the user send a help question to a chosen contact, about either a matched problem and
 * answer or an exam-paper question. onCreate reads the problem, answer, paper and recipient from
 * intent extras and sets up a QuestionApi whose callback is this activity; onRightClicked submits
 * through it, and onSuccess closes the screen with RESULT_OK. Whether the paper extra is present
 * decides which submit call and which header setup are used. The TextWatcher methods at the end
 * cap the typed length.
 */
package com.renvenia.melrivo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.QuestionApi;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.melrivo.teacher.R;

public class AskActivity extends BaseFragmentActivity implements TextWatcher {

	TextView fakeEditView;
	EditText questionInput;

	private TextView matchText;
	private ImageView problemImage;
	private TextView userNameView;
	private TextView sendButton;
	private Problem problem;
	private Answer answer;
	private EfdPaper efdPaper;
	private UserInfo userInfo;

	private QuestionApi askPresenter;

	@Override
	public final void onSuccess(Object data) {
		super.onSuccess(data);
		showSuccessToast(R.string.send_sucess);
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public final int getNavLayoutId() {
		return R.layout.actionbar_geneal;
	}

	@Override
	public final int getNavTitleResId() {
		return R.string.ask_que_help;
	}

	@Override
	public final void onNavBarCreated(View v) {

		sendButton = (TextView) v.findViewById(R.id.nav_right_tv);
		sendButton.setText(R.string.send);
		sendButton.setOnClickListener(new AskActionClickListener(this));
		sendButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onRightClicked() {
		hideSoftInput();
		showLoading(true, getString(R.string.please_wait));

		// An empty field still sends a question, using the stock R.string.ask_txt text instead.
		String text = StringUtils.isNotEmpty(questionInput.getText().toString()) ? questionInput.getText().toString() : getString(R.string.ask_txt);

		// Without a paper, answer, problem and userInfo must all be non-null and answer.questionId
		// must parse as a long, or Long.parseLong throws NumberFormatException; with a paper, no
		// image is sent but both the user's answer and the reference answer are.
		if (efdPaper == null) {
			askPresenter.submitQuestion(userInfo.getEfd_id(), Long.parseLong(answer.questionId), problem.imgUuid, problem.img_url, text, null, null);
		} else {
			askPresenter.submitQuestion(userInfo.getEfd_id(), efdPaper.question_id, null, null, text, efdPaper.my_answer, efdPaper.question_answer);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ask);

		// The extra keys are DATA1 to DATA4; DATA3 is read as Serializable and the others as
		// Parcelable, so callers must put them the same way.
		problem = getIntent().getParcelableExtra("DATA1");
		answer = getIntent().getParcelableExtra("DATA2");
		efdPaper = getIntent().getParcelableExtra("DATA4");
		userInfo = (UserInfo) getIntent().getSerializableExtra("DATA3");

		askPresenter = new QuestionApi(this);
		askPresenter.setCallback(this);

		questionInput = (EditText) findViewById(R.id.edit);
		fakeEditView = (TextView) findViewById(R.id.edit_fake);
		questionInput.setSelection(questionInput.getText().toString().length());

		userNameView = (TextView) findViewById(R.id.tv_user);
		if (efdPaper == null) {
			findViewById(R.id.ly_half).setVisibility(View.GONE);

			problemImage = (ImageView) findViewById(R.id.im_problem);
			matchText = (TextView) findViewById(R.id.tv_match);
			// The subject code is answer.kind plus one, so a kind of 0 looks up code 1; the
			// formatted subject prefix is followed directly by the answer's question body.
			matchText.setText(String.format(getString(R.string.match_answer_txt), getString(SubjectType.fromCode(answer.kind + 1).getNameRes())) + answer.questionBody);
			ImageLoader.getInstance().displayImage(problem.img_url, problemImage);
		} else {
			findViewById(R.id.ly_half).setVisibility(View.GONE);
		}

		userNameView.setText(String.format(getString(R.string.ask_who), ContactManager.getInstance().getDisplayName(this, userInfo)));
		questionInput.addTextChangedListener(this);

		// The real input starts hidden; only the fake text view shows, and its click listener is
		// given this activity.
		questionInput.setVisibility(View.GONE);
		fakeEditView.setOnClickListener(new AskShowInputClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Calling setText here fires this watcher again; the equality checks end that loop because
		// the second pass finds the text already in its truncated form.
		String text_1 = Utils2.truncateString(questionInput.getText().toString(), 100);
		if (!text_1.equals(questionInput.getText().toString())) {
			questionInput.setText(text_1);
			// Puts the cursor back at the end after the text is replaced.
			questionInput.setSelection(text_1.length());
		}

		if (StringUtils.isNotEmpty(questionInput.getText().toString())) {
			String text = questionInput.getText().toString();
			String textTruncated = Utils2.truncateString(text, 140);
			if (!text.equals(textTruncated)) {
				questionInput.setText(textTruncated);
			}
		}
	}
}
