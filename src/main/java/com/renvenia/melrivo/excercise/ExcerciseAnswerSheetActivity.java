/*
 * Shows the answer grid for an exercise paper in two modes chosen by paperModel.status: 0 while
 * the paper is being answered and 1 once it has been submitted. In mode 0, tapping a cell returns
 * the model and question position to the caller, and the submit button sends the answers through
 * PaperApi. The submit reply sets status to 1, stores the right count, posts a KeyIndexPair on
 * EventBus and redraws the screen with score, time and the redo button. In mode 1, tapping a cell
 * or the submit button opens ExcercisePaperActivity.
 */
package com.renvenia.melrivo.excercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chatui.video.util.Utils;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.adapter.PaperSheetAdapter;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.model.EfdSubmitModel;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.melrivo.teacher.R;

import de.greenrobot.event.EventBus;

public class ExcerciseAnswerSheetActivity extends BaseFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

	private GridView problemGrid;
	private Button submitButton;
	private Button redoButton;
	/**
	 * Parcelled in from the launching intent and handed back in the results; it stays null only
	 * when the intent carried no model.
	 */
	private EfdPaperModel paperModel;
	private KnowledgeModel.Knowledge knowledge;

	private TextView rightRateView;
	private TextView timeView;
	private TextView knowledgeView;
	private TextView rightNumberView;

	private int gradeLevel;
	private int itemId;

	private long bookId;
	public static String KEY_PAPER_MODEL = "paper_model";
	public static String KEY_KNOWLEDGE = "know_ledge";
	public static String KEY_SUBMIT = "submit";
	public static String KEY_PAPER_POS = "paper_pos";
	public static String KEY_PAPER_NEW = "paper_new";

	private View titleView2;
	private PaperSheetAdapter adapter;
	/**
	 * Epoch milliseconds back-dated by the time already spent, so elapsed time carries over
	 * between visits to the sheet.
	 */
	private long startTime;

	/**
	 * Mode 1 opens the paper screen at paperPos and passes showWrong along as "show_wrong". Mode 0
	 * instead returns the position to the caller and closes this sheet with the slide-down
	 * animation.
	 */
	private void openPaper(int paperPos, boolean showWrong) {
		if (paperModel.status == 1) {
			Intent intent = new Intent(this, ExcercisePaperActivity.class);
			intent.putExtra(KEY_PAPER_MODEL, paperModel);
			intent.putExtra("excercise_knowledgne", knowledge);
			intent.putExtra("show_wrong", showWrong);
			intent.putExtra(KEY_PAPER_POS, paperPos);
			startActivity(intent);
		} else {
			Intent data = new Intent();
			data.putExtra(KEY_PAPER_MODEL, paperModel);
			data.putExtra(KEY_PAPER_POS, paperPos);
			setResult(RESULT_OK, data);
			finish();
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
	}

	private void refreshView() {
		if (paperModel == null) {
			return;
		}
		if (paperModel.status == 1) {
			titleView2.setVisibility(View.VISIBLE);
			// If every item is right, the plain explanation label is used, otherwise the
			// wrong-answer one; onClick applies the same test to choose showWrong.
			if (paperModel.rights >= paperModel.items.size()) {
				submitButton.setText(R.string.submit_jiexi);
			} else {
				submitButton.setText(R.string.submit_wrong_jiexi);
			}

			rightRateView.setVisibility(View.VISIBLE);
			rightRateView.setText("" + paperModel.rights);
			knowledgeView.setText(String.format(
					getString(R.string.knowledge2), knowledge.name));
			timeView.setText(String.format(getString(R.string.rapid_time),
					Utils.getTimeRapid(paperModel.duration)));
			rightNumberView.setText(String.format(getString(R.string.dao),
					paperModel.totals));
			redoButton.setVisibility(View.VISIBLE);
			setTitle(getString(R.string.excercise_sheet));
			leftNavButton.setImageResource(R.drawable.back);
		} else {
			titleView2.setVisibility(View.GONE);
			submitButton.setText(R.string.submit_rapid);
			redoButton.setVisibility(View.GONE);
			setTitle(getString(R.string.datika));
			leftNavButton.setImageResource(R.drawable.cancel);
		}
		problemGrid.setAdapter(adapter);
		problemGrid.setOnItemClickListener(this);
	}

	/**
	 * A missing model or item list counts as fully answered; otherwise a single item with an empty
	 * my_answer is enough to return false.
	 */
	private boolean allAnswered() {
		if (paperModel == null || paperModel.items == null) {
			return true;
		}

		for (EfdPaper p : paperModel.items) {
			if (StringUtils.isEmpty(p.my_answer)) {
				return false;
			}
		}

		return true;
	}

	final void submitPaper() {

		showLoading(true, getString(R.string.submiting));

		PaperApi requester = new PaperApi(this);
		requester.setCallback(this);
		// Duration is in whole seconds. Example: entering with duration 90 sets startTime to now
		// minus 90000 ms, and submitting 30 s later gives about 120, give or take a second because
		// each side is truncated separately.
		paperModel.duration = (int) (System.currentTimeMillis() / 1000 - startTime / 1000);
		requester.submitAnswersAndFinish(paperModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapid_knowledge_answer_sheet_view);
		// paperModel stays null when the intent has no model; refreshView then returns early.
		if (getIntent().getParcelableExtra(KEY_PAPER_MODEL) != null) {
			boolean isSubmit = getIntent().getBooleanExtra(KEY_SUBMIT, false);
			paperModel = (EfdPaperModel) getIntent().getParcelableExtra(
					KEY_PAPER_MODEL);
			// KEY_SUBMIT forces the submitted mode even if the parcelled model still says 0.
			if (isSubmit) {
				paperModel.status = 1;
			}
			knowledge = (KnowledgeModel.Knowledge) getIntent()
					.getSerializableExtra(KEY_KNOWLEDGE);
			gradeLevel = getIntent().getIntExtra("excercise_grade", 1);
			itemId = getIntent().getIntExtra("excercise_item", 1);
			bookId = getIntent().getLongExtra("excercise_book_id", -1);
			startTime = System.currentTimeMillis()
					- paperModel.duration * 1000;
		}

		problemGrid = (GridView) findViewById(R.id.problem_gv);
		submitButton = (Button) findViewById(R.id.submit_paper_btn);
		redoButton = (Button) findViewById(R.id.redo_error);
		rightRateView = (TextView) findViewById(R.id.tv_rgiht_rate);
		timeView = (TextView) findViewById(R.id.tv_time);
		knowledgeView = (TextView) findViewById(R.id.tv_know_ledge);
		rightNumberView = (TextView) findViewById(R.id.tv_rgiht_number);
		titleView2 = findViewById(R.id.ry_title);
		submitButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		adapter = new PaperSheetAdapter(this, paperModel);
		refreshView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_paper_btn:
			if (null != paperModel) {
				if (paperModel.status == 0) {
					// Unanswered items first raise a tip dialog handled by AnswerSheetCallback
					// instead of submitting directly; a complete sheet submits at once.
					if (!allAnswered()) {
						UiHelper.createDialog(1,
								getString(R.string.tip_submit),
								ExcerciseAnswerSheetActivity.this,
								new AnswerSheetCallback(
										ExcerciseAnswerSheetActivity.this));
					} else {
						submitPaper();
					}
				} else {
					if (paperModel.rights >= paperModel.items.size()) {
						openPaper(0, false);
					} else {
						openPaper(0, true);
					}
				}
			}
			break;
		case R.id.redo_error:
			// Redo closes the sheet with only KEY_PAPER_NEW in the result and no paper model.
			Intent data = new Intent();
			data.putExtra(KEY_PAPER_NEW, true);
			setResult(RESULT_OK, data);
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openPaper(position, false);
	}

	@Override
	public final void onSuccess(Object resultModel) {
		showLoading(false, null);

		if (resultModel instanceof EfdSubmitModel) {
			paperModel.status = 1;
			EfdSubmitModel resultModel2 = (EfdSubmitModel) resultModel;
			// rights comes from the server reply, while the EventBus event carries the knowledge
			// id and the item count.
			paperModel.rights = resultModel2.result.rights;
			EventBus.getDefault().post(new KeyIndexPair(knowledge.knowledge_id,
					paperModel.items.size()));
			refreshView();
		}
	}

	@Override
	public final void onNavBarCreated(View bar) {
		bar.setBackgroundResource(R.drawable.nav_a);
	}

	@Override
	public final void onFailure(Object object) {
		showLoading(false, null);

		if (object instanceof String) {
			UiHelper.showToast(this, (String) object);
		} else {
			UiHelper.showToast(this, getString(R.string.retry_later));
		}
	}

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
	public void onBackPressed() {
		// The result always carries the model. "finish" is added only after submission, and the
		// slide-down plays only while answering, matching the cancel icon shown in that mode.
		Intent data = new Intent();
		data.putExtra(KEY_PAPER_MODEL, paperModel);
		if (paperModel.status == 1) {
			data.putExtra("finish", true);
		}
		setResult(RESULT_OK, data);
		finish();
		if (paperModel.status == 0) {
			overridePendingTransition(0, R.anim.push_bottom_out);
		}
	}
}
