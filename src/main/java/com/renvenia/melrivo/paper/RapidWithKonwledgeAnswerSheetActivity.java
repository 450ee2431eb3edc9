/*
 * Shows the answer-sheet grid for a counting paper passed in the intent, and submits it. Before
 * submission, the button submits when every item has an answer and shows a confirm dialog when
 * some are blank. PaperApi posts the answers together with the elapsed time. Success marks the
 * paper submitted, stores the correct count and redraws the sheet with the score, the time and a
 * redo button. Pressing back returns the paper model, plus a finish flag once the paper is
 * submitted.
 */
package com.renvenia.melrivo.paper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chatui.video.util.Utils;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.model.EfdSubmitModel;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.melrivo.teacher.R;

public class RapidWithKonwledgeAnswerSheetActivity extends BaseFragmentActivity
		implements View.OnClickListener, ResultCallback {
	private Button submitButton;
	private Button redoButton;
	private GridView problemGrid;
	private TextView rightRateText;
	private TextView rightNumberText;
	private TextView timeText;
	private TextView knowledgeText;
	private View titleBar;

	private EfdPaperModel paperModel;
	private AnswerSheetAdapter sheetAdapter;

	/**
	 * Extra keys, also used when opening the paper activity with a submitted paper.
	 */
	public static String PAPER_MODEL_KEY = "paper_model";

	public static String PAPER_POS_KEY = "paper_pos";

	public static String PAPER_NEW_KEY = "paper_new";

	public static String KNOWLEDGE_KEY = "know_ledge";

	/**
	 * Wall-clock start, moved back by the duration already stored on the paper so the time keeps
	 * adding up across visits.
	 */
	private long startTime;

	private KnowledgeModel.Knowledge knowledge;

	private int grade;

	private int term;

	private long bookId;

	@Override
	public final int getNavTitleResId() {
		return R.string.excercise_sheet;
	}

	@Override
	public final int getLeftIconRes() {
		return R.drawable.back;
	}

	@Override
	public final void onBack() {
		onBackPressed();
	}

	@Override
	public final void onNavBarCreated(View v) {
		v.setBackgroundResource(R.drawable.nav_a);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra(PAPER_MODEL_KEY, paperModel);

		// Status 1 marks a submitted paper.
		if (paperModel.status == 1) {
			intent.putExtra("finish", true);
		}

		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_paper_btn:
			if (paperModel != null) {
				// An unsubmitted paper is submitted now, or via a dialog when some answers are
				// blank. A submitted paper opens the result view at position 0.
				if (paperModel.status == 0) {
					boolean answered = allAnswered();
					if (answered) {
						submitPaper();
					} else {
						UiHelper.createDialog(
								1,
								getString(R.string.tip_submit),
								RapidWithKonwledgeAnswerSheetActivity.this,
								new SheetCallback(this));
					}
				} else {
					openResultPage(0);
				}
			}

			break;

		case R.id.redo_error:
			// Redo returns only PAPER_NEW_KEY, without the paper model.
			Intent intent = new Intent();
			intent.putExtra(PAPER_NEW_KEY, true);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A submitted paper opens a new paper activity at the given position. Otherwise this screen
	 * returns the paper and the position to its caller and closes.
	 */
	void openResultPage(int type) {
		if (paperModel.status == 1) {
			Intent intent = new Intent(this,
					RapidCountWithKnowledgePaperActivity.class);
			intent.putExtra(PAPER_MODEL_KEY, paperModel);
			intent.putExtra(PAPER_POS_KEY, type);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra(PAPER_MODEL_KEY, paperModel);
			intent.putExtra(PAPER_POS_KEY, type);

			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}

	private void renderSheet() {
		if (paperModel != null) {

			if (paperModel.status == 1) {
				titleBar.setVisibility(View.VISIBLE);
				submitButton.setText(R.string.submit_jiexi);
				rightRateText.setVisibility(View.VISIBLE);
				rightRateText.setText(paperModel.rights + "");
				// knowledge comes from KNOWLEDGE_KEY; this line reads its name, so the extra must
				// be present for a submitted paper.
				knowledgeText.setText(String.format(getString(R.string.knowledge2),knowledge.name));
				timeText.setText(String.format(getString(R.string.rapid_time),
						Utils.getTimeRapid(paperModel.duration)));
				rightNumberText.setText(String.format(getString(R.string.dao),
						paperModel.totals));
				redoButton.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
				submitButton.setText(R.string.submit_rapid);
				redoButton.setVisibility(View.GONE);
			}

			// The adapter is rebuilt on each render so the grid reflects the current status.
			sheetAdapter = new AnswerSheetAdapter(this, this, paperModel);
			problemGrid.setAdapter(sheetAdapter);
			problemGrid.setOnItemClickListener(sheetAdapter);
		}
	}

	/**
	 * Any item with a blank my_answer makes this false. A null paper or a null item list counts as
	 * fully answered.
	 */
	private boolean allAnswered() {
		boolean allAnswered = true;
		if (paperModel != null && paperModel.items != null) {

			for (EfdPaper i : paperModel.items) {
				if (StringUtils.isEmpty(i.my_answer)) {
					allAnswered = false;
					break;
				}
			}
		}

		return allAnswered;
	}

	final void submitPaper() {
		showLoading(true, getString(R.string.submiting));

		PaperApi paperApi = new PaperApi(this);
		paperApi.setCallback(this);

		// Each time is truncated to seconds before subtracting. For example, a start of 10.9 s and
		// a now of 70.2 s give 70 - 10 = 60.
		paperModel.duration = (int) ((System.currentTimeMillis() / 1000) - (startTime / 1000));

		paperApi.submitAnswers(paperModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapid_knowledge_answer_sheet_view);

		// Without a paper extra these fields stay unset, and renderSheet draws nothing.
		if (getIntent().getParcelableExtra(PAPER_MODEL_KEY) != null) {

			paperModel = (EfdPaperModel) getIntent().getParcelableExtra(
					PAPER_MODEL_KEY);

			knowledge = (KnowledgeModel.Knowledge) getIntent()
					.getSerializableExtra(KNOWLEDGE_KEY);

			grade = getIntent().getIntExtra("rapid_grade", 1);
			term = getIntent().getIntExtra("rapid_item", 1);
			bookId= getIntent().getLongExtra("rapid_book_id",-1);
			// Moves the start back by the saved duration. For example, 45 s saved makes the clock
			// read 45 s straight away.
			startTime = System.currentTimeMillis() - paperModel.duration * 1000;
		}

		problemGrid = (GridView) this.findViewById(R.id.problem_gv);

		submitButton = (Button) this.findViewById(R.id.submit_paper_btn);
		redoButton = (Button) this.findViewById(R.id.redo_error);

		rightRateText = (TextView) this.findViewById(R.id.tv_rgiht_rate);
		timeText = (TextView) this.findViewById(R.id.tv_time);
		knowledgeText = (TextView) this.findViewById(R.id.tv_know_ledge);
		rightNumberText = (TextView) this.findViewById(R.id.tv_rgiht_number);
		titleBar = this.findViewById(R.id.ry_title);

		submitButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);

		renderSheet();
	}

	@Override
	public final void onSuccess(Object what) {
		showLoading(false, null);

		if (what instanceof EfdSubmitModel) {
			// Status and the correct count are updated locally rather than reloading the paper.
			paperModel.status = 1;
			paperModel.rights = ((EfdSubmitModel) what).result.rights;
			renderSheet();
		}

	}

	@Override
	public final void onFailure(Object what) {
		showLoading(false, null);

		if (what instanceof String) {
			UiHelper.showToast(this, (String) what);
		} else {
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}

}
