/*
 * Shows one paper's answer sheet as a grid. The sheet lets the user submit the paper or, once it
 * is finished, go back into the question screens. The paper comes from a PaperModel in the intent,
 * or it is fetched by paper_id, with the reply arriving in onSuccess or onFailure. The static
 * paperModel and openedFromDetail fields are shared with the detail activities, which set
 * openedFromDetail before starting this screen. goToPage reads that flag to choose between two
 * paths. It either hands the chosen page back through the AnswerSheetListener, or it starts a
 * fresh detail activity. onDestroy resets both static fields.
 */
package com.renvenia.melrivo.zujuan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.DialogCallback;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

public class AnswerSheetActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
	TextView scoreView;
	AnimationDrawable loadingAnimation;
	String paperId;
	private Dialog loadingDialog2;
	Button submitButton;
	ImageView stampImage;
	private GridView problemGrid;
	/**
	 * Static, so every instance and the grid adapter's page jumps see the same model until
	 * onDestroy clears it.
	 */
	static PaperModel paperModel;
	Button redoErrorButton;
	private TextView titleView3;
	private int duration = 0;
	private int objectiveCount = 0, answeredCount = 0;
	AnswerSheetGridAdapter gridAdapter;
	AnswerSheetListener detailCallback;
	/**
	 * True means a detail screen is still open beneath this one, so goToPage answers it through
	 * detailCallback instead of starting a new activity.
	 */
	public static boolean openedFromDetail = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_sheet_view);
		paperId = getIntent().getStringExtra("paper_id");
		duration = getIntent().getIntExtra("duration", 0);
		// Only an intent model replaces the static one; with neither, the paper is fetched further
		// down.
		if (getIntent().getParcelableExtra("paperModel") != null) {
			paperModel = (PaperModel) getIntent().getParcelableExtra("paperModel");
		}
		setTitle("答题卡");
		titleView3 = (TextView) this.findViewById(R.id.paper_sheet_title);
		stampImage = (ImageView) this.findViewById(R.id.gaizhang_img);
		String detailName = getIntent().getStringExtra("detailName");// 判断是不是快速计算传来的
		// The intent must carry detailName. "paper_detail" picks the self-test screen as the
		// callback, and any other value picks the rapid-count screen.
		if (detailName.equals("paper_detail")) {
			detailCallback = PapersDetailActivity.getInstance();
		} else {
			detailCallback = RapidCountPapersDetailActivity.getInstance();
		}
		problemGrid = (GridView) findViewById(R.id.problem_gv);
		submitButton = (Button) findViewById(R.id.submit_paper_btn);
		redoErrorButton = (Button) findViewById(R.id.redo_error);
		scoreView = (TextView) findViewById(R.id.score_tv);
		submitButton.setOnClickListener(this);
		redoErrorButton.setOnClickListener(this);
		if (paperModel != null) {
			titleView3.setText("本卷共" + paperModel.totals + "题");
			// Status 1 is handled as a finished paper: the button leads to the analysis and the
			// score is shown.
			if (paperModel.status == 1) {
				submitButton.setText("查看解析");
				scoreView.setText("得分:" + paperModel.score);
			} else {
				submitButton.setText("交卷并查看结果");
			}
		}
		if (paperModel == null) {
			// The dialog stays up until onSuccess or onFailure dismisses it.
			loadingDialog2 = LoadingDialogFactory.createLoadingDialog(this, "获取试卷中...");
			if (loadingDialog2 != null)
				loadingDialog2.show();
			PaperApi2 api = new PaperApi2(this);
			api.setCallback(this);
			api.getPaperDetail(paperId);
		} else {
			showPaper();
		}
	}

	/**
	 * Opens the question at index page. Started standalone, it launches the detail class that
	 * matches paper_type (4 means rapid count) and closes the sheet. Otherwise it closes and
	 * drives the open detail screen, switching that screen to answer view first when the paper is
	 * finished.
	 */
	void goToPage(int page) {
		if (!openedFromDetail) {
			Intent i = new Intent();
			i.putExtra("paper_id", paperId);
			i.putExtra("paperModel", paperModel);
			i.putExtra("page", page);
			if (paperModel.paper_type == 4) {
				i.setClass(this, RapidCountPapersDetailActivity.class);
			} else {
				i.setClass(this, PapersDetailActivity.class);
			}
			startActivity(i);
			finish();
		} else {
			if (detailCallback != null) {
				this.finish();
				if (paperModel.status == 1) {
					detailCallback.onSheetDismissed();
				}
				detailCallback.onQuestionSelected(page);
			}
		}
	}

	/**
	 * Matches the buttons and score to the status, then binds a grid adapter that receives both
	 * this activity and the model.
	 */
	private void showPaper() {
		if (paperModel != null) {
			if (paperModel.status == 1) {
				submitButton.setText("查看解析");
				scoreView.setVisibility(View.VISIBLE);
				scoreView.setText("得分:" + paperModel.score);
				redoErrorButton.setVisibility(View.VISIBLE);
			} else {
				scoreView.setVisibility(View.GONE);
				submitButton.setText("交卷并查看结果");
				redoErrorButton.setVisibility(View.GONE);
			}
			gridAdapter = new AnswerSheetGridAdapter(this, this, paperModel);
			problemGrid.setAdapter(gridAdapter);
			problemGrid.setOnItemClickListener(gridAdapter);
		}
	}

	void submitPaper() {
		PaperApi2 api = new PaperApi2(this);
		api.submitPaper(paperModel.id, duration);
		api.setCallback(new AnswerSheetScoreCallback(this));
	}

	@Override
	public void onSuccess(Object data) {
		if (loadingDialog2 != null)
			loadingDialog2.dismiss();
		// A null reply leaves the screen without a grid.
		PaperItemResult result = (PaperItemResult) data;
		if (result != null) {
			paperModel = result.result;
			titleView3.setText("本卷共" + paperModel.totals + "题");
			showPaper();
		}
	}

	@Override
	public void onFailure(Object data) {
		if (loadingDialog2 != null)
			loadingDialog2.dismiss();
		if (data instanceof PaperItemResult) {
			PaperItemResult i = (PaperItemResult) data;
			// On a failed reply the message is shown, the locally stored copy of this paper is
			// deleted, and the sheet closes.
			if (!i.success) {
				UiHelper.showToast(this, i.message);
				PaperRepository.deletePaper(this, paperId);
				this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared statics so the next sheet starts without a leftover model or mode.
		openedFromDetail = false;
		paperModel = null;
	}

	@Override
	public void onBack() {
		super.onBack();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_paper_btn:
			if (paperModel != null) {
				// Unfinished paper: counts objective items (type 1) and items with status 1. For
				// example, with 5 objective items and 3 answered, 3 < 5, so the user must confirm
				// before submitting. Answered items of any type are counted.
				if (paperModel.status == 0) {
					objectiveCount = 0;
					answeredCount = 0;
					for (Paper i : paperModel.items) {
						if (i.type == 1) {
							objectiveCount++;
						}
						if (i.status == 1) {
							answeredCount++;
						}
					}
					if (answeredCount < objectiveCount) {
						UiHelper.createDialog(1, "你还有题目未做完，确定交卷吗？", this, new DialogCallback() {

							@Override
							public void onConfirm() {
								submitPaper();
							}

							@Override
							public void onCancel() {

							}
						});
					} else {
						submitPaper();
					}
				} else {
					// A finished paper opens its first question in analysis.
					goToPage(0);
				}
			}
			break;
		case R.id.redo_error:
			PaperApi2 api = new PaperApi2(AnswerSheetActivity.this);
			// Asks the server for a redo of the wrong items, using the paper's id and type.
			api.redoErrorPage(paperModel.id, paperModel.paper_type);
			api.setCallback(new AnswerSheetSubmitCallback(this));
			break;
		}
	}
}
