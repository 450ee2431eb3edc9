/*
 * Shows the solution page for one photographed question inside a Cordova web view, with a collect
 * toggle, a help icon and a bottom bar for retaking the photo or asking someone. onCreate reads
 * the problem, source type and take-again flag from the intent, loads the local index page, and
 * for parents asks QuestionCollectApi for collect status, whose replies come back through
 * onSuccess and onFailure. The static activity field holds the live instance so static entry
 * points such as showResultAt, openBigImage and returnToHome can reach it; onCreate sets it and
 * onDestroy clears it. Most view changes go through runOnUiThread, so calls from other threads
 * still touch views on the UI thread.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chatui.activity.ShowBigImage;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.ImageCacheQuery;
import com.renvenia.melrivo.data.ProblemDao;
import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.model.AddCollectModel;
import com.renvenia.melrivo.model.Answer;
import com.renvenia.melrivo.model.CancelCollectModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.QuesCollectModel;
import com.renvenia.melrivo.model.QuesCollectModel.QuestionCollect;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.UiHelper;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;

/**
 * Acts as its own click listener and as the ResultCallback for collect requests.
 */
public class ResultActivity extends DroidGap implements
        DialogInterface.OnDismissListener, View.OnClickListener, ResultCallback {

    // 某一题的答案集合
    ArrayList<Answer> answers;
    // 后台接口返回的问题
    Problem problem = null;
    /**
     * Live instance; returnToHome, showResultAt, openBigImage and currentProblem check it for null
     * before use.
     */
    static ResultActivity activity = null;
    private ImageView backButton;
    private View buttonLayout;
    private TextView titleView = null;
    /**
     * Comes from the "sourceType" extra; handleFinishedUpload branches on 0 and 2, and
     * applySourceType stores any new value except -1.
     */
    private int sourceType = 0;
    /**
     * Index into answers of the answer on screen; -1 or out of range means none, which hides the
     * collect icon and makes the ask and collect clicks do nothing.
     */
    private int currentIndex = 0;
    private ImageView collectButton;
    /**
     * Collect state per question id as last reported by QuestionCollectApi; null until the first
     * QuesCollectModel reply arrives.
     */
    private ArrayList<QuesCollectModel.QuestionCollect> collections;
    /**
     * Created only for parents in onCreate.
     */
    private QuestionCollectApi collectPresenter;
    ImageView helpButton;
    // 再拍一张标记
    boolean takeAgain = false;
    boolean uploading;
    String queId;

    /**
     * Goes back to the capture screen (HomeActivity for parents, TakeAndSolveActivity otherwise, as
     * btn_cature_again does) with the "openCamera" type so it reopens the camera. CLEAR_TOP
     * with SINGLE_TOP reuses the existing instance instead of stacking a new one. Does
     * nothing once this screen is destroyed.
     */
    public static void returnToHome() {
        if (activity != null) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    AppConfig.isParent() ? HomeActivity.class : TakeAndSolveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("type", "openCamera");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Returns null before any instance is created or after it is destroyed.
     */
    public static ResultActivity getInstance() {
        return activity;
    }

    /**
     * Static entry point that posts a ResultReportRunnable for index onto the UI thread; ignored
     * when no instance is live.
     */
    public static void showResultAt(int index) {
        if (activity != null) {
            activity.runOnUiThread(new ResultReportRunnable(index));
        }
    }

    /**
     * 查看大图
     */
    public static void openBigImage() {
        if (activity != null) {
            Intent intent = new Intent(activity, ShowBigImage.class);
            // The image URL comes from the "problem" parcelable of the launching intent.
            intent.putExtra("remotepath", activity.problem.img_url);
            intent.putExtra("default_image", R.drawable.loadingzhuan);
            activity.startActivity(intent);
        }
    }

    /**
     * Hands the string to AnswerListLoader on the UI thread; handleFinishedUpload passes the
     * problem's imgUuid here.
     */
    void loadHtmlContent(String html) {
        runOnUiThread(new AnswerListLoader(this, html));
    }

    public static void doNothing() {
        if (ResultActivity.activity == null) {
            return;
        }
    }

    /**
     * -1 is not stored: it is forwarded to showAnswerIndex as the index; any other value replaces
     * sourceType. Either way the views refresh afterwards.
     */
    private void applySourceType(int sourceType) {
        if (sourceType == -1) {
            showAnswerIndex(sourceType);
        } else {
            this.sourceType = sourceType;
        }
        refreshViews();
    }

    // 根据再拍一张标记和用户类型显示底部按钮
    void showBottomButtons() {
        findViewById(R.id.btn_cature_again).setOnClickListener(this);
        findViewById(R.id.btn_qiuzhu).setOnClickListener(this);
        if (takeAgain) {
            helpButton.setVisibility(View.VISIBLE);
        } else {
            helpButton.setVisibility(View.GONE);
        }
        if (AppConfig.isParent()) {
            findViewById(R.id.ly_btn).setVisibility(View.VISIBLE);
            if (takeAgain) {
                findViewById(R.id.btn_cature_again).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_qiuzhu).setVisibility(View.VISIBLE);
                findViewById(R.id.gap).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_cature_again).setVisibility(View.GONE);
                findViewById(R.id.btn_qiuzhu).setVisibility(View.VISIBLE);
                findViewById(R.id.gap).setVisibility(View.GONE);
            }
        } else if (takeAgain) {
            findViewById(R.id.ly_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_cature_again).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_qiuzhu).setVisibility(View.GONE);
            findViewById(R.id.gap).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ly_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Null when no instance is live.
     */
    private static Problem currentProblem() {
        return activity == null ? null : activity.problem;
    }

    /**
     * Posts a JumpWaitingTask for this activity onto the UI thread.
     */
    void refreshViews() {
        runOnUiThread(new JumpWaitingTask(this));

    }

    private Dialog progressDialog;

    /**
     * Synchronized so two callbacks cannot interleave on the dialog; a dialog that exists but is
     * not showing is dropped instead of dismissed.
     */
    synchronized void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog = null;
        }
    }

    /**
     * -1 is a valid argument here; applySourceType passes it.
     */
    public final void showAnswerIndex(int index) {
        runOnUiThread(new ResultStatusTask(this, index));
    }

    public final void setProblem(Problem problem2) {
        runOnUiThread(new ResultProblemRunnable(this, problem2));
    }

    /**
     * Handles the three collect replies: a status list replaces collections (an empty list if the
     * server sent none), an add marks the matching question collected or appends a new entry, and
     * a cancel clears the flag on every matching entry. Each path ends by redrawing the collect
     * icon for currentIndex.
     */
    @Override
    public final void onSuccess(Object value) {
        dismissProgress();
        if (value instanceof QuesCollectModel) {
            collections = ((QuesCollectModel) value).result.question_list;
            if (collections == null) {
                collections = new ArrayList<QuesCollectModel.QuestionCollect>();
            }
        }

        if (value instanceof AddCollectModel) {
            QuestionCollect collect = null;
            // Keeps the last entry whose id matches; ids are compared as numbers here but as
            // strings in refreshCollectButton.
            for (QuestionCollect c : collections) {
                if (c.question_id == ((AddCollectModel) value).question_id) {
                    collect = c;
                }
            }
            if (collect == null) {
                // QuestionCollect is an inner class, so it needs an enclosing QuesCollectModel
                // instance to be created.
                collect = new QuesCollectModel().new QuestionCollect();
                collect.question_id = ((AddCollectModel) value).question_id;
                collections.add(collect);
            }
            collect.is_collected = 1;
            UiHelper.showCustomToast(this, R.string.collect_success);
        }

        if (value instanceof CancelCollectModel) {
            for (QuestionCollect collect : collections) {
                if (collect.question_id == ((CancelCollectModel) value).question_id) {
                    collect.is_collected = 0;
                }
            }
            UiHelper.showCustomToast(this, R.string.cancel_collect_success);
        }
        refreshCollectButton(currentIndex);
    }

    public final void showImage(String url) {
        File file = ImageLoader
                .getInstance()
                .getDiscCache()
                .get(url);
        // A cache entry whose file is gone counts as a miss.
        if (file == null || !file.exists()) {
            file = null;
        }
        String imgHtml = null;
        if (file != null && file.exists()) {
            imgHtml = "<img src=\"file://" + file.getAbsolutePath()
                    + "\" alt=\"\" >";
        } else {
            imgHtml = "<img src=\"" + url + "\" alt=\"\" >";
        }

        runOnUiThread(new ShowPicTask(this, imgHtml));
    }

    /**
     * String failures are shown as-is; anything else gets the generic retry message.
     */
    @Override
    public final void onFailure(Object value) {
        dismissProgress();
        if (value instanceof String) {
            UiHelper.showToast(this, (String) value);
        } else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
    }

    /**
     * Callers pass the problem's timestamp already formatted by UiHelper.formatDate.
     */
    public final void showImageHtml(String timestamp) {
        runOnUiThread(new ShowTimeTask(this, timestamp));

    }

    /**
     * Records index as the current answer, then shows the collect icon only when index addresses a
     * loaded answer and collect state has arrived. The first entry whose id string equals the
     * answer's questionId decides the icon; no match means not collected. Example: questionId "42"
     * matches question_id 42 through "" + 42.
     */
    public final synchronized void refreshCollectButton(int index) {
        this.currentIndex = index;
        if (currentIndex != -1 && answers != null && collections != null
                && currentIndex < answers.size()) {
            collectButton.setVisibility(View.VISIBLE);
            Answer answer = answers.get(currentIndex);
            boolean collect = false;
            for (QuestionCollect questionCollect : collections) {
                if (answer.questionId.equals("" + questionCollect.question_id)) {
                    if (questionCollect.is_collected == 1) {
                        collectButton
                                .setImageResource(R.drawable.collection_icon);
                        collect = true;
                    } else {
                        collectButton
                                .setImageResource(R.drawable.un_collection_icon);
                        collect = true;
                    }
                    break;
                }
            }
            if (!collect) {
                collectButton.setImageResource(R.drawable.un_collection_icon);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the nav bar.
            collectButton.setVisibility(View.INVISIBLE);
            collectButton.setImageResource(R.drawable.un_collection_icon);
        }
    }

    /**
     * Shows the problem image and date, then reads the stored status for its imgUuid. Status 0
     * refreshes, first resetting the answer index to -1 when sourceType is 2. Statuses 1, 2 and -1
     * with sourceType 0 either load cached answer content and switch to sourceType 2, or, with no
     * cache, refresh and ask HomeActivity to search again for this imgUuid. Other statuses or
     * source types do nothing more.
     */
    public final void handleFinishedUpload() {
        if (ResultActivity.activity != null) {
            uploading = true;

            ResultActivity.activity.showImage(ResultActivity.activity.problem.img_url);
            ResultActivity.activity.showImageHtml(UiHelper
                    .formatDate(problem.timeStamp));

            int status = ProblemDao.getStatus(this,
                    ResultActivity.activity.problem.imgUuid);

            if (status == 0) {
                if (sourceType == 2) {
                    applySourceType(-1);
                } else {
                    refreshViews();
                }
            } else if (status == 2
                    || status == 1
                    || status == -1) {

                if (sourceType == 0) {

                    String imgUuid = ResultActivity.activity.problem.imgUuid;
                    String cache = ImageCacheQuery
                            .queryCache(this, imgUuid);
                    if (TextUtils.isEmpty(cache)) {
                        refreshViews();
                        HomeActivity.getInstance().sendSearchMessage(true, problem.imgUuid);
                    } else {
                        showImageHtml(UiHelper
                                .formatDate(problem.timeStamp));
                        loadHtmlContent(ResultActivity.activity.problem.imgUuid);
                        // After this switch, a later call that reads status 0 takes the reset
                        // branch.
                        applySourceType(2);
                    }
                }
            }
        }
    }

    /**
     * Shows the current problem's image and asks HomeActivity to run the search again for its
     * imgUuid.
     */
    public final void openHomeWithImage() {

        String img_url = currentProblem().img_url;
        String imgUuid = currentProblem().imgUuid;
        showImage(img_url);
        HomeActivity.getInstance().sendSearchMessage(true, problem.imgUuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_right_btn:
                // The nav help icon opens the photo-taking help screen.
                Intent intent = new Intent(this, TakePhotoHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_qiuzhu:
                if (answers == null || currentIndex < 0
                        || currentIndex >= answers.size()) {
                    break;
                }
                Intent qIntent = new Intent(this,
                        ChooseAskUserActivity.class);
                // The whole problem goes under DATA1 and the chosen answer under QUE.
                qIntent.putExtra("DATA1", problem);
                // Only reached with a valid index into a loaded answer list. The button is
                // reachable whenever the bottom bar is shown.
                qIntent.putExtra("QUE", answers.get(currentIndex));
                startActivity(qIntent);
                break;
            case R.id.nav_right_collect:// 已收藏则取消收藏，否则添加收藏

                // Same guard as refreshCollectButton. A matching entry that is collected triggers
                // a cancel; anything else, including an entry present with is_collected 0,
                // triggers an add. The icon only changes when the reply reaches onSuccess.
                if (currentIndex != -1 && answers != null
                        && collections != null
                        && currentIndex < answers.size()) {
                    collectButton.setVisibility(View.VISIBLE);
                    Answer answer = answers.get(currentIndex);
                    boolean collect = false;
                    for (QuestionCollect questionCollect : collections) {
                        if (answer.questionId.equals(""
                                + questionCollect.question_id)
                                && questionCollect.is_collected == 1) {
                            collectPresenter
                                    .cancelCollect(questionCollect.question_id);
                            collect = true;
                            break;
                        }
                    }
                    if (!collect) {
                        // questionId must parse as a long, or parseLong throws
                        // NumberFormatException.
                        collectPresenter.addCollect(
                                Long.parseLong(answer.questionId),
                                QuestionKind.XUANZE.getValue(),
                                problem.imgUuid, null, null);
                    }
                }

                break;
            case R.id.btn_cature_again:
                // Same navigation as returnToHome, from the instance side.
                if (AppConfig.isParent()) {
                    intent = new Intent(getApplicationContext(),
                            HomeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(),
                            TakeAndSolveActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("type", "openCamera");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova properties: a 30000 ms page load timeout and a splash drawable, set before
        // loadUrl runs.
        super.setIntegerProperty("loadUrlTimeoutValue", 30000);
        super.setIntegerProperty("splashscreen", R.drawable.detail_bg);
        setContentView(R.layout.title_webview);
        // Published before loadUrl, so the static helpers can reach this instance while the page
        // loads.
        activity = this;
        buttonLayout = findViewById(R.id.ly_btn);
        backButton = (ImageView) findViewById(R.id.nav_left_btn_web);
        helpButton = (ImageView) findViewById(R.id.nav_right_btn);
        titleView = (TextView) findViewById(R.id.nav_title_tv);
        collectButton = (ImageView) findViewById(R.id.nav_right_collect);
        appView = (CordovaWebView) findViewById(R.id.webview);
        titleView.setText(getResources()
                .getString(R.string.question_detail));
        backButton.setOnClickListener(new ResultCloseClickListener(this));
        collectButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        collectButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Extras supply problem, sourceType and que_id; without extras the field defaults stay.
        if (bundle != null) {
            activity.problem = bundle.getParcelable("problem");
            sourceType = bundle.getInt("sourceType");
            queId = bundle.getString("que_id");

        }
        takeAgain = getIntent().getBooleanExtra("TAKE_AGAIN", false);

        appView.setOnKeyListener(new ResultKeyListener(this));
        loadUrl("file:///android_asset/www/index.html");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AppConfig.isParent()) {
            collectPresenter = new QuestionCollectApi(this);
            collectPresenter.setCallback(this);
            // Parents fetch collect status for this image; the reply lands in onSuccess.
            collectPresenter.getCollectStatus(problem.imgUuid);
        }
        // Hidden first; showBottomButtons then decides its final state.
        this.findViewById(R.id.ly_btn).setVisibility(View.GONE);
        showBottomButtons();

        // ResultDelayedRunnable runs 1500 ms later on this thread's looper.
        new Handler().postDelayed(new ResultDelayedRunnable(this), 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference turns the guarded static helpers into no-ops.
        activity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
