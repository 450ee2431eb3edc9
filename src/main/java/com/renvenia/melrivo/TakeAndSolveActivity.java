/*
 * Hosts the photo-solving screen: a SolveBriefFragment in the container, plus a nav bar whose
 * right icon opens RecordActivity. Both the starting intent and any later intent delivered to the
 * running instance are routed by their "type" extra. That routing can show a result, open the
 * camera, or queue a search message with an image uuid for TakeAndSolveHandler, either at once or
 * after a delay. The static showSearchResult reports a found answer to three APIs, can post a
 * notification whose tap returns here as a "showResult" intent, and passes the problem to an open
 * ResultActivity.
 */
package com.renvenia.melrivo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.AccountApi;
import com.renvenia.melrivo.account.PaperApi2;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.fragment.SolveBriefFragment;
import com.renvenia.melrivo.model.AnswerModel;
import com.renvenia.melrivo.model.PASingleModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TakeAndSolveActivity extends BaseFragmentActivity {

    /**
     * Created in onCreate before handleIntent runs, because the camera and delayed-search branches
     * call into it. Every activity result is forwarded to it.
     */
    private SolveBriefFragment solveFragment;
    private TextView historyText;

    /**
     * Receives the messages built by sendSearchMessage, immediately or delayed.
     */
    private TakeAndSolveHandler handler = new TakeAndSolveHandler(this);

    @Override
    public final void onNavBarCreated(View navView){
        super.onNavBarCreated(navView);

        historyText = (TextView) navView.findViewById(R.id.nav_right_txt);
        // The text label gets its own listener, while the right icon goes through onRightClicked.
        historyText.setOnClickListener(new TakeAndSolveStartListener(this));
        rightNavButton.setVisibility(View.VISIBLE);
        historyText.setVisibility(View.VISIBLE);
        rightNavButton.setImageResource(R.drawable.history_2);
        historyText.setText(R.string.solve_history);
    }

    @Override
    public final int getNavLayoutId() {

        return R.layout.actionbar_solve;
    }

    @Override
    public final int getNavTitleResId() {
        return R.string.more_take_photo;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final void onRightClicked() {
         startActivity(new Intent(this, RecordActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to the fragment.
        solveFragment.onActivityResult(requestCode, resultCode, data);
    }

    private String lastType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        solveFragment = new SolveBriefFragment();
        handleIntent(getIntent());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, solveFragment)
                .show(solveFragment)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so getIntent returns the new one. This matters because the
        // notification intent uses SINGLE_TOP and CLEAR_TOP and can reach an existing instance
        // here instead of onCreate.
        setIntent(intent);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // An intent with no extras, or with a type matching none of the four branches, does
        // nothing. Any exception while parsing or dispatching shows a toast instead.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            String json = bundle.getString("json");
            try {
                if ("showResult".equals(type)) {
                    PASingleModel model = new Gson().fromJson(json, PASingleModel.class);
                    ArrayList<AnswerModel> answers = null;
                    String image_id = null;
                    String image_path = null;
                    long timestamp = 0;
                    // The result screen opens only when the model, result, question and image_id
                    // are all non-null. Otherwise the intent is silently dropped.
                    if (model != null && model.result != null && model.result.question != null && model.result.question.image_id != null) {
                        answers = model.result.answers;
                        image_id = model.result.question.image_id;
                        image_path = model.result.question.image_path;
                        timestamp = model.result.question.update_time;
                        int num = 0;
                        if (answers != null) {
                            num = answers.size();
                        }
                        ResultActivity resultActivity = ResultActivity.getInstance();
                        Problem problem = new Problem();
                        problem.imgUuid = image_id;
                        problem.img_url = image_path;
                        // The question's update_time is carried into the Problem. The path through
                        // showSearchResult does not set a timestamp.
                        problem.timeStamp = timestamp;
                        if (problem.imgUuid != null) {
                            Intent resultIntent = new Intent(this, ResultActivity.class);
                            Bundle bundl = new Bundle();
                            bundl.putParcelable("problem", problem);
                            bundl.putInt("sourceType", 0);
                            resultIntent.putExtras(bundl);
                            startActivity(resultIntent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                } else if ("openCamera".equals(type)) {
                    solveFragment.onTakePhotoClick();
                } else if ("search_question".equals(type)) {
                    String image_id = bundle.getString("image_id");
                    // This type reads the uuid from its own "image_id" extra, not from the json
                    // extra, and searches at once.
                    sendSearchMessage(true, image_id);
                } else if ("searchDelay".equals(type)) {
                    // The json here is parsed as a Problem rather than a PASingleModel. Only its
                    // imgUuid is sent, and it is sent with the delay.
                    solveFragment.showLoadingDelayed();
                    Gson gson = new Gson();
                    Problem problem =gson.fromJson(json, Problem.class);
                    sendSearchMessage(false, problem.imgUuid);
                }
            } catch (Exception e) {
                UiHelper.showToast(this, "解析格式出现问题");
            }
        }
    }

    // Records the found answer, notifies the user if asked to, and refreshes an open result screen
    static void showSearchResult(TakeAndSolveActivity activity, Object result) {
        // Results of any other type are ignored. The code reads model.result.question without a
        // null check, so a PASingleModel is expected to carry a question.
        if (result instanceof PASingleModel) {
            PASingleModel model = (PASingleModel) result;
            String image_id = model.result.question.image_id;
            String image_path = model.result.question.image_path;
            // The same image id is reported to three separate APIs before any notification is
            // built. AccountApi and SocialApi get the id (SocialApi also the path and current user
            // id), and PaperApi2 gets the whole model.
            new AccountApi(activity).queryQuestion(model.result.question.image_id);
            new SocialApi(activity)
                    .addImage("" + AppPrefs.getUserId(activity), model.result.question.image_id,
                    model.result.question.image_path);
            new PaperApi2(activity).addQuestion(model);
            if (model.notifySound) {
                // The tap intent targets this activity with type "showResult" and the whole model
                // as JSON, so handleIntent can rebuild it and open ResultActivity.
                Intent intent = new Intent(activity.getApplicationContext(), TakeAndSolveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("type", "showResult");
                bundle.putString("json", new Gson().toJson(model));
                intent.putExtras(bundle);
                // The fixed request code and FLAG_UPDATE_CURRENT make a newer answer replace the
                // extras of a pending intent already created with the same code.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 111, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new Notification(R.drawable.ic_launcher, "\u6709\u7b54\u6848\u4e86",
                        System.currentTimeMillis());
                notification.number = 1;
                // FLAG_AUTO_CANCEL removes the notification when it is tapped. Vibration is added
                // to the defaults in every case.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // Sound is attached only when the user's preference allows it. The URI is built
                // from this package's name and a fixed resource number.
                if (AppPrefs.isNotificationSound(activity.getApplicationContext())) {
                    notification.sound = Uri.parse("android.resource://" + activity.getPackageName() + "/2131099650");
                }
                // When answers exist, the text comes from the first answer's question_body
                // formatted by Utils2. Otherwise a fixed message is shown.
                if (model.result.answers != null && model.result.answers.size() > 0) {
                    String question_body = model.result.answers.get(0).question_body;
                    notification.setLatestEventInfo(activity, "\u6709\u7b54\u6848\u4e86",
                            Utils2.formatQuestionBody(question_body.subSequence(0, question_body.length())),
                            pendingIntent);
                } else {
                    notification.setLatestEventInfo(activity, "\u6709\u7b54\u6848\u4e86",
                            "\u60a8\u7684\u4e00\u9053\u9898\u76ee\u6709\u7b54\u6848\u4e86", pendingIntent);
                }
                notification.contentIntent = pendingIntent;
                ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1110, notification);
            }
            Problem problem = new Problem();
            problem.imgUuid = image_id;
            problem.img_url = image_path;
            // getInstance returns null when no result screen exists, and in that case the problem
            // is simply not delivered.
            ResultActivity resultActivity = ResultActivity.getInstance();
            if (resultActivity != null) {
                resultActivity.setProblem(problem);
            }
        }
    }

    /**
     * Does nothing when no ResultActivity instance is available. Otherwise it passes the count on
     * unchanged.
     */
    public static void forwardResult(int answerCount) {
        ResultActivity activity = ResultActivity.getInstance();
        if (activity != null) {
            activity.showAnswerIndex(answerCount);
        }
    }

    private void sendSearchMessage(boolean immediately, String uuid) {
        Message msg = new Message();
        // TakeAndSolveHandler tells this message apart by what = 3, and the uuid travels in obj.
        msg.what = 3;
        msg.obj = uuid;
        if (immediately) {
            handler.sendMessage(msg);
        } else {
            int delayed = 5000;
            handler.sendMessageDelayed(msg, delayed);//延迟五秒
        }
    }
}
