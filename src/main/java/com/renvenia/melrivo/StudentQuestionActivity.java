/*
 * Lists the questions of the student passed in the "user_info" extra, fetched through SocialApi
 * with this activity as the callback. loadQuestions runs on create and again from the retry
 * button, and each run shows a new loading dialog that the callbacks dismiss. Status 0 fills the
 * list. Any other status, or a failure, swaps the list for the error layout that holds the retry
 * button. Tapping a question opens ResultActivity with a Problem built from its image URL and id.
 * MobclickAgent is told about pause and resume for session tracking.
 */
package com.renvenia.melrivo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.StudentQustionV2;
import com.renvenia.melrivo.model.StudentQustionsModeV2;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.widget.LoadingDialogFactory;
import com.melrivo.teacher.R;
import com.umeng.analytics.MobclickAgent;

public class StudentQuestionActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Replaced by each loadQuestions call; the callbacks dismiss whichever dialog was created
     * last.
     */
    private Dialog loadingDialog3;

    private ListView questionList = null;

    private View errorLayout = null;

    private SocialApi presenter = null;

    private StudentQuestionAdapter adapter = null;

    @Override
    public final int getNavTitleResId() {
        return R.string.relations_student_questions_title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                loadQuestions();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_question);
        errorLayout = findViewById(R.id.error_ly);
        errorLayout.findViewById(R.id.retry).setOnClickListener(this);
        questionList = (ListView) findViewById(R.id.questions);
        adapter = new StudentQuestionAdapter(this);
        questionList.setAdapter(adapter);
        questionList.setOnItemClickListener(this);
        presenter = new SocialApi(this);
        loadQuestions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadQuestions() {
        // The student is read from the intent on every load, so a retry uses the same extra as the
        // first attempt.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        // With no student to query, the screen toasts and closes before any request or dialog is
        // created.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getEfd_id() + "")) {
            Toast.makeText(this, "没有学生信息", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        presenter.setCallback(this);
        loadingDialog3 = LoadingDialogFactory.createLoadingDialog(this, "加载数据中");
        loadingDialog3.show();
        presenter.getStudentQuestions(userInfo);
    }

    @Override
    public final void onSuccess(Object result) {
        loadingDialog3.dismiss();
        StudentQustionsModeV2 data = (StudentQustionsModeV2) result;
        // Status 0 is the success case. Any other status is appended to the failure toast.
        if (data.status == 0) {
            errorLayout.setVisibility(View.GONE);
            questionList.setVisibility(View.VISIBLE);
            adapter.setQuestions(data.result);
            if (data.result.size() == 0) {
                Toast.makeText(this, "暂未有题目", Toast.LENGTH_LONG).show();
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            questionList.setVisibility(View.GONE);
            // The adapter still receives the returned list, although the list view is hidden.
            adapter.setQuestions(data.result);
            Toast.makeText(this, "获取信息失败 " + data.status, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(Object result) {
        loadingDialog3.dismiss();
        errorLayout.setVisibility(View.VISIBLE);
        questionList.setVisibility(View.GONE);
        // The failure object is appended through its string form.
        Toast.makeText(this, "获取信息失败 " + result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        StudentQustionV2 q = (StudentQustionV2) adapter.getItem(pos);
        Problem problem = new Problem();
        problem.img_url = q.image_url;
        problem.imgUuid = q.image_id;
        // Questions opened from this list are passed with timestamp 0 and sourceType 0, and the
        // image URL is sent twice: in the Problem and as "image_path".
        problem.timeStamp = 0;

        Bundle ext = new Bundle();
        ext.putParcelable("problem", problem);
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtras(ext);
        intent.putExtra("sourceType", 0);
        intent.putExtra("image_path", q.image_url);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng analytics pairs this call with onResume to track the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
