/*
 * Hosts a Cordova web view that loads paper.html for a self-test paper. The page is driven with
 * sendJavascript calls: showProblem renders the paper, showProblemPage moves to a question, and
 * showAnswerWithData shows the answers. The paper comes from a PaperModel in the intent, or from
 * PaperApi2 loads and creations whose replies land in onSuccess. A Chronometer counts time spent.
 * Its displayed text is parsed back into seconds when an answer is saved and when the answer sheet
 * opens. The static instance lets AnswerSheetActivity reach this screen through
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;

public class PapersDetailActivity extends DroidGap implements DialogInterface.OnDismissListener, ResultCallback, AnswerSheetListener {
	public static int startPage = 1;
	private Chronometer timer;
	private RelativeLayout container;
	private View navLeftButton;
	private Button answerSheetButton;
	private View navRightButton;
	private TextView navTitle = null;
	private TextView problemRowText = null;
	private int page = 0;
	PaperItemResult paperResult;
	String paperId;
	static int pendingMode = 0;
	/**
	 * Assigned near the end of onCreate, so getInstance returns the most recently created screen,
	 * or null before the first one.
	 */
	private static PapersDetailActivity instance;
	static int flagState = 1;

	public static PapersDetailActivity getInstance() {
		return instance;
	}

	/**
	 * An unfinished paper (status 0) needs a confirmation dialog before leaving. Otherwise the
	 * screen closes with result code 3002.
	 */
	void exitPaper() {
		if (paperResult != null && paperResult.result != null && paperResult.result.status == 0) {
			UiHelper.createDialog(1, getString(R.string.paper_not_complete),
					this, new PapersDetailFinishCallback(this));
		} else {
			setResult(3002);
			finish();
		}
	}

	void createPaper(int subject, int count, int questionType) {
		PaperApi2 api = new PaperApi2(this);
		api.setCallback(this);
		api.generateSubjectPaper(subject, count, questionType);
	}

	void loadPaper(String id) {
		PaperApi2 api = new PaperApi2(this);
		api.setCallback(this);
		api.getPaperDetail(id);
	}

	void setElapsedSeconds(int seconds) {
		// Moves the base back so the clock already shows the given time. For example, 90 seconds
		// sets the base 90,000 ms before now, and the clock reads 01:30.
		timer.setBase(SystemClock.elapsedRealtime() - seconds * 1000);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setIntegerProperty("loadUrlTimeoutValue", 30000);
		super.setIntegerProperty("splashscreen", R.drawable.detail_bg);
		setContentView(R.layout.paper_webview);
		timer = (Chronometer) findViewById(R.id.paper_chronometer);
		container = (RelativeLayout) findViewById(R.id.container);
		navLeftButton = findViewById(R.id.nav_left_btn_web);
		navRightButton = findViewById(R.id.nav_right_btn);
		problemRowText = (TextView) findViewById(R.id.problem_row_tv);
		navTitle = (TextView) this.findViewById(R.id.nav_title_tv);
		appView = (CordovaWebView) findViewById(R.id.webview);
		navTitle.setText("自测卷");
		navLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPaper();
			}
		});
		answerSheetButton = (Button) findViewById(R.id.answer_sheet_btn);
		answerSheetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAnswerSheet();
			}
		});
		answerSheetButton.setClickable(false);
		if (paperResult != null) {
			problemRowText.setText("本卷共" + paperResult.result.totals + "题");
		}
		// An intent model is wrapped as a successful result. The page and time are restored from
		// it, and the clock runs only for an unfinished paper.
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
			}
		}
		instance = this;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadUrl("file:///android_asset/www/paper.html");
		appView.setOnKeyListener(new PapersDetailKeyListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.stop();
	}

	// The chronometer shows "mm:ss", and "h:mm:ss" once an hour passes
	private int elapsedSeconds() {
		// Each field shifts the total by 60. For example, "05:07" gives 5*60+7 = 307, and
		// "1:02:03" gives (1*60+2)*60+3 = 3723.
		String[] parts = timer.getText().toString().split(":");
		int seconds = 0;
		for (String part : parts) {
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
		// The JavaScript call is posted to the UI thread, and page is the item index passed to
		// showProblemPage.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sendJavascript("showProblemPage(" + page + ");");
			}
		});
	}

	/**
	 * Marks the item at position as answered and stores the answer and current time locally. It
	 * then sends the save to the server using that item's answer_id. The position must be a valid
	 * index into items.
	 */
	public void saveAnswer(final int position, final String answer) {
		if (paperResult != null) {
			paperResult.result.items.get(position).status = 1;
			paperResult.result.items.get(position).answer = answer;
			paperResult.result.duration = elapsedSeconds();
		}
		final String answerId = paperResult.result.items.get(position).answer_id;
		PaperApi2 api = new PaperApi2(this);
		api.saveAnswer(paperResult.result.id, answerId, answer, elapsedSeconds());
	}

	@Override
	public void onSuccess(Object data) {
		// A reply replaces the held paper, renders it, enables the answer sheet button and
		// restarts the clock from the server's duration.
		paperResult = (PaperItemResult) data;
		problemRowText.setText("本卷共" + paperResult.result.totals + "题");
		sendJavascript("showProblem(" + Utils2.paperToJson(paperResult.result) + ");");
		answerSheetButton.setClickable(true);
		setElapsedSeconds(paperResult.result.duration);
		if (paperResult.result.status == 0) {
			timer.start();
		} else {
			timer.stop();
		}
	}

	@Override
	public void onFailure(Object data) {
		// Every failure is logged, but only a PaperItemResult shows its message.
		LogUtil.verbose(TAG, data.toString());
		if (data instanceof PaperItemResult) {
			UiHelper.showToast(this, ((PaperItemResult) data).message);
		}
	}

	/**
	 * With a paper held, it renders that paper again and returns to the saved page. Without one,
	 * it starts an empty result and runs the init runnable.
	 */
	public void reloadPaper() {
		if (paperResult != null) {
			sendJavascript("showProblem(" + Utils2.paperToJson(paperResult.result) + ");");
			answerSheetButton.setClickable(true);
			runOnUiThread(new PapersDetailDurationRunnable(this));
			if (paperResult.result.status == 0) {
				timer.start();
			} else {
				timer.stop();
			}
			onQuestionSelected(page);
		} else {
			paperResult = new PaperItemResult();
			runOnUiThread(new PapersDetailInitRunnable(this));
		}
	}

	public void openAnswerSheet() {
		Intent i = new Intent();
		// CLEAR_TOP with SINGLE_TOP reuses an answer sheet already in the task instead of stacking
		// a second one.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("paper_id", paperId);
		i.putExtra("duration", elapsedSeconds());
		i.putExtra("paperModel", paperResult.result);
		// "paper_detail" makes the answer sheet pick this class's instance as its callback.
		i.putExtra("detailName", "paper_detail");
		AnswerSheetActivity.openedFromDetail = true;
		i.setClass(this, AnswerSheetActivity.class);
		startActivity(i);
	}

	@Override
	public void onSheetDismissed() {
		// The clock stops before the page switches to showing answers, so the time no longer grows
		// once the sheet hands back a finished paper.
		timer.stop();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sendJavascript("showAnswerWithData(" + Utils2.paperToJson(paperResult.result) + ")");
			}
		});
	}

}
