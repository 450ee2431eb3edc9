/*
 * Shows the answer sheet for a rapid contest paper: a grid of problems and, once the paper is
 * graded or the match is past the in-progress state, the score. The paper comes either as a
 * Parcelable extra or, when that is absent, from RapidContestManager.loadPaper. It is kept in the
 * static paperModel so the static helpers and the observer can reach it. A tap on a grid cell is
 * handled by AnswerSheetAdapter; showProblem then either opens the details page or, in resultMode,
 * hands the chosen page back to the details page that is already open.
 */
package com.renvenia.melrivo.rapidContest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.model.ContestStatus;
import com.renvenia.melrivo.zujuan.model.PaperModel;
import com.melrivo.teacher.R;

import java.util.Observer;

/**
 * 答题卡
 */
public class RapidContestAnswerSheetActivity extends BaseFragmentActivity {
    /**
     * Set false in onStart and true in onStop, so it records whether the sheet is currently
     * visible.
     */
    boolean stopped = false;
    String paperId;
    AnswerSheetCallback detailsListener;
    //从试卷详情页打开答题卡时为true
    public static boolean resultMode = false;
    private GridView problemGrid;
    TextView paperTitleView;
    private TextView scoreView;
    private AnswerSheetAdapter answerSheetAdapter;
    /**
     * Added to the manager in onStart and removed both in onDestroy and in exitToContestList.
     */
    Observer contestObserver = new AnswerSheetObserver(this);
    /**
     * Static and shared across instances; filled from the intent in onCreate and cleared in
     * onDestroy.
     */
    static PaperModel paperModel;

    //跳转到指定题目：未从详情页打开时启动详情页，否则关闭答题卡并通知详情页
    static void showProblem(RapidContestAnswerSheetActivity activity, int page) {
        // Outside resultMode a new details page is started at the tapped page and this sheet
        // closes. In resultMode the sheet closes and the existing details page is driven through
        // detailsListener instead.
        if (!resultMode) {
            Intent intent = new Intent();
            intent.putExtra("paper_id", "" + activity.paperId);
            intent.putExtra("paperModel", paperModel);
            intent.putExtra("page", page);
            intent.setClass(activity, RapidContestPaperDetailsActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.detailsListener != null) {
            activity.finish();
            // onDone runs before onSelect, so the details page first switches to analysis mode and
            // the chosen page is then drawn with answers and right/wrong marks rather than the
            // input box.
            if (paperModel.status == 1 ||
                    RapidContestManager.getInstance(activity).getStatus().getMatch_status().getStatus() > ContestStatus.IN.getStatus()) {
                activity.detailsListener.onDone();
            }
            activity.detailsListener.onSelect(page);
        }
    }

    /**
     * With isDestroy true no contest list is launched and the sheet only finishes; the observer is
     * removed first in both cases.
     */
    static void exitToContestList(RapidContestAnswerSheetActivity activity, boolean showMarking, boolean isDestroy) {
        RapidContestManager.getInstance(activity).deleteObserver(activity.contestObserver);
        if (!isDestroy) {
            Intent intent = new Intent(activity, RapidContestActivity.class);
            intent.putExtra("show_marking", showMarking);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Re-renders the score and the grid from paperModel; does nothing while it is still null, for
     * example while loadPaper is pending.
     */
    final void refreshSheet() {
        //显示试卷分数
        if (paperModel != null) {
            if (paperModel.status == 1 ||
                    RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() > ContestStatus.IN.getStatus()) {
                scoreView.setVisibility(View.VISIBLE);
                // The score is cast to int, so a score of 7.6 on a 10-item paper shows as "7/10".
                scoreView.setText((int)paperModel.score + "/" + paperModel.items.size());
                ((TextView) findViewById(R.id.paper_sheet_score)).setText(getString(R.string.your_score) + (int)paperModel.score);
                findViewById(R.id.paper_sheet_score).setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
                findViewById(R.id.paper_sheet_score).setVisibility(View.GONE);
            }

            // A new adapter is built on every refresh, and it also serves as the grid's item-click
            // listener.
            answerSheetAdapter = new AnswerSheetAdapter(this, this, paperModel);
            problemGrid.setAdapter(answerSheetAdapter);
            problemGrid.setOnItemClickListener(answerSheetAdapter);
        }
    }

    @Override
    public final void onBack()
    {
        super.onBack();
    }

    @Override
    public  void  onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_contest_answer_sheet_view);
        paperId = getIntent().getStringExtra("paper_id");
        // paperModel is only overwritten when the extra is present; otherwise a value already held
        // in the static is kept.
        if (getIntent().getParcelableExtra("paperModel") != null) {
            paperModel = getIntent().getParcelableExtra("paperModel");
        }

        setTitle("答题卡");
        paperTitleView = (TextView) findViewById(R.id.paper_sheet_title);
        problemGrid = (GridView) findViewById(R.id.problem_gv);
        scoreView = (TextView) findViewById(R.id.score_tv);

        // May be null if no details page has been created yet; showProblem checks for null in
        // resultMode.
        detailsListener = RapidContestPaperDetailsActivity.getInstance();

        if (paperModel != null) {
            //刷新分数和标题
            paperTitleView.setText("本卷共" + paperModel.items.size() + "题");
            //只有批改完了的卷子才有成绩
            if (paperModel.status == 1 ||
                    RapidContestManager.getInstance(this).getStatus().getMatch_status().getStatus() > ContestStatus.IN.getStatus()) {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText((int)paperModel.score + "/" + paperModel.items.size());
                ((TextView) findViewById(R.id.paper_sheet_score)).setText(getString(R.string.your_score) + (int)paperModel.score);
                findViewById(R.id.paper_sheet_score).setVisibility(View.VISIBLE);
            } else {
                //没有成绩
                scoreView.setVisibility(View.GONE);
                findViewById(R.id.paper_sheet_score).setVisibility(View.GONE);
            }
        }
        // With no paper the manager loads one; otherwise the sheet renders at once, and onStart
        // calls refreshSheet again right after.
        if (paperModel == null) {
            //加载答题卡
            RapidContestManager.getInstance(this).loadPaper(this);
        } else {
            //刷新答题卡
            refreshSheet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are static, so they are reset here or they would carry over into the next sheet
        // that is opened.
        resultMode = false;
        paperModel = null;
        RapidContestManager.getInstance(this).deleteObserver(contestObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // Listens for the paper load and submit results, like the details page; removed on exit or destroy.
        RapidContestManager.getInstance(this).addObserver(contestObserver);
        refreshSheet();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

}
