/*
 * Shows the user's collected questions in a swipe list, with a subject filter panel that slides
 * down from the nav bar. QuestionCollectApi loads the list and cancels collects, and it reports
 * back through onSuccess and onFailure on this activity. Each result rebuilds the CollectAdapter,
 * and any active subject filter is then applied to the new adapter. onCreate sets up the list, the
 * adapter and the subject views, and onNavBarCreated supplies the title and arrow views that
 * selectSubject and animateSelectPanel use. The list is reloaded in onStart and again whenever a
 * started activity returns a result.
 */
package com.renvenia.melrivo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.adapter.CollectAdapter;
import com.renvenia.melrivo.adapter.OnFilterResultListener;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.data.SubjectType;
import com.renvenia.melrivo.model.AskedQuesDetailModel;
import com.renvenia.melrivo.model.CancelCollectModel;
import com.renvenia.melrivo.model.Problem;
import com.renvenia.melrivo.model.QuesCollectModel;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener, OnFilterResultListener, ResultCallback {


    /**
     * Replaced by a new instance on every load or cancel result, so filter calls always go to
     * whichever adapter is current.
     */
    CollectAdapter adapter;
    SwipeListView listView;
    View selectPanel;

    private List<QuesCollectModel.QuestionCollect> collectList;
    private QuestionCollectApi presenter;
    private TextView titleText;
    private View rightButton;

    /**
     * 0 means all subjects, matching the tag on the "que" view; any other value is a SubjectType
     * code.
     */
    int subjectId = 0;
    /**
     * Filled once in initSubjectViews; each view's tag holds the subject code it selects.
     */
    ArrayList<View> subjectViews = new ArrayList<>();

    /**
     * 打开收藏的题目：拍照题进入结果页，其余进入练习详情
     */
    void openQuestion(QuesCollectModel.QuestionCollect collect) {
        // ResultActivity is started for a result so that onActivityResult reloads the list on
        // return; the exercise branch uses startActivity and relies on onStart to reload.
        if (collect.type < QuestionKind.EXCERCISE.getValue()) {
            Problem problem = new Problem();
            problem.img_url = collect.image_path;
            problem.imgUuid = collect.image_id;
            Intent intent = new Intent(this, ResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("problem", problem);
            bundle.putInt("sourceType", 0);
            // The question id is sent as a String extra, unlike the int id used in the exercise
            // branch.
            bundle.putString("que_id", "" + collect.question_id);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            Intent intent = new Intent(this, ExcerciseDetailActivity.class);
            // AskedQuesDetail is an inner class, so it needs an enclosing AskedQuesDetailModel
            // instance; only efd_id and question_id are filled before it is sent as JSON under
            // DATA1.
            AskedQuesDetailModel.AskedQuesDetail detail = new AskedQuesDetailModel().new AskedQuesDetail();
            detail.efd_id = AppPrefs.getEfdId(this);
            detail.question_id = collect.question_id;
            intent.putExtra("DATA1", new Gson().toJson(detail));
            intent.putExtra("DATA2", true);
            startActivity(intent);
        }
    }

    /**
     * 弹出或收起科目栏
     */
    void animateSelectPanel(boolean expand){
        // On expand the panel is made visible first so sub_ly can slide from minus its height down
        // to 0; on collapse it stays visible until MyAnimatorListener hides it at the end. The
        // arrow turns 0 to 180 and then 180 to 360, so it keeps turning the same way.
        ObjectAnimator a1=null;
        ObjectAnimator a2=null;
        if(expand){
            selectPanel.setVisibility(View.VISIBLE);
            a1 = ObjectAnimator.ofFloat(rightButton, "rotation", 0f, 180f);
            a2 = ObjectAnimator.ofFloat(selectPanel.findViewById(R.id.sub_ly), "y", -selectPanel.findViewById(R.id.sub_ly).getHeight(), 0);
        }else {
            a1 = ObjectAnimator.ofFloat(rightButton, "rotation", 180f, 360f);
            a2 = ObjectAnimator.ofFloat(selectPanel.findViewById(R.id.sub_ly), "y", 0, -selectPanel.findViewById(R.id.sub_ly).getHeight());
        }
        AnimatorSet set=new AnimatorSet();
        set.playTogether(a1,a2);
        set.setDuration(300);

        set.addListener(new MyAnimatorListener(expand));
        set.start();

    }

    /**
     * The loading indicator is hidden again in onSuccess or onFailure.
     */
    private void loadCollects() {
        showLoading(true,getString(R.string.get_collect));
        presenter.loadCollects();
    }

    /**
     * 初始化科目列表
     */
    private void initSubjectViews() {
        View.OnClickListener onClickListener=new MyFilterClickListener();
        // A tap on the dimmed panel background collapses it; the no-op listener makes sub_ly
        // consume its own taps so taps inside the subject area do not collapse the panel.
        selectPanel.setOnClickListener(new MyClickListener());
        selectPanel.findViewById(R.id.sub_ly).setOnClickListener(new MyDummyClickListener());

        // Tags must be Integers because selectSubject and MyFilterClickListener unbox them with an
        // (int) cast.
        selectPanel.findViewById(R.id.que).setTag(0);
        selectPanel.findViewById(R.id.yu).setTag(SubjectType.YU.getCode());
        selectPanel.findViewById(R.id.shu).setTag(SubjectType.SHU.getCode());
        selectPanel.findViewById(R.id.wai).setTag(SubjectType.WAI.getCode());
        selectPanel.findViewById(R.id.wu).setTag(SubjectType.WU.getCode());
        selectPanel.findViewById(R.id.hua).setTag(SubjectType.HUA.getCode());
        selectPanel.findViewById(R.id.sheng).setTag(SubjectType.SHENG.getCode());
        selectPanel.findViewById(R.id.di).setTag(SubjectType.DI.getCode());
        selectPanel.findViewById(R.id.li).setTag(SubjectType.LI.getCode());
        selectPanel.findViewById(R.id.zheng).setTag(SubjectType.ZHENG.getCode());

        subjectViews.add(selectPanel.findViewById(R.id.que));
        subjectViews.add(selectPanel.findViewById(R.id.yu));
        subjectViews.add(selectPanel.findViewById(R.id.shu));
        subjectViews.add(selectPanel.findViewById(R.id.wai));
        subjectViews.add(selectPanel.findViewById(R.id.wu));
        subjectViews.add(selectPanel.findViewById(R.id.hua));
        subjectViews.add(selectPanel.findViewById(R.id.sheng));
        subjectViews.add(selectPanel.findViewById(R.id.di));
        subjectViews.add(selectPanel.findViewById(R.id.li));
        subjectViews.add(selectPanel.findViewById(R.id.zheng));

        for(View v:subjectViews){
            v.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only updates the highlight and the title; callers must apply the adapter filter themselves.
     * For example, passing SubjectType.SHU.getCode() selects only the shu view and sets the title
     * to that subject's name, and passing 0 selects the que view and shows the all-subjects title.
     */
    public final void selectSubject(int subject) {

        subjectId = subject;

        for(View v:subjectViews){
            v.setSelected(false);
            if((int)v.getTag()==subjectId){
                v.setSelected(true);
            }
        }

        if(subject!=0){
            titleText.setText(SubjectType.fromCode(subject).getNameRes());
        }else {
            titleText.setText(R.string.subject_all);
        }


    }

    @Override
    public final void onSuccess(Object data) {

        // Any swiped-open row is closed before the adapter behind it is replaced.
        listView.closeOpenedItems();
        showLoading(false,null);

        // A load result replaces the whole list, and a new adapter is built for it. The current
        // subject selection is reapplied to the new adapter.
        if(data instanceof QuesCollectModel) {
            QuesCollectModel collectModel = (QuesCollectModel) data;
            collectList= collectModel.result.question_list;
            adapter = new CollectAdapter(this, collectList);
            adapter.setOnDeleteClickListener(this);
            adapter.setOnFilterResultListener(this);
            listView.setAdapter(adapter);
            // With subjectId 0 no filter is needed, because a fresh adapter shows the whole list.
            if(subjectId!=0){
                adapter.getFilter().filter(String.valueOf(subjectId));
            }
        }

        if(data instanceof CancelCollectModel){
              // Removes the first item whose id matches and stops there; breaking right after
              // remove also keeps the for-each iterator from being advanced on a modified list.
              for(QuesCollectModel.QuestionCollect item:collectList){
                  if(item.question_id==((CancelCollectModel) data).question_id){
                      collectList.remove(item);
                      break;
                  }
              }
            // The list is rebuilt from the trimmed collectList rather than removing the row from
            // the old adapter.
            adapter = new CollectAdapter(this, collectList);
            adapter.setOnDeleteClickListener(this);
            adapter.setOnFilterResultListener(this);
            listView.setAdapter(adapter);
            if(subjectId!=0){
                adapter.getFilter().filter(String.valueOf(subjectId));
            }

            UiHelper.showCustomToast(this, R.string.cancel_collect_success);
        }

        // This check uses the unfiltered list; when a filter is active, onFilterResult later sets
        // the same text from the filtered count.
        if(collectList==null||collectList.size()<=0)
            findViewById(R.id.no_collect_txt).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.no_collect_txt).setVisibility(View.GONE);

    }


    @Override
    public final int getNavTitleResId() {return R.string.title_collect;}

    @Override
    public final int getNavLayoutId() {return R.layout.actionbar_collect;}

    @Override
    public final void onNavBarCreated(View actionBar) {
        // Both the title and the arrow toggle the panel, and both fields must be set here before
        // selectSubject or animateSelectPanel run.
        titleText = (TextView)findViewById(R.id.nav_right_tv);
        rightButton = findViewById(R.id.nav_right_btn);
        titleText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public final void onFilterResult() {
        // getCount reflects the filtered result, so an empty subject shows the empty text even
        // when other subjects have items.
        if(adapter.getCount()==0){
            findViewById(R.id.no_collect_txt).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.no_collect_txt).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Object error) {
        showLoading(false,null);
        // A String error is shown as is; any other error type falls back to a generic retry
        // message.
        if(error instanceof String){
            UiHelper.showToast(this, (String) error);
        }else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
    }

    /**
     * Carries the direction of one animation so that the panel is set to GONE only after a
     * collapse finishes, which keeps the slide-up visible.
     */
    private class MyAnimatorListener implements Animator.AnimatorListener{
        private boolean expand;

        public MyAnimatorListener(boolean expand) {
            this.expand = expand;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(!expand){
                selectPanel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            animateSelectPanel(false);
        }
    }

    private class MyDummyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            //nop
        }
    }

    private class MyFilterClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Tapping the subject that is already active only collapses the panel; otherwise the
            // filter string is the subject code, or "" for all.
            int tag=(int)view.getTag();
            animateSelectPanel(false);
            if(tag!=subjectId){
                selectSubject(tag);
                adapter.getFilter().filter(tag == 0 ? "" : String.valueOf(tag));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        // The presenter reports every load and cancel result back to this activity's
        // ResultCallback methods.
        presenter = new QuestionCollectApi(this);
        presenter.setCallback(this);

        // An empty list and adapter let the list and the filter clicks work before the first load
        // result arrives.
        collectList = new ArrayList<>();
        adapter = new CollectAdapter(this, collectList);
        adapter.setOnDeleteClickListener(this);
        adapter.setOnFilterResultListener(this);

        listView = (SwipeListView) findViewById(R.id.example_lv_list);
        selectPanel = findViewById(R.id.select);

        initSubjectViews();

        // The swipe offset is the screen width minus 81 dp; for example, a 1080 px screen at 3x
        // density gives 1080 - 243 = 837 px.
        listView.setOffsetLeft(Utils2.getScreenWidth(this) - Utils2.dpToPx(this, 81));
        listView.setChoiceMode(SwipeListView.CHOICE_MODE_NONE);
        listView.setSwipeListViewListener(new CollectSwipeListener(this));

        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so returning from any screen refreshes the list.
        loadCollects();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadCollects();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_right_tv:
            case R.id.nav_right_btn:
                listView.closeOpenedItems();
                // Opens the panel when it is hidden and closes it otherwise.
                animateSelectPanel(selectPanel.getVisibility() != View.VISIBLE);
                break;
            case R.id.delete:
                // The adapter sends delete taps to this activity, and each delete view carries its
                // item under the key R.id.delete; a view without that tag does nothing.
                QuesCollectModel.QuestionCollect question = (QuesCollectModel.QuestionCollect) v.getTag(R.id.delete);
                if(question!=null){
                    listView.closeOpenedItems();
                    showLoading(true,getString(R.string.cancel_collect));
                    // The row is removed only when the CancelCollectModel result reaches
                    // onSuccess, not here.
                    presenter.cancelCollect(question.question_id);
                }
                break;
        }
    }
}
