/*
 * Runs a timed rapid-calculation practice paper for one knowledge point, showing one question per
 * ViewPager page with an on-screen keypad. It either binds a paper passed in as "paper_model" or
 * requests a new one through PaperApi. The activity is the ResultCallback for both loading and
 * submitting, and onSuccess tells a loaded EfdPaperItemResult apart from an EfdSubmitModel reply.
 * Answers flow through setAnswer into paperResult, the shared state that bindQuestionView,
 * submission and the answer sheet all read. The answer sheet hands back a finish flag, a redo
 * request or an edited paper through onActivityResult.
 */
package com.renvenia.melrivo.paper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.renvenia.melrivo.ocr.corp.ChildViews;
import com.renvenia.melrivo.model.EfdAnswerModel;
import com.renvenia.melrivo.model.EfdSubmitModel;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.zujuan.model.EfdPaperItemResult;
import com.melrivo.teacher.R;
import com.melrivo.widget.CustomViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RapidCountWithKnowledgePaperActivity extends BaseFragmentActivity
        implements DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback {

    private TextView knowledgeNameView;
    private TextView curNumView, totalNumView;
    /**
     * currentIndex follows the selected page; lastIndex is set in onSuccess to item count minus
     * one, so 10 questions give 9 and an empty paper gives -1.
     */
    int currentIndex;
    private int lastIndex;
    CustomViewPager viewPager;
    EfdPaperItemResult paperResult;
    private View guideView;

    /**
     * Static, so a value set by an earlier request is still visible to a later instance that opens
     * a paper from the answer sheet; onSuccess formats its name into the title.
     */
    public static KnowledgeModel.Knowledge knowledge;// 知识点
    /**
     * Static and reused when onActivityResult asks for a fresh paper with the same parameters.
     */
    private static int questionCount = 0;// 出题数量
    private int grade;
    private int itemNo;
    private long bookId;
    RapidCountPagerAdapter adapter;
    private Chronometer chronometer;
    /**
     * Armed when a drag starts on the last page and consumed by onPageScrolled.
     */
    private boolean pendingFinish;
    private View answerSheetButton;

    @Override
    public int getNavTitleResId() {
        return R.string.rapid_title;
    }

    @Override
    public int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * True when every item has a non-empty my_answer; with no paper or no result loaded the loop
     * never runs and it returns true.
     */
    final boolean isAllAnswered() {
        if (paperResult != null && paperResult.result != null) {
            for (EfdPaper item : paperResult.result.items) {
                if (StringUtils.isEmpty(item.my_answer)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPageSelected(int pos) {
        currentIndex = pos;
        // Pages are 0-based but the counter is 1-based, so page 0 shows "1".
        curNumView.setText((currentIndex + 1) + "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // dragging past the last question opens the answer sheet
        if (position == lastIndex && positionOffset == 0 && positionOffsetPixels == 0 && pendingFinish) {
            // Cleared first so repeated settled callbacks at the same position open the sheet only
            // once.
            pendingFinish = false;
            openAnswerSheet();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that starts on the last page arms pendingFinish, and any other state change
        // disarms it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && currentIndex == lastIndex) {
            pendingFinish = true;
        } else {
            pendingFinish = false;
        }
    }

    /**
     * The listener stored in the view's tag under R.id.vp_ques also holds the page's child views,
     * so it is built once per inflated view and reused when that view is rebound to another
     * question; only questionIndex changes on rebinding.
     */
    private void bindQuestionView(int questionIndex, View view) {
        if (view != null) {
            RapidKeypadClickListener clickListener = ((RapidKeypadClickListener) view.getTag(R.id.vp_ques));

            if (clickListener == null) {
                clickListener = new RapidKeypadClickListener(this);
                clickListener.inputRow = view.findViewById(R.id.content_ly_sc);
                clickListener.labelText = (TextView) view.findViewById(R.id.que_pre);
                clickListener.suffixText = (TextView) view.findViewById(R.id.que_after);
                clickListener.answerText = (TextView) view.findViewById(R.id.input);
                clickListener.iconView = (ImageView) view.findViewById(R.id.right_im);
                clickListener.extraText = (TextView) view.findViewById(R.id.answer);
                clickListener.anchorView = view.findViewById(R.id.answer_ly);
                clickListener.keypadPanel = view.findViewById(R.id.submit);
                clickListener.firstSpacer = view.findViewById(R.id.keybord_num);
                clickListener.secondSpacer = view.findViewById(R.id.keybord_dayu);
                clickListener.hintView = view.findViewById(R.id.dash_line);
                // The submit panel goes to this activity's onClick, not to the keypad listener.
                clickListener.keypadPanel.setOnClickListener(this);

                // 固定比例
                Utils2.setViewHeightByRatio(clickListener.activity, clickListener.firstSpacer, 0.382);
                Utils2.setViewHeightByRatio(clickListener.activity, clickListener.secondSpacer, 0.127);

                // Every direct child of both keypad groups, plus the delete key found by id inside
                // the first group, sends its taps to this page's listener.
                for (View child : ChildViews.getChildren(clickListener.firstSpacer)) {
                    child.setOnClickListener(clickListener);
                }

                for (View child : ChildViews.getChildren(clickListener.secondSpacer)) {
                    child.setOnClickListener(clickListener);
                }
                clickListener.firstSpacer.findViewById(R.id.keyboard_del).setOnClickListener(clickListener);
            }

            clickListener.questionIndex = questionIndex;

            if (paperResult != null) {
                String question = paperResult.result.items.get(questionIndex).question_head;

                // The question head holds one "?" for the blank: "3 + ? = 7" splits into "3 + "
                // and " = 7". The -1 limit keeps a trailing empty part, so "5 + 2 = ?" still gives
                // two parts. Heads with no "?" or with several leave the labels unchanged.
                String[] splited = question.split("\\?", -1);
                if (splited != null && splited.length == 2) {
                    clickListener.labelText.setText(splited[0]);
                    clickListener.suffixText.setText(splited[1]);

                    // 先填充答案
                    if (StringUtils.isNotEmpty(paperResult.result.items.get(questionIndex).my_answer)) {
                        clickListener.answerText.setText(paperResult.result.items.get(questionIndex).my_answer);
                    } else {
                        clickListener.answerText.setText("");
                    }

                    // Status 1 means the paper has been submitted: the correct answer and a right
                    // or wrong icon are shown and both keypads are hidden. INVISIBLE keeps the
                    // submit panel's space in the layout.
                    if (paperResult.result.status == 1) {
                        clickListener.anchorView.setVisibility(View.VISIBLE);
                        clickListener.iconView.setVisibility(View.VISIBLE);
                        clickListener.keypadPanel.setVisibility(View.INVISIBLE);
                        clickListener.extraText.setText(paperResult.result.items.get(questionIndex).question_answer);

                        // provide image tips
                        if (paperResult.result.items.get(questionIndex).my_answer.equals(paperResult.result.items.get(questionIndex).question_answer)) {
                            clickListener.iconView.setImageResource(R.drawable.right);
                        } else {
                            clickListener.iconView.setImageResource(R.drawable.wrong);
                        }
                        clickListener.firstSpacer.setVisibility(View.GONE);
                        clickListener.secondSpacer.setVisibility(View.GONE);
                    } else {
                        // Type 3 items use the first keypad group; every other type uses the
                        // second.
                        if (paperResult.result.items.get(questionIndex).type == 3) {
                            clickListener.firstSpacer.setVisibility(View.VISIBLE);
                            clickListener.secondSpacer.setVisibility(View.GONE);
                        } else {
                            clickListener.firstSpacer.setVisibility(View.GONE);
                            clickListener.secondSpacer.setVisibility(View.VISIBLE);
                        }

                        clickListener.iconView.setVisibility(View.GONE);
                        clickListener.anchorView.setVisibility(View.GONE);
                        // Checked at bind time, so the submit panel appears on a page only when it
                        // is bound after every item has an answer.
                        if (isAllAnswered()) {
                            clickListener.keypadPanel.setVisibility(View.VISIBLE);
                        } else {
                            clickListener.keypadPanel.setVisibility(View.INVISIBLE);
                        }

                    }

                }
                clickListener.relayout(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_guide:
                // Hides the guide and calls clearRapidGuide, the preference onSuccess checks
                // through isRapidGuide before showing it.
                AppPrefs.clearRapidGuide(this);
                guideView.setVisibility(View.GONE);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.answer_sheet_btn:
                openAnswerSheet();
                break;
            case R.id.submit:
                // submit anwers
                showLoading(true, getString(R.string.submiting));
                // The activity is the callback, so onSuccess's EfdSubmitModel branch or onFailure
                // handles the reply.
                PaperApi submitApi = new PaperApi(this);
                submitApi.setCallback(this);
                submitApi.submitAnswers(paperResult.result);
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rapid_paper_detail);

        chronometer = (Chronometer) findViewById(R.id.paper_chronometer);
        answerSheetButton = findViewById(R.id.answer_sheet_btn);
        // Stays unclickable until onSuccess has a paper to hand to the answer sheet.
        answerSheetButton.setClickable(false);
        answerSheetButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        chronometer = ((Chronometer) findViewById(R.id.paper_chronometer));
        knowledgeNameView = ((TextView) findViewById(R.id.know_name));
        curNumView = ((TextView) findViewById(R.id.cur_num));
        totalNumView = ((TextView) findViewById(R.id.total_num));
        viewPager = ((CustomViewPager) findViewById(R.id.vp_ques));
        guideView = findViewById(R.id.ly_guide);
        guideView.setOnClickListener(this);
        adapter = new RapidCountPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        currentIndex = 0;

        // Resets the timer and counters to blank values before any paper is bound.
        setElapsedSeconds(0);
        knowledgeNameView.setText("");
        curNumView.setText("0");
        totalNumView.setText("0");

        Bundle bundle = getIntent().getExtras();
        // A paper passed in is bound at once by calling onSuccess directly. onSuccess resets
        // currentIndex to 0, so the saved position from PAPER_POS_KEY must be applied after it.
        if (bundle.getParcelable("paper_model") != null) {
            paperResult = new EfdPaperItemResult();
            int pos = bundle.getInt(RapidWithKonwledgeAnswerSheetActivity.PAPER_POS_KEY, 0);
            paperResult.result = getIntent().getParcelableExtra("paper_model");
            onSuccess(paperResult);
            currentIndex = pos;
            viewPager.setCurrentItem(currentIndex,false);
        } else {
            // Defaults are 10 questions, grade XIAOXUE_ONE, item 1 and book id -1.
            questionCount = getIntent().getIntExtra("rapid_num", 10);
            knowledge = (KnowledgeModel.Knowledge) getIntent().getSerializableExtra("rapid_knowledge");
            grade = getIntent().getIntExtra("rapid_grade", GradeLevel.XIAOXUE_ONE.getCode());
            itemNo = getIntent().getIntExtra("rapid_item", 1);
            bookId = getIntent().getLongExtra("rapid_book_id", -1);
            if (knowledge != null) {
                requestPaper(grade, itemNo, questionCount, bookId, knowledge);
            } else {
                UiHelper.showToast(this, getString(R.string.error_param));
                // Without a knowledge point there is nothing to request, so the screen closes
                // after a toast.
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chronometer.stop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public int getItemCount() {
        // Zero until a paper is loaded, which also makes obtainItemView return null for every
        // position.
        return paperResult != null && paperResult.result != null ? paperResult.result.items.size() : 0;
    }

    private void setElapsedSeconds(int seconds) {
        // Moves the base back by the given time: 90 seconds puts it 90000 ms before now, so the
        // chronometer reads "01:30".
        chronometer.setBase(SystemClock.elapsedRealtime() - seconds * 1000);
    }

    private int getElapsedSeconds() {
        // The chronometer text is "MM:SS", and "H:MM:SS" once it shows hours.
        int seconds = 0;
        for (String part : chronometer.getText().toString().split(":")) {
            // Each part multiplies the running total by 60: "01:30" gives 1*60+30 = 90, and
            // "1:02:03" gives (1*60+2)*60+3 = 3723.
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    /**
     * Stores the answer for item idx, marks it done when non-empty and undone when empty, and
     * copies the elapsed time into the paper's duration so submission and the answer sheet carry
     * the current time.
     */
    public final void setAnswer(int idx, String answer) {
        if (paperResult != null) {
            paperResult.result.items.get(idx).my_answer = answer;
            if (StringUtils.isNotEmpty(answer)) {
                paperResult.result.items.get(idx).status = 1;// 1已做，0没做
            } else {
                paperResult.result.items.get(idx).status = 0;// 1已做，0没做
            }
            paperResult.result.duration = getElapsedSeconds();
        }
    }

    @Override
    public void onSuccess(Object model) {
        // Hides the spinner for both load and submit replies.
        showLoading(false, null);

        if (model instanceof EfdPaperItemResult) {
            if (AppPrefs.isRapidGuide(this)) {
                guideView.setVisibility(View.VISIBLE);
            } else {
                guideView.setVisibility(View.GONE);
            }
            paperResult = (EfdPaperItemResult) model;


            // bind model
            for (EfdPaper item : paperResult.result.items) {
                // Each item's JSON content is parsed into contentModel, and an empty or missing
                // my_answer becomes "" so later string calls on it never meet null.
                item.contentModel = new Gson().fromJson(item.content, EfdAnswerModel.class);
                if (StringUtils.isEmpty(item.my_answer)) {
                    item.my_answer = "";
                }
            }
            answerSheetButton.setClickable(true);
            // The timer resumes from the paper's saved duration and runs only while status is 0,
            // that is, before submission.
            setElapsedSeconds(paperResult.result.duration);
            if (paperResult.result.status == 0) {
                chronometer.start();
            } else {
                chronometer.stop();
            }
            lastIndex = getItemCount() - 1;
            currentIndex = 0;
            // A fresh adapter drops the pages of an earlier paper (a redo), as onActivityResult does.
            adapter = new RapidCountPagerAdapter(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            knowledgeNameView.setText(String.format(getString(R.string.knowledge2), knowledge.name));
            curNumView.setText((currentIndex + 1) + "");
            totalNumView.setText("/" + getItemCount());
        }
        // 提交答题
        if (model instanceof EfdSubmitModel) {
            // Marks the paper submitted and rebinds the current page so it switches to result
            // mode, stores the final time and count of right answers, then opens the answer sheet
            // and closes this screen.
            paperResult.result.status = 1;
            View currentView = this.obtainItemView(currentIndex);
            bindQuestionView(currentIndex, currentView);
            paperResult.result.duration = getElapsedSeconds();
            paperResult.result.rights = ((EfdSubmitModel)model).result.rights;
            chronometer.stop();
            openAnswerSheet();
            finish();
        }
    }

    @Override
    public void onFailure(Object model) {
        showLoading(false, null);
        // A String failure is shown as it is; any other value gets a generic retry message.
        if (model instanceof String) {
            UiHelper.showToast(this, (String) model);
        } else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
    }

    /**
     * Returns null for a position outside 0 to getItemCount()-1. Otherwise it takes the first
     * pooled view, inflating a new item_que when the pool is empty, removes it from the pool and
     * binds it to the position.
     */
    final View obtainItemView(int pos) {
        View view = null;
        if (pos >= 0 && pos < this.getItemCount()) {
            synchronized (recycledViews) {
                if (recycledViews.size() == 0) {
                    recycledViews.add(this.getLayoutInflater().inflate(R.layout.item_que, null));
                }
                view = recycledViews.get(0);
                recycledViews.remove(0);
            }
            bindQuestionView(pos, view);
        }
        return view;
    }

    /**
     * Pool of inflated question pages read by obtainItemView, which locks on the list itself.
     */
    ArrayList<View> recycledViews = new ArrayList<>();

    /**
     * 请求纸张数据
     */
    private void requestPaper(final int grade, final int itemNo, int questionCount, long bookId, KnowledgeModel.Knowledge knowledge) {
        // The loaded paper arrives in onSuccess, which rebuilds the pager and restarts the timer.
        showLoading(true, getString(R.string.getpaper));
        PaperApi api = new PaperApi(this);
        api.setCallback(this);
        api.getPaperItems(grade, itemNo, questionCount, bookId, knowledge.knowledge_id,knowledge.level);
    }

    private void openAnswerSheet() {
        // When this screen was opened with a paper from the answer sheet, finishing is enough and
        // no second sheet is started.
        if (getIntent().getParcelableExtra("paper_model") != null) {
            finish();
        } else {
            Intent intent = new Intent();
            // CLEAR_TOP with SINGLE_TOP reuses an answer sheet already in the task instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(RapidWithKonwledgeAnswerSheetActivity.KNOWLEDGE_KEY, knowledge);
            intent.putExtra(RapidWithKonwledgeAnswerSheetActivity.PAPER_MODEL_KEY, paperResult.result);
            intent.putExtra("rapid_book_id", bookId);
            intent.putExtra("rapid_grade", grade);
            intent.putExtra("rapid_item", itemNo);
            intent.setClass(this, RapidWithKonwledgeAnswerSheetActivity.class);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Checked in order: "finish" closes this screen, PAPER_NEW_KEY requests a fresh paper
            // with the saved parameters, and otherwise the edited paper and position replace the
            // current ones.
            if (data.getBooleanExtra("finish", false)) {
                finish();
            } else {
                if (data.getBooleanExtra(RapidWithKonwledgeAnswerSheetActivity.PAPER_NEW_KEY, false)) {
                    // request for a new one
                    requestPaper(grade, itemNo, questionCount, bookId, knowledge);
                } else {
                    paperResult.result = data.getParcelableExtra(RapidWithKonwledgeAnswerSheetActivity.PAPER_MODEL_KEY);
                    int pos = data.getIntExtra(RapidWithKonwledgeAnswerSheetActivity.PAPER_POS_KEY, currentIndex);
                    // force refresh chronometer
                    if (paperResult.result.status == 1) {
                        chronometer.stop();
                        setElapsedSeconds(paperResult.result.duration);
                    }

                    // A new adapter rebuilds every page from the returned paper. onPageSelected is
                    // called by hand because setCurrentItem may not report the position when it
                    // does not change.
                    adapter = new RapidCountPagerAdapter(this);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(pos,false);
                    onPageSelected(pos);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // An unloaded or already submitted paper closes at once; an unfinished one asks for
        // confirmation through RapidCountConfirmListener.
        if (paperResult == null || paperResult.result.status == 1) {
            finish();
        } else {
            if (paperResult != null && paperResult.result != null && paperResult.result.status == 0) {
                UiHelper.createDialog(1, getString(R.string.rapid_not_complete), this, new RapidCountConfirmListener(this));
            } else {
                finish();
            }
        }
    }
}
