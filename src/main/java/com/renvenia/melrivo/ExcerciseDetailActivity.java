/*
 * Displays one collected exercise question as HTML and lets the user toggle its collected state.
 * onCreate parses the asked-question JSON from the "DATA1" extra and requests the detail through
 * QuestionCollectApi. onSuccess tells the replies apart by type: the detail reply builds the page
 * and the nav button, and the add or cancel replies flip paper.is_collected and its icon.
 * onRightClicked reads that same flag to decide whether to add or cancel.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.excercise.KnowledgeDesActivity;
import com.renvenia.melrivo.model.AddCollectModel;
import com.renvenia.melrivo.model.AskedQuesDetailModel.AskedQuesDetail;
import com.renvenia.melrivo.model.CancelCollectModel;
import com.renvenia.melrivo.model.EfdAnswerModel;
import com.renvenia.melrivo.model.QuesCollectDetaialModel;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.zujuan.model.EfdPaper;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.melrivo.teacher.R;
import com.google.gson.Gson;

public class ExcerciseDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    private QuestionCollectApi presenter;
    private WebView bodyView;
    /**
     * Comes from the boolean "DATA2" extra; when true, the page also shows the chosen answer.
     */
    private boolean showAnswer;
    private View askButton;
    private TextView knowledgeView;
    /**
     * Parsed from "DATA1"; when that extra is empty, no detail request is sent and the page stays
     * blank.
     */
    private AskedQuesDetail askedDetail;

    /**
     * Filled by the detail reply, then read by the collect toggle and the click handlers.
     */
    EfdPaper paper;

    @Override
    public final void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof QuesCollectDetaialModel) {
            paper = ((QuesCollectDetaialModel) result).result;
            // The content field is itself a JSON string that holds the question HTML and the
            // analysis.
            paper.contentModel = new Gson().fromJson(paper.content, EfdAnswerModel.class);

            String body = "" + ((QuesCollectDetaialModel) result).result.contentModel.question_body_html;
            // Defaulting null to "" lets the equals check and the replace calls below work.
            if (paper.my_answer == null)
                paper.my_answer = "";
            // replace swaps the A placeholder for the chosen answer and textColor for green when
            // it matches the correct answer, or red otherwise; for example, my_answer "B" and
            // question_answer "C" give a red B.
            if (showAnswer) {
                if (paper.my_answer.equals(paper.question_answer))
                    body += "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">你选的答案是：<font color=\"textColor\">A</font></span></p>".replace("A", paper.my_answer).replace("textColor", "#65cab1");
                else
                    body += "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">你选的答案是：<font color=\"textColor\">A</font></span></p>".replace("A", paper.my_answer).replace("textColor", "#ec5656");

                // When the question belongs to another efd_id, the subject of the sentence becomes
                // that contact's name, or their mobile if the name is empty; with no contact, name
                // stays "".
                if (askedDetail.efd_id != AppPrefs.getEfdId(this)) {
                    String name = "";
                    if (ContactManager.getInstance().findByEfdId(this, askedDetail.efd_id) != null) {
                        if (StringUtils.isNotEmpty(ContactManager.getInstance().findByEfdId(this, askedDetail.efd_id).getUser_name())) {
                            name = ContactManager.getInstance().findByEfdId(this, askedDetail.efd_id).getUser_name();
                        } else {
                            if (StringUtils.isNotEmpty(ContactManager.getInstance().findByEfdId(this, askedDetail.efd_id).getMobile()))
                                name = ContactManager.getInstance().findByEfdId(this, askedDetail.efd_id).getMobile();
                        }
                    }
                    int youIndex = body.lastIndexOf("你选的答案是");
                    // Replaces only the first character of the phrase: with name "X", "你选的答案是：B"
                    // becomes "X选的答案是：B", and an empty name just drops that character.
                    body = body.substring(0, youIndex) + name + body.substring(youIndex + 1);
                }
            }

            // The correct answer is always appended in green, whether or not showAnswer is set.
            body += "<p><span style=\"font-family: '应用字体 Regular', '应用字体'; height:1em;  color:black;\">正确的答案是：<font color=\"#65cab1\">A</font></span></p>".replace("A", paper.question_answer);
            body += paper.contentModel.answer_analysis;
            bodyView.loadDataWithBaseURL("", body,
                    "text/html",
                    "UTF-8", "");
            // is_collected 0 shows the uncollected icon; any other value counts as collected.
            if (paper.is_collected == 0) {
                rightNavButton.setImageResource(R.drawable.un_collection_icon);
            } else {
                rightNavButton.setImageResource(R.drawable.collection_icon);
            }
            rightNavButton.setVisibility(View.VISIBLE);
            rightNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClicked();
                }
            });

            // Only the parent role gets the ask-for-help button.
            if (AppConfig.isParent()) {
                askButton.setVisibility(View.VISIBLE);
            } else {
                askButton.setVisibility(View.GONE);
            }
            if (paper.question_tag == null) {
                paper.question_tag = "";
            }
            knowledgeView.setText(String.format(getString(R.string.knowledge2), "" + paper.question_tag));
            // Teachers get the button hidden but still taking up its space, overriding the VISIBLE
            // set above.
            if (AppConfig.isTeacher()) {
                rightNavButton.setVisibility(View.INVISIBLE);
            }
        }
        // Updating the flag here makes the next nav-button press send a cancel instead of an add.
        if (result instanceof AddCollectModel) {
            paper.is_collected = 1;
            rightNavButton.setImageResource(R.drawable.collection_icon);
            showSuccessToast(R.string.collect_success);
        }
        if (result instanceof CancelCollectModel) {
            paper.is_collected = 0;
            rightNavButton.setImageResource(R.drawable.un_collection_icon);
            showSuccessToast(R.string.cancel_collect_success);
        }

    }

    @Override
    public final int getNavTitleResId() {
        return R.string.excercise_detial;
    }


    @Override
    public final void onRightClicked() {
        // Creates the presenter only if it is missing; onCreate normally sets it already.
        if (presenter == null) {
            presenter = new QuestionCollectApi(this);
            presenter.setCallback(this);
        }
        if (paper.is_collected == 0) {
            presenter.addCollect(paper.question_id, QuestionKind.EXCERCISE.getValue(), null, paper.my_answer, paper.question_answer);
        } else {
            presenter.cancelCollect(paper.question_id);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.know_name:
                // question_tag was defaulted to "" by the detail reply, so this skips questions
                // with no knowledge tag.
                if (StringUtils.isNotEmpty(paper.question_tag)) {
                    Intent intent = new Intent(this, KnowledgeDesActivity.class);
                    intent.putExtra("data1", paper);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.remain);
                }
                break;
            case R.id.btn_qiuzhu:
                // Hands the whole paper to the ask screen under "DATA2".
                Intent it = new Intent(this, ChooseAskUserActivity.class);
                it.putExtra("DATA2", paper);
                startActivity(it);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_excercise_detail);
        bodyView = (WebView) findViewById(R.id.que_body);
        askButton = findViewById(R.id.btn_qiuzhu);
        knowledgeView = (TextView) findViewById(R.id.know_name);
        knowledgeView.setOnClickListener(this);
        askButton.setOnClickListener(this);
        presenter = new QuestionCollectApi(this);
        presenter.setCallback(this);
        showAnswer = getIntent().getBooleanExtra("DATA2", false);
        String askstr = getIntent().getStringExtra("DATA1");
        if (StringUtils.isNotEmpty(askstr)) {
            askedDetail = new Gson().fromJson(askstr, AskedQuesDetail.class);
            showLoading(true, null);
            presenter.loadCollectDetail(askedDetail.question_id, askedDetail.efd_id);
        }
    }
}
