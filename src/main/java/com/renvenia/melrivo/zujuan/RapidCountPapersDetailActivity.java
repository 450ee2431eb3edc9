/*
 * Runs a rapid-count paper natively, one question at a time with a text input. Next saves an
 * unanswered item and moves on, and after the last item it opens the answer sheet. The paper comes
 * from a PaperModel in the intent, from the server by paper_id, or is generated from gradeId and
 * paperCount, with the replies arriving in onSuccess. After onSheetDismissed, showingAnalysis
 * switches each question from input to its analysis. A Chronometer times the work, and its text is
 * parsed back into seconds. The static instance lets AnswerSheetActivity call back through
 * AnswerSheetListener.
 */
package com.renvenia.melrivo.zujuan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

public class RapidCountPapersDetailActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener, View.OnClickListener, ResultCallback, AnswerSheetListener {
	private Chronometer timer;
	private TextView problemRowText = null;
	/**
	 * Index into items of the question on screen, kept in step by onQuestionSelected.
	 */
	private int currentIndex = 0;
	/**
	 * Only ever set to true, by onSheetDismissed, so analysis mode lasts for the rest of this
	 * instance.
	 */
	private boolean showingAnalysis = false;
	PaperItemResult paperResult;
	private Button answerSheetButton;
	private String paperId;
	private static RapidCountPapersDetailActivity instance;
	public static int currentGradeId = 0;
	private static int paperCount = 0;
	private TextView questionText, answerText;
	private EditText answerInput;
	private View answerLayout, analysisLayout;

	void setElapsedSeconds(int seconds) {
		timer.setBase(SystemClock.elapsedRealtime() - seconds * 1000);
	}

	/**
	 * Expects a PaperItemResult with a non-null result. It shows the count and sheet button,
	 * restores the clock from the saved duration and displays question 0.
	 */
	void bindResult(Object data) {
		paperResult = (PaperItemResult) data;
		problemRowText.setText("本卷共" + paperResult.result.totals + "题");
		answerSheetButton.setVisibility(View.VISIBLE);
		answerSheetButton.setClickable(true);
		setElapsedSeconds(paperResult.result.duration);
		if (paperResult.result.status == 0) {
			timer.start();
		} else {
			timer.stop();
		}
		this.onQuestionSelected(0);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_paper_detail);
		timer = (Chronometer) findViewById(R.id.paper_chronometer);
		problemRowText = (TextView) findViewById(R.id.problem_row_tv);
		answerSheetButton = (Button) findViewById(R.id.answer_sheet_btn);
		answerSheetButton.setClickable(false);
		answerSheetButton.setOnClickListener(new RapidCountClickListener(this));
		if (paperResult != null) {
			problemRowText.setText("本卷共" + paperResult.result.totals + "题");
		}
		questionText = (TextView) findViewById(R.id.quesution);
		answerInput = (EditText) findViewById(R.id.input);
		answerText = (TextView) findViewById(R.id.answer);
		answerLayout = findViewById(R.id.answer_ly);
		analysisLayout = findViewById(R.id.answer_anlysis_ly);
		findViewById(R.id.next).setOnClickListener(this);
		int page = 0;
		if (getIntent().getParcelableExtra("paperModel") != null) {
			PaperModel result = (PaperModel) getIntent().getParcelableExtra("paperModel");
			paperResult = new PaperItemResult();
			paperResult.success = true;
			paperResult.result = result;
			page = getIntent().getIntExtra("page", 0);
			problemRowText.setText("本卷共" + paperResult.result.totals + "题");
			setElapsedSeconds(paperResult.result.duration);
			if (paperResult.result.status == 0) {
				timer.start();
			} else {
				timer.stop();
				// A finished paper goes straight to analysis mode.
				onSheetDismissed();
			}
		}
		if (paperResult != null) {
			// bindResult shows question 0, and the onQuestionSelected(page) below then replaces it
			// with the requested page.
			bindResult(paperResult);
			answerSheetButton.setClickable(true);
			runOnUiThread(new RapidCountDurationRunnable(this));
			if (paperResult.result.status == 0) {
				timer.start();
			} else {
				timer.stop();
			}
			onQuestionSelected(page);
		} else {
			// A placeholder result with no paper yet, which keeps paperResult non-null for
			// exitPaper and the null checks.
			paperResult = new PaperItemResult();
			if (getIntent().getStringExtra("paper_id") != null) {
				paperId = getIntent().getStringExtra("paper_id");
				PaperApi2 api = new PaperApi2(this);
				api.setCallback(this);
				api.getPaperDetail(paperId);
			} else {
				// Without extras, grade 10 and a count of 0 are requested.
				currentGradeId = getIntent().getIntExtra("gradeId", 10);
				paperCount = getIntent().getIntExtra("paperCount", 0);
				PaperApi2 api = new PaperApi2(this);
				api.setCallback(this);
				api.generatePaper(currentGradeId, paperCount);
			}
		}
		instance = this;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void exitPaper() {
		// An unfinished paper asks for confirmation. Otherwise the keyboard is hidden and the
		// screen closes with result 3002.
		if (paperResult.result != null && paperResult.result.status == 0) {
			UiHelper.createDialog(1, getString(R.string.rapid_not_complete), this, new RapidCountFinishCallback(this));
		} else {
			hideSoftInput();
			setResult(3002);
			finish();
		}
	}

	public static RapidCountPapersDetailActivity getInstance() {
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.stop();
	}

	// The chronometer shows "mm:ss", and "h:mm:ss" once an hour passes
	int elapsedSeconds() {
		int seconds = 0;
		for (String part : timer.getText().toString().split(":")) {
			seconds = seconds * 60 + Integer.parseInt(part);
		}
		return seconds;
	}

	@Override
	public void onAnswerChanged() {
		finish();
	}

	@Override
	public void onQuestionSelected(final int page) {
		// The page must be a valid item index. The index is recorded before the views change.
		currentIndex = page;
		if (paperResult != null) {
			questionText.setText(paperResult.result.items.get(page).content.question_body);
			if (showingAnalysis) {
				answerLayout.setVisibility(View.GONE);
				analysisLayout.setVisibility(View.VISIBLE);
				answerText.setText(paperResult.result.items.get(page).content.answer_analysis);
			} else {
				answerLayout.setVisibility(View.VISIBLE);
				analysisLayout.setVisibility(View.GONE);
				// In input mode the field is cleared for each question and the keyboard is raised
				// on it.
				answerInput.setText("");
				showSoftInput2(answerInput);
			}
		}

	}

	@Override
	public void onSuccess(Object data) {
		bindResult(data);
	}

	@Override
	public void onFailure(Object data) {
		LogUtil.verbose("rapid", data.toString());
		if (data instanceof PaperItemResult) {
			UiHelper.showToast(this, ((PaperItemResult) data).message);
		}
	}

	@Override
	public int getNavTitleResId() {
		return R.string.rapid_title;
	}

	@Override
	public int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public void onSheetDismissed() {
		timer.stop();
		showingAnalysis = true;
		// The layouts are switched here and again inside onQuestionSelected, which now follows the
		// analysis branch.
		answerLayout.setVisibility(View.GONE);
		analysisLayout.setVisibility(View.VISIBLE);
		onQuestionSelected(0);
	}

	@Override
	public void onBack() {
		exitPaper();
	}

	public void openAnswerSheet() {
		hideSoftInput();
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("paper_id", paperId);
		i.putExtra("duration", elapsedSeconds());
		i.putExtra("paperModel", paperResult.result);
		// Any value other than "paper_detail" makes the answer sheet call back into this class.
		i.putExtra("detailName", this.getLocalClassName());
		AnswerSheetActivity.openedFromDetail = true;
		i.setClass(this, AnswerSheetActivity.class);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		// The back key and the nav back button both pass through exitPaper.
		exitPaper();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			if (paperResult != null && paperResult.result != null && currentIndex < paperResult.result.items.size()) {
				// Saves only when the item is not yet answered and the input is non-empty, so an
				// item keeps its first answer.
				if (paperResult.result.items.get(currentIndex).status != 1 && StringUtils.isNotEmpty(answerInput.getText().toString())) {
					final int position = currentIndex;
					final String answer = answerInput.getText().toString();
					if (paperResult != null) {
						paperResult.result.items.get(position).status = 1;
						paperResult.result.items.get(position).answer = answer;
						paperResult.result.duration = elapsedSeconds();
					}
					final String answerId = paperResult.result.items.get(position).answer_id;
					PaperApi2 api = new PaperApi2(this);
					api.saveAnswer(paperResult.result.id, answerId, answer, elapsedSeconds());
				}
				// With 10 items, Next at index 8 moves to 9. Next at index 9 opens the sheet in
				// input mode and does nothing in analysis mode.
				if (currentIndex < (paperResult.result.items.size() - 1)) {
					currentIndex++;
					this.onQuestionSelected(currentIndex);
				} else {
					if (!showingAnalysis) {
						openAnswerSheet();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A re-delivered intent's extras are not read, and getIntent still returns the first
		// intent.
		super.onNewIntent(intent);
	}

}
