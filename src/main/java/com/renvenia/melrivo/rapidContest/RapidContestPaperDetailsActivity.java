/*
 * Runs one rapid contest paper. While the match is in progress the user types an answer for each
 * problem under a countdown, and each change is sent to RapidContestManager. Once the paper is
 * graded or the match reaches the wait-for-result state, the page switches to analysis mode,
 * showing the user's answer, the correct answer and a right/wrong icon. The paper arrives either
 * as a Parcelable from the answer sheet or through loadPaper; handleUpdate processes both load and
 * submit results. The static currentInstance lets the answer sheet call onSelect and onDone on
 * this page. A wake lock keeps the screen on while answering and is released in analysis mode and
 * on stop.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.model.SubmitModel;
import com.renvenia.melrivo.zujuan.model.Paper;
import com.renvenia.melrivo.zujuan.model.PaperItemResult;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

import java.util.Observer;

/**
 * 快速竞赛试卷详情
 */
public class RapidContestPaperDetailsActivity extends BaseFragmentActivity
implements DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener,
AnswerSheetCallback {
    /**
     * Set only when the paper is loaded by id; it is forwarded to the answer sheet.
     */
    private String paperId;
    private PaperItemResult paperResult;
    private Chronometer timer;
    private Button answerSheetButton;
    private TextView problemRowView = null;
    private TextView questionView;
    private TextView userAnswerView;
    private ImageView resultIcon;
    private TextView realAnswerView;
    /**
     * Index of the problem on screen. onSelect sets it before refilling the input, so the text
     * watcher compares the input against the right item.
     */
    private int currentIndex = 0;
    EditText answerInput;
    View answerLayout;
    private View analysisLayout;
    /**
     * True between onStop and onStart. It is passed as isDestroy to exitToContestList, so no
     * contest list is launched while the page is in the background.
     */
    boolean inBackground = false;
    PowerManager.WakeLock wakeLock;  // 保持屏幕常亮
    private Observer contestObserver = new PaperDetailsObserver(this);
    /**
     * This class never sets it back to false. It chooses between the input and analysis views,
     * decides whether back works, and decides whether the screen is kept on.
     */
    private boolean analysisShown = false;
    /**
     * Set to the latest instance in onCreate; the answer sheet reads it through getInstance.
     */
    private static RapidContestPaperDetailsActivity currentInstance;
    /**
     *  提交答案
     */
    private void submitAnswer(int currentSelectIndex, String userAnswer, boolean isShowLoading) {
        // Does nothing until a paper has been loaded.
        if (paperResult != null)
            RapidContestManager.getInstance(this).saveAnswer(currentSelectIndex, userAnswer, isShowLoading);
    }

    /**
     * Runs only while the match status is IN. With stored "12" and input "", it sends "". With no
     * stored answer and input "", it sends nothing. With stored "12" and input "12", it also sends
     * nothing.
     */
    private void saveAnswerIfChanged(int currentSelectIndex, boolean isShowLoading) {
        if (RapidContestManager.getInstance(this).getStatus().getMatch_status() ==
                ContestStatus.IN) {
            // Null text is treated as empty for the comparison with a stored answer.
            String last = answerInput.getText() == null ? "" : answerInput.getText().toString();
            // 原答案为空且已有输入时提交
            if (StringUtils.isEmpty(paperResult.result.items.get(currentSelectIndex).answer) &&
                    StringUtils.isNotEmpty(answerInput.getText().toString())) {
                submitAnswer(currentSelectIndex, answerInput.getText().toString(), isShowLoading);
            }

            // 原答案与输入不同时提交
            if (StringUtils.isNotEmpty(paperResult.result.items.get(currentSelectIndex).answer)) {
                if (!paperResult.result.items.get(currentSelectIndex).answer.equals(last)) {
                    submitAnswer(currentSelectIndex, answerInput.getText().toString(), isShowLoading);
                }
            }
        }
    }

    /**
     * 提交整张试卷
     */
    static void submitPaper(RapidContestPaperDetailsActivity activity) {
        // The keyboard is hidden before the manager submits; handleUpdate processes the
        // SubmitModel that results.
        activity.hideSoftInput();
        RapidContestManager.getInstance(activity).submit(activity);
    }

    /**
     * 处理试卷加载和提交的结果
     */
    static void handleUpdate(RapidContestPaperDetailsActivity activity, Object data) {
        // The timer is refreshed on every update, whatever the type of the data.
        activity.refreshTimer();
        if (data instanceof PaperItemResult) {
            // Status 0 means the paper loaded; any other status shows the server message and
            // closes the page.
            if (((PaperItemResult) data).status == 0) {
                activity.showPaper(data);
            } else {
                Utils2.toastOnUiThread(activity, ((PaperItemResult) data).msg);
                activity.finish();
            }
        }
        if (data instanceof SubmitModel) {
            activity.hideSoftInput();
            // If the match is still IN, the submit came before the match ended, so the list opens
            // with show_marking false; otherwise show_marking is true.
            if (RapidContestManager.getInstance(activity).getStatus().getMatch_status() == ContestStatus.IN) {
                activity.exitToContestList(false, activity.inBackground);
            } else {
                activity.exitToContestList(true, activity.inBackground);
            }
        }
    }

    private void setKeepScreenOn(boolean toKeep) {
        if (toKeep) {
            // The lock is acquired at most once, so repeated calls while it is held do nothing.
            // Release clears the field, so a later call can acquire again.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, for as long as the
                // lock is held.
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyTag");
                if (wakeLock != null)
                    wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Removes the observer, starts the contest list unless isDestroy is true, then finishes.
     */
    private void exitToContestList(boolean isFromAnswerSheet, boolean isDestroy) {
        RapidContestManager.getInstance(this).deleteObserver(contestObserver);
        if (!isDestroy) {
            Intent intent = new Intent(RapidContestPaperDetailsActivity.this, RapidContestActivity.class);
            intent.putExtra("show_marking", isFromAnswerSheet);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 展示整张试卷
     */
    private void showPaper(Object data) {
        // Resets the counter to "1/N", for example "1/10", and makes the answer-sheet button
        // usable.
        paperResult = (PaperItemResult)data;
        problemRowView.setText("1/" + paperResult.result.items.size());
        answerSheetButton.setVisibility(View.VISIBLE);
        answerSheetButton.setClickable(true);
        // A graded paper (status 1), or a match at WAITRESULT or later, goes straight to analysis
        // mode with the timer stopped and submit hidden.
        if (paperResult.result.status == 1 ||
                RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() >= ContestStatus.WAITRESULT.getStatus()) {
            timer.stop();
            onDone();
            findViewById(R.id.submit).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.submit).setVisibility(View.VISIBLE);
        }
        // onDone also selects problem 0; callers that want a different problem call onSelect again
        // afterwards.
        onSelect(0);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit, including the setText done in onSelect. In that case the text
        // equals the stored answer, so nothing is sent. Saves from typing show no loading
        // indicator.
        saveAnswerIfChanged(currentIndex, false);
    }

    public static RapidContestPaperDetailsActivity getInstance()
    {
        return currentInstance;
    }
    final void refreshTimer() {
        // Acts only on a paper that loaded with status 0.
        if (paperResult != null && paperResult.result != null && paperResult.status == 0)
        {
            // Countdown mode applies while the paper is ungraded and the match is at most IN, and
            // it hides the action bar. Below 120 seconds left the time turns red: 119 shows red,
            // 120 shows white.
            if (paperResult.result.status != 1 && RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() <= ContestStatus.IN.getStatus())
            {
                getSupportActionBar().hide();
                long secondsLeft = RapidContestManager.getInstance(
                        this).getStatus().getContest_duration_left();
                if (secondsLeft < 120) {
                    timer.setTextColor(Color.RED);
                } else {
                    timer.setTextColor(Color.WHITE);
                }
                timer.setText(Utils2.formatSeconds(secondsLeft));
            }
            else
            {
                // Otherwise the page shows the time the paper took and brings the action bar back.
                timer.setText(Utils2.formatSeconds(paperResult.result.duration));
                getSupportActionBar().show();
            }
        }

    }
    @Override
    public final int getNavTitleResId() {
        return R.string.activity_check_answer;
    }
    @Override
    public final void onDone() {
        // Switches to analysis mode for good, hides submit, and redraws from problem 0.
        analysisShown = true;
        answerLayout.setVisibility(View.GONE);
        analysisLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.submit).setVisibility(View.INVISIBLE);
        refreshTimer();
        onSelect(0);
    }
    @Override
    public final void onBack() {
        onBackPressed();
    }

    /**
     * 打开答题卡
     */
    public final void showAnswerSheet() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing sheet. Setting resultMode true makes the
        // sheet call back into this page instead of starting a new details page.
        hideSoftInput();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("paper_id", "" + paperId);
        intent.putExtra("duration", RapidContestManager.getInstance(this).getStatus().getContest_duration_ex());
        intent.putExtra("paperModel", paperResult.result);
        intent.putExtra("detailName", getLocalClassName());
        RapidContestAnswerSheetActivity.resultMode = true;
        intent.setClass(this, RapidContestAnswerSheetActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onSelect(int problemIndex) {
        currentIndex = problemIndex;
        if (paperResult != null) {
            //上一题
            if (problemIndex != 0) {
                findViewById(R.id.pre).setAlpha(1.0f);
                findViewById(R.id.pre).setEnabled(true);
            } else {
                findViewById(R.id.pre).setAlpha(0.5f);
                findViewById(R.id.pre).setEnabled(false);
            }
            //下一题
            if (problemIndex != paperResult.result.items.size() - 1) {
                findViewById(R.id.next).setAlpha(1.0f);
                findViewById(R.id.next).setEnabled(true);
            } else {
                findViewById(R.id.next).setAlpha(0.5f);
                findViewById(R.id.next).setEnabled(false);
            }
            questionView.setText(
                    paperResult.result.items.get(problemIndex).content.question_body);
            // In analysis mode the right/wrong icon uses exact string equality between the user's
            // answer and the real answer.
            if (analysisShown) {
                answerLayout.setVisibility(View.GONE);
                analysisLayout.setVisibility(View.VISIBLE);
                userAnswerView.setText(paperResult.result.items.get(problemIndex).answer);
                realAnswerView.setText(paperResult.result.items.get(problemIndex).real_answer);
                // Matching is exact string equality; a null answer counts as wrong.
                if (paperResult.result.items.get(problemIndex).answer != null &&
                        paperResult.result.items.get(problemIndex).answer.equals(
                        paperResult.result.items.get(problemIndex).real_answer)) {
                    resultIcon.setImageResource(R.drawable.right);
                } else {
                    resultIcon.setImageResource(R.drawable.wrong);
                }
            } else {
                answerLayout.setVisibility(View.VISIBLE);
                analysisLayout.setVisibility(View.GONE);
                // The caret is placed after the stored answer; an empty or null answer clears the
                // box.
                if (StringUtils.isNotEmpty(paperResult.result.items.get(problemIndex).answer)) {
                    answerInput.setText(paperResult.result.items.get(problemIndex).answer);
                    answerInput.setSelection(paperResult.result.items.get(problemIndex).answer.length());
                } else {
                    answerInput.setText("");
                }
                showSoftInput2(answerInput);
            }
            problemRowView.setText((problemIndex + 1) + "/" + paperResult.result.items.size());
            updateKeepScreen();
        }
    }

    private void updateKeepScreen() {
        // The screen is kept on only while answering.
        setKeepScreenOn(!analysisShown);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while answering; it works only in analysis mode.
        if (analysisShown)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_rapid_contest_paper_detail);
        timer = (Chronometer) findViewById(R.id.paper_chronometer);
        problemRowView = (TextView) findViewById(R.id.problem_row_tv);
        userAnswerView = (TextView) findViewById(R.id.you_answer);
        resultIcon = (ImageView) findViewById(R.id.tag);
        answerSheetButton = (Button) findViewById(R.id.answer_sheet_btn);
        answerSheetButton.setClickable(false);
        answerSheetButton.setOnClickListener(new PaperDetailsClickListener(this));

        // Checked here because paperResult may already hold a paper when the counter is set up.
        if (paperResult != null)
            problemRowView.setText((1) + "/" + paperResult.result.items.size());
        //题目
        questionView = (TextView) findViewById(R.id.quesution);
        //输入区
        answerInput = (EditText) findViewById(R.id.input);
        //试卷解析
        realAnswerView = (TextView) findViewById(R.id.answer);
        answerLayout = findViewById(R.id.answer_ly);
        analysisLayout = findViewById(R.id.answer_anlysis_ly);

        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pre).setOnClickListener(this);

        // Both layouts stay hidden until showPaper or onDone picks one.
        answerLayout.setVisibility(View.INVISIBLE);
        analysisLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.submit).setVisibility(View.INVISIBLE);
        //答题结束后显示标题栏
        if (RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() > ContestStatus.IN.getStatus()) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }

        answerInput.addTextChangedListener(this);
        int page;
        //从答题卡传入的试卷
        if (getIntent().getParcelableExtra("paperModel") != null) {
            PaperModel paperModel = getIntent().getParcelableExtra("paperModel");
            paperResult = new PaperItemResult();
            paperResult.success = true;
            paperResult.result = paperModel;

            page = getIntent().getIntExtra("page", 0);
            problemRowView.setText((1) + "/" + paperResult.result.items.size());
            if (paperResult.result.status == 1 ||
                    RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() >= ContestStatus.WAITRESULT.getStatus()) {
                timer.stop();
                onDone();
            }

        } else {
            page = 0;
        }
        //展示试卷，没有试卷时加载
        if (paperResult != null) {
            // showPaper selects problem 0 first; the later onSelect(page) then moves to the
            // requested problem.
            showPaper(paperResult);
            answerSheetButton.setClickable(true);
            if (paperResult.result.status == 1 ||
                    RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() >= ContestStatus.WAITRESULT.getStatus()) {
                timer.stop();
                onDone();
            }
            onSelect(page);
        } else if (getIntent().getStringExtra("paper_id") != null) {
            paperId = getIntent().getStringExtra("paper_id");
            RapidContestManager.getInstance(this).loadPaper(this);
        }
        currentInstance = this;

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Submit works only while the paper is ungraded (status 0). Any item with status 0
                // changes the confirm text to the not-complete warning, but the dialog opens in
                // either case.
                if (paperResult.result != null && paperResult.result.status == 0) {
                    String errorString = null;
                    for (Paper id : paperResult.result.items) {
                        if (id.status == 0) {
                            errorString = getString(R.string.rapid_contest_not_complete);
                            break;
                        }
                    }
                    UiHelper.createDialog(1,
                            errorString == null ? getString(R.string.rapid_contest_submit) : errorString,
                            this, new PaperDetailsCallback(this));
                }
                break;
            case R.id.pre:
                if (paperResult != null && paperResult.result != null && currentIndex > 0) {
                    // The current answer is saved, with loading shown, before moving, because
                    // onSelect then refills the box with the next problem's answer.
                    saveAnswerIfChanged(currentIndex, true);
                    currentIndex -= 1;
                    onSelect(currentIndex);
                }
                break;
            case R.id.next:
                if (paperResult != null && paperResult.result != null && currentIndex < paperResult.result.items.size() - 1) {
                    saveAnswerIfChanged(currentIndex, true);
                    currentIndex += 1;
                    onSelect(currentIndex);
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RapidContestManager.getInstance(this).deleteObserver(contestObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler postDelayedHandler = new Handler();
        // The Handler is created on the main thread in onResume, so FocusRunnable runs there 100
        // ms later.
        postDelayedHandler.postDelayed(new FocusRunnable(this), 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer is added on every start and removed only in onDestroy or exitToContestList.
        RapidContestManager.getInstance(this).addObserver(contestObserver);
        inBackground = false;
        updateKeepScreen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
        // The wake lock is released whenever the page stops; onStart reacquires it if the user is
        // still answering.
        setKeepScreenOn(false);
    }

}
