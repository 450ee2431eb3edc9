/*
 * Runs one practice paper for a knowledge point and shows one question per ViewPager page. The
 * paper either comes from PaperApi or is passed back from ExcerciseAnswerSheetActivity. While the
 * paper is unsubmitted (status 0), an extra last page holds the answer-sheet grid and a
 * Chronometer counts the time spent. Once graded (status 1), each page shows the chosen answer,
 * the correct answer and the analysis, and the timer stops. Every page, button and callback reads
 * and writes the single paperResult, whose items list is indexed by page number. Network replies
 * all arrive in onSuccess, which branches on the reply type to load the paper, finish a submission
 * or toggle a question's collected flag.
 */
package com.renvenia.melrivo.excercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.ChooseAskUserActivity;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.PaperSheetAdapter;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.model.AddCollectModel;
import com.renvenia.melrivo.model.CancelCollectModel;
import com.renvenia.melrivo.model.EfdAnswerModel;
import com.renvenia.melrivo.model.EfdSubmitModel;
import com.renvenia.melrivo.model.ExcerciseSubjectModel;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.LogUtil;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperItemResult;
import com.renvenia.melrivo.zujuan.model.EfdPaperModel;
import com.melrivo.teacher.R;
import com.melrivo.widget.CustomViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Acts as its own listener for pager, click, grid and dialog events, and as the ResultCallback for
 * every PaperApi and QuestionCollectApi request it makes.
 */
public class ExcercisePaperActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {
    private Chronometer timer;
    private PaperPagerAdapter pagerAdapter;
    private View answerSheetBtn;
    private View collectBtn;
    private View qiuzhuBtn;
    private TextView knowName;
    private TextView curNum;
    private TextView totalNum;
    CustomViewPager viewPager;
    /**
     * Index of the page on screen, kept current by onPageSelected and used by the buttons as an
     * index into paperResult.result.items.
     */
    int currentIndex;
    /**
     * Question count shown after the slash. In wrong-only review it keeps the full count even
     * though items has been filtered.
     */
    private int totalCount;
    public KnowledgeModel.Knowledge knowledge;// 当前知识点
    /**
     * The paper being shown. It is null until a load succeeds or onCreate builds it from the
     * intent, and getPageCount returns 0 while it is null.
     */
    private EfdPaperItemResult paperResult;
    private View answerSheetView;
    private GridView answerGrid;
    private PaperSheetAdapter answerSheetAdapter;
    private QuestionCollectApi collectRequest;
    /**
     * Last page index, set each time a paper loads.
     */
    private int lastIndex;
    /**
     * True only while a drag that began on the last page is in progress.
     */
    private boolean onLastPage;
    /**
     * Question page views cached by page index. Each getPageView call re-binds the cached view to
     * the current data, and the cache is cleared whenever a new paper loads.
     */
    private SparseArray<View> pageViews = new SparseArray<View>();
    private View guideView;
    // 科目和版本ID
    private ExcerciseSubjectModel.ExcerciseSubject subjectModel;
    // 年级
    private int gradeLevel;
    /**
     * Not used here; it is only forwarded to the answer sheet so that screen can reload the same
     * paper.
     */
    private int itemIndex;
    // 书籍
    private long bookId;

    /**
     * Shows a loading dialog and asks PaperApi for the paper's items. The reply comes back through
     * onSuccess or onFailure, because this activity is set as the callback.
     */
    private void loadPaper(int level, int subject, int version, long bookId, KnowledgeModel.Knowledge knowledge) {
        showLoading(true, getString(R.string.getpaper));
        PaperApi paperRequest = new PaperApi(this);
        paperRequest.setCallback(this);
        paperRequest.getPaperItemsByType(level, subject, version, bookId, knowledge.knowledge_id, knowledge.level);
    }

    /**
     * Closes this screen when it was opened from the answer sheet, which returns to the existing
     * sheet. Otherwise it starts the sheet and passes the paper plus the book, grade and item
     * values it may need to reload the paper.
     */
    private void openAnswerSheet(boolean isFinish) {
        // 从答题卡进入时直接返回
        if (getIntent().getParcelableExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_MODEL) != null) {
            finish();
        } else {
            Intent intent = new Intent();
            // With CLEAR_TOP and SINGLE_TOP, an answer sheet already in the task is reused through
            // onNewIntent rather than stacked a second time.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ExcerciseAnswerSheetActivity.KEY_KNOWLEDGE, knowledge);
            intent.putExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_MODEL, paperResult.result);
            intent.putExtra(ExcerciseAnswerSheetActivity.KEY_SUBMIT, isFinish);

            intent.putExtra("excercise_book_id", bookId);
            intent.putExtra("excercise_grade", gradeLevel);
            intent.putExtra("excercise_item", itemIndex);

            // Stores the time shown on the clock into the paper so the sheet sees how long has
            // been spent.
            paperResult.result.duration = getElapsedSeconds();
            intent.setClass(this, ExcerciseAnswerSheetActivity.class);
            // Request code 1 routes the sheet's reply to onActivityResult.
            startActivityForResult(intent, 1);
            // The slide-up animation is used only when browsing the sheet of an unsubmitted paper,
            // not after a submit.
            if (paperResult.result.status == 0 && !isFinish)
                overridePendingTransition(R.anim.push_bottom_in, R.anim.remain);

        }
    }

    /**
     * Sets the chronometer so it reads base seconds already elapsed. For example, a base of 90
     * makes it show 01:30 and count on from there.
     */
    private void setTimerBase(int base) {
        timer.setBase(SystemClock.elapsedRealtime() - base * 1000);
    }

    /**
     * Returns the view for a page, building it on first use. On an unsubmitted paper the last page
     * is the answer-sheet grid; every other page is a question view. Out-of-range pages get null.
     */
    final View getPageView(int page) {
        View view = null;
        if (page >= 0 && page < getPageCount()) {
            if (paperResult.result.status == 0 && page == getPageCount() - 1) {// 这里是答题卡
                // The answer sheet is inflated only once per loaded paper; onSuccess resets
                // answerSheetView to null so it is rebuilt for new data.
                if (answerSheetView == null) {
                    answerSheetView = getLayoutInflater().inflate(R.layout.item_answer_sheet_view, null);
                    answerGrid = (GridView) answerSheetView.findViewById(R.id.problem_gv);
                    answerSheetAdapter = new PaperSheetAdapter(this, paperResult.result);
                    answerGrid.setAdapter(answerSheetAdapter);
                    // Grid clicks go to onItemClick, which jumps to the tapped question. Submit
                    // clicks go to onClick.
                    answerGrid.setOnItemClickListener(this);
                    answerSheetView.findViewById(R.id.submit_paper_btn).setOnClickListener(this);
                }
                view = answerSheetView;
            } else {
                synchronized (pageViews) {
                    if (pageViews.get(page) == null) {
                        pageViews.put(page, getLayoutInflater().inflate(R.layout.item_excercis_que, null));
                    }
                    view = pageViews.get(page);
                }
                if (view != null) {
                    // Each question view keeps its AnswerSheetClickListener as a tag under
                    // R.id.que_body. The listener holds the view's body and option widgets, so
                    // findViewById runs only when the view is first built.
                    AnswerSheetClickListener listener = (AnswerSheetClickListener) view.getTag(R.id.que_body);
                    if (listener == null) {
                        listener = new AnswerSheetClickListener(this);
                        view.setTag(R.id.que_body, listener);
                        listener.bodyView = (WebView) view.findViewById(R.id.que_body);
                        listener.optionLayout = (ViewGroup) view.findViewById(R.id.lv_bottom);
                        listener.optionA = view.findViewById(R.id.A);
                        listener.optionA.setOnClickListener(listener);
                        listener.gapA = view.findViewById(R.id.gap_A);
                        listener.optionB = view.findViewById(R.id.B);
                        listener.optionB.setOnClickListener(listener);
                        listener.gapB = view.findViewById(R.id.gap_B);
                        listener.optionC = view.findViewById(R.id.C);
                        listener.optionC.setOnClickListener(listener);
                        listener.gapC = view.findViewById(R.id.gap_C);
                        listener.optionD = view.findViewById(R.id.D);
                        listener.optionD.setOnClickListener(listener);
                        listener.gapD = view.findViewById(R.id.gap_D);
                    }
                    LogUtil.debug("page", "initialPage " + page + " old " + listener.page);
                    synchronized (listener) {
                        // The listener's page is updated on every bind, so a reused view answers
                        // clicks for the page it now shows.
                        listener.page = page;
                        String html = null;
                        // 设置背景，A,B,C,D
                        if (paperResult != null) {
                            // Graded mode hides the option buttons and builds one HTML block from
                            // the question body, the chosen answer, the correct answer and the
                            // analysis.
                            if (paperResult.result.status == 1) {// 批改试卷
                                listener.optionLayout.setVisibility(View.GONE);
                                StringBuilder sb = new StringBuilder();
                                sb.append("" + paperResult.result.items.get(page).contentModel.question_body_html);
                                String temp = null;
                                // The template's placeholder A is replaced by the chosen answer,
                                // and textColor by green (#65cab1) when the answer matches the
                                // correct one or by red (#ec5656) when it does not.
                                if (paperResult.result.items.get(page).my_answer.equals(
                                        paperResult.result.items.get(page).question_answer)) {
                                    temp = "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">你选的答案是：<font color=\"textColor\">A</font></span></p>";
                                    temp = temp.replace("A", paperResult.result.items.get(page).my_answer).replace("textColor", "#65cab1");
                                } else {
                                    temp = "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">你选的答案是：<font color=\"textColor\">A</font></span></p>";
                                    temp = temp.replace("A", paperResult.result.items.get(page).my_answer).replace("textColor", "#ec5656");
                                }

                                sb.append(temp);
                                // 正确答案
                                temp = "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">正确的答案是：<font color=\"#65cab1\">A</font></span></p>";
                                // The correct answer is always drawn in green.
                                sb.append(temp.replace("A", paperResult.result.items.get(page).question_answer));
                                // 解析
                                sb.append(paperResult.result.items.get(page).contentModel.answer_analysis);
                                html = sb.toString();
                            } else {
                                listener.optionLayout.setVisibility(View.VISIBLE);
                                // left is how many of the four options this question lacks. Two
                                // children are hidden per missing option, matching the option/gap
                                // pairs the listener holds. For example, with 8 children and 3
                                // options, left is 1 and count is 6, so the last two children are
                                // hidden.
                                int left = 4 - paperResult.result.items.get(page).options.length();
                                int count = listener.optionLayout.getChildCount() - 2 * left;
                                // 已选的选项置绿，多出的选项隐藏
                                for (int index = 0; index < listener.optionLayout.getChildCount(); ++index) {
                                    if (listener.optionLayout.getChildAt(index) instanceof TextView) {
                                        TextView item = (TextView) listener.optionLayout.getChildAt(index);
                                        // The option whose text equals my_answer is drawn as
                                        // selected; all others are reset, because a reused view
                                        // may still show the marks of another page.
                                        if (item.getText().equals(paperResult.result.items.get(page).my_answer)) {
                                            item.setSelected(true);
                                            item.setBackgroundResource(R.drawable.circle_shape_green_stroke);
                                            item.setTextColor(getResources().getColor(R.color.white));
                                        } else {
                                            item.setSelected(false);
                                            item.setBackgroundResource(R.drawable.circle_shape_tran_stroke);
                                            item.setTextColor(getResources().getColor(R.color.tab_select));
                                        }
                                    }
                                    if (index < count) {
                                        listener.optionLayout.getChildAt(index).setVisibility(View.VISIBLE);
                                    } else {
                                        listener.optionLayout.getChildAt(index).setVisibility(View.GONE);
                                    }
                                }
                                listener.optionLayout.postInvalidate();
                                html = paperResult.result.items.get(page).contentModel.question_body_html;
                            }
                            // The HTML is loaded with an empty base URL, so the body renders from
                            // the string alone.
                            listener.bodyView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Parses the "MM:SS" (past an hour "H:MM:SS") text the Chronometer shows into seconds, e.g.
     * "02:15" gives 135. It depends on that format, so the text must not be replaced by a label
     * while this is in use.
     */
    private int getElapsedSeconds() {
        int seconds = 0;
        for (String part : timer.getText().toString().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    /**
     * Saves the clock time into the paper, then sends all answers. Success arrives in onSuccess as
     * an EfdSubmitModel.
     */
    final void submitPaper() {
        showLoading(true, getString(R.string.submiting));
        PaperApi paperRequest = new PaperApi(this);
        paperRequest.setCallback(this);
        paperResult.result.duration = getElapsedSeconds();
        paperRequest.submitAnswersAndFinish(paperResult.result);
    }

    // 切换到某一页时刷新题号和底部按钮
    @Override
    public final void onPageSelected(int position) {
        // The answer-sheet page of an unsubmitted paper hides the top bar and buttons and
        // refreshes the grid with the latest answers. A question page shows its number and, once
        // graded, the collect state and a right or wrong colour on the top bar.
        currentIndex = position;
        if (position == getPageCount() - 1 && paperResult.result.status == 0) {
            answerSheetBtn.setVisibility(View.INVISIBLE);
            collectBtn.setVisibility(View.INVISIBLE);
            if (AppConfig.isParent()) {
                qiuzhuBtn.setVisibility(View.GONE);
            }
            findViewById(R.id.top_bar2).setVisibility(View.GONE);
            if (answerSheetAdapter != null)
                answerSheetAdapter.setPaper(paperResult.result);
        } else {
            // order_no is zero-based, so an order_no of 0 is shown as question 1.
            curNum.setText("" + (paperResult.result.items.get(currentIndex).order_no + 1));
            totalNum.setText("/" + totalCount);
            answerSheetBtn.setVisibility(View.VISIBLE);
            collectBtn.setVisibility(View.INVISIBLE);
            if (AppConfig.isParent()) {
                qiuzhuBtn.setVisibility(View.GONE);
            }
            findViewById(R.id.top_bar2).setVisibility(View.VISIBLE);
            if (paperResult.result.status == 1) {
                answerSheetBtn.setVisibility(View.INVISIBLE);
                collectBtn.setVisibility(View.VISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.VISIBLE);
                }
                // The collect icon mirrors is_collected: 0 shows the empty icon, anything else the
                // filled one.
                if (paperResult.result.items.get(currentIndex).is_collected == 0) {
                    ((ImageView) collectBtn.findViewById(R.id.img)).setImageResource(R.drawable.un_collection_icon);
                } else {
                    ((ImageView) collectBtn.findViewById(R.id.img)).setImageResource(R.drawable.collection_icon);
                }
                // The top bar turns the right colour only when my_answer exactly equals
                // question_answer.
                if (paperResult.result.items.get(currentIndex).my_answer.equals(paperResult.result.items.get(currentIndex).question_answer)) {
                    findViewById(R.id.top_bar2).setBackgroundResource(R.color.right);
                } else {
                    findViewById(R.id.top_bar2).setBackgroundResource(R.color.wrong);
                }
            } else {
                answerSheetBtn.setVisibility(View.VISIBLE);
                collectBtn.setVisibility(View.INVISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.GONE);
                }
                findViewById(R.id.top_bar2).setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * Scroll offsets are not needed; page changes are handled in onPageSelected.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records an answer for a page. A non-empty answer marks the item answered (status 1) and an
     * empty one clears it (status 0). The grid is refreshed so its cells match.
     */
    public final void saveAnswer(int page, String answer) {
        if (paperResult != null) {
            paperResult.result.items.get(page).my_answer = answer;
            if (StringUtils.isNotEmpty(answer)) {
                paperResult.result.items.get(page).status = 1;
            } else {
                paperResult.result.items.get(page).status = 0;
            }
            // The elapsed time is kept in the paper on each answer, so it stays current if the
            // paper is handed on.
            paperResult.result.duration = getElapsedSeconds();
            if (answerSheetAdapter != null)
                answerSheetAdapter.setPaper(paperResult.result);
        }
    }

    /**
     * Handles every network reply, choosing the branch by the result's type: a loaded paper, a
     * finished submission, or an added or cancelled collection.
     */
    @Override
    public final void onSuccess(Object result) {
        showLoading(false, null);
        if (result instanceof EfdPaperItemResult) {// 练习数据
            // Drops views built for any earlier paper so getPageView rebuilds them against the new
            // one.
            pageViews.clear();
            answerSheetView = null;
            if (AppPrefs.isExerciseGuide(this)) {
                guideView.setVisibility(View.VISIBLE);
            } else {
                guideView.setVisibility(View.GONE);
            }
            answerSheetBtn.setVisibility(View.VISIBLE);
            collectBtn.setVisibility(View.INVISIBLE);
            if (AppConfig.isParent()) {
                qiuzhuBtn.setVisibility(View.GONE);
            }
            if (result != null) {
                // A reply without a paper or without items is treated as a failure, which shows a
                // toast and closes the screen.
                if (((EfdPaperItemResult) result).result == null) {
                    onFailure(null);
                    return;
                } else if (((EfdPaperItemResult) result).result.items == null) {
                    onFailure(null);
                    return;
                } else {
                    totalCount = ((EfdPaperItemResult) result).result.items.size();
                }
            } else {
                totalCount = 0;
            }
            // Each item's content JSON is parsed with Gson into contentModel, which getPageView
            // reads for the body and analysis. A missing my_answer becomes the empty string so
            // later equals checks have a value to compare.
            for (EfdPaper item : ((EfdPaperItemResult) result).result.items) {
                item.contentModel = new Gson().fromJson(item.content, EfdAnswerModel.class);
                if (StringUtils.isEmpty(item.my_answer)) {
                    item.my_answer = "";
                    if (subjectModel != null) {
                        item.subject = subjectModel.subject;
                    }
                }
            }
            paperResult = (EfdPaperItemResult) result;
            pagerAdapter.notifyDataSetChanged();
            answerSheetBtn.setClickable(true);
            // The clock resumes from the duration stored in the paper. It keeps running only while
            // the paper is unsubmitted; graded papers stop it and show a label instead.
            setTimerBase(paperResult.result.duration);
            if (paperResult.result.status == 0) {// 未批改
                timer.start();
                answerSheetBtn.setVisibility(View.VISIBLE);
                collectBtn.setVisibility(View.INVISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.GONE);
                }
            } else {
                timer.stop();
                answerSheetBtn.setVisibility(View.INVISIBLE);
                collectBtn.setVisibility(View.VISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.VISIBLE);
                }
                timer.setText(R.string.que_jiexi);
            }
            // lastIndex is the final page, read by onPageScrollStateChanged() to tell when a drag starts on the last
            // page.
            lastIndex = getPageCount() - 1;
            // Every load returns to the first page and refreshes the header from item 0.
            currentIndex = 0;
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            if (getPageCount() > 0)
                onPageSelected(0);
            knowName.setText(String.format(getString(R.string.knowledge2), knowledge.name));
            if (totalCount > 0)
                curNum.setText("" + (paperResult.result.items.get(currentIndex).order_no + 1));
            totalNum.setText("/" + totalCount);
        }
        // After a submit, the paper's status is set to 0 and the returned rights are stored before
        // the answer sheet opens in submit mode.
        if (result instanceof EfdSubmitModel) {// 提交试卷成功,跳转到答题卡页面并刷新
            paperResult.result.status = 0;
            paperResult.result.rights = ((EfdSubmitModel) result).result.rights;
            openAnswerSheet(true);
            pagerAdapter.notifyDataSetChanged();
            // Broadcasts, through EventBus, the knowledge point's id and the number of items in
            // the submitted paper.
            de.greenrobot.event.EventBus.getDefault().post(new KeyIndexPair(knowledge.knowledge_id, paperResult.result.items.size()));
        }
        // Marks only the first item with the matching question_id. The header is redrawn only if
        // that item is on screen.
        if (result instanceof AddCollectModel) {// 收藏试题
            for (EfdPaper item : paperResult.result.items) {
                if (item.question_id == ((AddCollectModel) result).question_id) {
                    item.is_collected = 1;
                    break;
                }
            }
            if (paperResult.result.items.get(currentIndex).question_id == ((AddCollectModel) result).question_id) {
                onPageSelected(currentIndex);
            }
            UiHelper.showCustomToast(this, R.string.collect_success);
        }
        if (result instanceof CancelCollectModel) {
            for (EfdPaper item : paperResult.result.items) {
                if (item.question_id == ((CancelCollectModel) result).question_id) {
                    item.is_collected = 0;
                    break;
                }
            }
            if (paperResult.result.items.get(currentIndex).question_id == ((CancelCollectModel) result).question_id) {
                onPageSelected(currentIndex);
            }
            UiHelper.showCustomToast(this, R.string.cancel_collect_success);
        }
    }

    // 记录是否在最后一页开始拖动
    @Override
    public final void onPageScrollStateChanged(int state) {
        // A state of 1 is the ViewPager dragging state.
        if (state == 1 && currentIndex == lastIndex) {
            onLastPage = true;
        } else {
            onLastPage = false;
        }
    }

    /**
     * Any failed request hides the action buttons, shows the server's message when it is a String
     * (otherwise a generic retry text), and closes the screen.
     */
    @Override
    public final void onFailure(Object error) {
        answerSheetBtn.setVisibility(View.INVISIBLE);
        collectBtn.setVisibility(View.INVISIBLE);
        if (AppConfig.isParent()) {
            qiuzhuBtn.setVisibility(View.GONE);
        }
        showLoading(false, null);
        if (error instanceof String) {
            UiHelper.showToast(this, (String) error);
        } else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
        finish();
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.rapid_title;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onBack() {
        onBackPressed();
    }

    /**
     * An unsubmitted paper gets one extra page for the answer sheet. For example, 10 items give 11
     * pages, while a graded paper with 10 items gives 10.
     */
    public final int getPageCount() {
        if (paperResult == null)
            return 0;
        if (paperResult.result == null)
            return 0;
        if (paperResult.result.status == 1) {
            return paperResult.result.items.size();
        } else {
            return paperResult.result.items.size() + 1;
        }
    }

    /**
     * Handles the answer sheet's reply. It closes this screen, reloads the paper from the server,
     * or adopts the paper model the sheet sends back and jumps to the requested page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data.getBooleanExtra("finish", false)) {
                finish();
            } else if (data.getBooleanExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_NEW, false)) {
                // 重新拉取数据
                paperResult.result.status = 1;
                pagerAdapter.notifyDataSetChanged();
                // The reload uses the grade, subject, version, book and knowledge values read in
                // onCreate, and its reply is handled as a fresh load in onSuccess.
                loadPaper(gradeLevel, subjectModel.subject, subjectModel.version_id, bookId, knowledge);
            } else {
                // Takes over the paper model returned by the sheet. The page defaults to the
                // current one when the sheet sends no position.
                paperResult.result = (EfdPaperModel) data.getParcelableExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_MODEL);
                totalCount = paperResult.result.items.size();
                int pos = data.getIntExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_POS, currentIndex);
                if (paperResult.result.status == 1) {
                    timer.stop();
                    setTimerBase(paperResult.result.duration);
                    answerSheetBtn.setVisibility(View.INVISIBLE);
                    collectBtn.setVisibility(View.VISIBLE);
                    if (AppConfig.isParent()) {
                        qiuzhuBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    answerSheetBtn.setVisibility(View.VISIBLE);
                    collectBtn.setVisibility(View.INVISIBLE);
                    if (AppConfig.isParent()) {
                        qiuzhuBtn.setVisibility(View.GONE);
                    }
                }
                // Setting a new adapter makes the ViewPager drop its pages and ask for them again,
                // so every page is bound to the returned paper.
                pagerAdapter = new PaperPagerAdapter(this);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pos, false);
                onPageSelected(pos);
            }
        }
    }

    /**
     * Leaving an unsubmitted paper (status 0) first asks for confirmation through
     * PaperFinishCallback. Graded papers and any other status close at once.
     */
    @Override
    public void onBackPressed() {
        if (paperResult != null && paperResult.result.status != 1) {
            if(paperResult!=null&&paperResult.result!=null&&paperResult.result.status == 0){
                UiHelper.createDialog(1, getString(R.string.excercise_not_complete), this,
                        new PaperFinishCallback(ExcercisePaperActivity.this));
            }else{
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_guide:
                AppPrefs.clearExerciseGuide(this);
                guideView.setVisibility(View.GONE);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.top_bar2:
                // The knowledge description opens only when the current question has a non-empty
                // question_tag.
                if (StringUtils.isNotEmpty(paperResult.result.items.get(currentIndex).question_tag)) {
                    Intent i = new Intent(this, KnowledgeDesActivity.class);
                    i.putExtra("data1", paperResult.result.items.get(currentIndex));
                    startActivity(i);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.remain);
                }
                break;
            case R.id.answer_sheet_btn:
                openAnswerSheet(false);
                break;
            case R.id.submit_paper_btn:
                boolean flag = true;
                // Any item with an empty answer makes the submit ask for confirmation through
                // PaperSubmitCallback; a fully answered paper is sent at once.
                if (paperResult.result != null && paperResult.result.items != null) {
                    for (EfdPaper item : paperResult.result.items) {
                        if (StringUtils.isEmpty(item.my_answer)) {
                            flag = false;
                            break;
                        }
                    }
                }
                if (flag) {
                    submitPaper();
                } else {
                    UiHelper.createDialog(1, getString(R.string.tip_submit), this, new PaperSubmitCallback(
                            ExcercisePaperActivity.this));
                }
                break;
            case R.id.collect_btn:
                // The collect client is created on first use and reused. Its reply updates
                // is_collected in onSuccess.
                if (collectRequest == null) {
                    collectRequest = new QuestionCollectApi(this);
                    collectRequest.setCallback(this);
                }
                // The button toggles the collected state: it adds the question when is_collected
                // is 0 and cancels otherwise.
                if (paperResult.result.items.get(currentIndex).is_collected == 0) {
                    collectRequest.addCollect(paperResult.result.items.get(currentIndex).question_id, QuestionKind.EXCERCISE.getValue(), null,
                            paperResult.result.items.get(currentIndex).my_answer, paperResult.result.items.get(currentIndex).question_answer);
                } else {
                    collectRequest.cancelCollect(paperResult.result.items.get(currentIndex).question_id);
                }
                break;
            case R.id.btn_qiuzhu:
                Intent i = new Intent(this, ChooseAskUserActivity.class);
                i.putExtra("DATA2", paperResult.result.items.get(currentIndex));
                startActivity(i);
                break;
        }
    }

    /**
     * Binds the views and an empty pager, then takes one of two paths. A paper passed in the
     * intent is shown directly; otherwise the paper is loaded from the knowledge point and the
     * book, grade and subject extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_paper_detail);
        timer = (Chronometer) findViewById(R.id.paper_chronometer);
        answerSheetBtn = findViewById(R.id.answer_sheet_btn);
        answerSheetBtn.setClickable(false);
        answerSheetBtn.setOnClickListener(this);
        collectBtn = findViewById(R.id.collect_btn);
        qiuzhuBtn = findViewById(R.id.btn_qiuzhu);
        qiuzhuBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        findViewById(R.id.top_bar2).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        timer = (Chronometer) findViewById(R.id.paper_chronometer);
        knowName = (TextView) findViewById(R.id.know_name);
        curNum = (TextView) findViewById(R.id.cur_num);
        totalNum = (TextView) findViewById(R.id.total_num);

        viewPager = (CustomViewPager) findViewById(R.id.vp_ques);
        guideView = findViewById(R.id.ly_guide);
        guideView.setOnClickListener(this);
        pagerAdapter = new PaperPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        currentIndex = 0;
        setTimerBase(0);
        knowName.setText("");
        curNum.setText("0");
        totalNum.setText("0");
        Bundle data = getIntent().getExtras();
        // A paper model in the extras means this screen was opened from the answer sheet to review
        // or edit that paper, so no request is made.
        if (data.getParcelable(ExcerciseAnswerSheetActivity.KEY_PAPER_MODEL) != null) {
            knowledge = (KnowledgeModel.Knowledge) getIntent().getSerializableExtra("excercise_knowledgne");
            paperResult = new EfdPaperItemResult();
            int position = data.getInt(ExcerciseAnswerSheetActivity.KEY_PAPER_POS, 0);
            boolean showWrong = data.getBoolean("show_wrong", false);// 是否只显示错题
            paperResult.result = (EfdPaperModel) getIntent().getParcelableExtra(ExcerciseAnswerSheetActivity.KEY_PAPER_MODEL);
            int total = paperResult.result.items.size();
            // Wrong-only review keeps just the items whose my_answer differs from question_answer.
            if (showWrong) {// 查看错题，过滤掉正确的
                ArrayList<EfdPaper> tempList = new ArrayList<EfdPaper>();
                for (EfdPaper item : paperResult.result.items) {
                    if (!item.my_answer.equals(item.question_answer)) {
                        tempList.add(item);
                    }
                }
                paperResult.result.items = tempList;
            }
            // The loaded-paper branch of onSuccess is reused to set up the pages. Afterwards
            // totalCount is restored to the unfiltered count and the pager moves to the requested
            // page.
            onSuccess(paperResult);
            totalCount = total;
            currentIndex = position;
            totalNum.setText("/" + totalCount);
            viewPager.setCurrentItem(currentIndex, false);
            if (paperResult.result.status == 1) {
                answerSheetBtn.setVisibility(View.INVISIBLE);
                collectBtn.setVisibility(View.VISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.VISIBLE);
                }
            } else {
                answerSheetBtn.setVisibility(View.VISIBLE);
                collectBtn.setVisibility(View.INVISIBLE);
                if (AppConfig.isParent()) {
                    qiuzhuBtn.setVisibility(View.GONE);
                }
            }
        } else {
            knowledge = (KnowledgeModel.Knowledge) getIntent().getSerializableExtra("excercise_knowledgne");
            // Missing extras fall back to defaults: the first primary-school grade, item 1 and
            // book id -1.
            gradeLevel = getIntent().getIntExtra("excercise_grade", GradeLevel.XIAOXUE_ONE.getCode());
            itemIndex = getIntent().getIntExtra("excercise_item", 1);
            bookId = getIntent().getLongExtra("excercise_book_id", -1);
            subjectModel = (ExcerciseSubjectModel.ExcerciseSubject) getIntent().getSerializableExtra("EXCERCIE_SUBJECT");
            // Without a knowledge point the request cannot be built, so the screen shows an error
            // and closes.
            if (knowledge == null) {
                UiHelper.showToast(this, getString(R.string.error_param));
                finish();
            } else {
                loadPaper(gradeLevel, subjectModel.subject, subjectModel.version_id, bookId, knowledge);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock so it no longer ticks once the screen is gone.
        timer.stop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Grid cell positions match question page indices, so a tap jumps straight to that
        // question without animation.
        viewPager.setCurrentItem(position, false);
    }
}
