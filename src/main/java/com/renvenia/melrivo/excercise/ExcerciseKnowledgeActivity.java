/*
 * Shows the knowledge points of one textbook as an expandable list. A drop-down layer with a book
 * grid lets the user switch books, and picking a point opens an exercise paper for it. onCreate
 * reads the grade and a JSON subject from the intent, then requestKnowledge either asks PaperApi
 * for the points or sends the user to ChooseTextBookActivity when no edition or book is set.
 * Replies arrive in onSuccess or onFailure, and onSuccess hands the model to bindKnowledge, which
 * rebuilds the list adapter, the titles and the book grid. Every change of book or edition edits
 * selectedSubject in place, stores it through AppPrefs and requests again, while EventBus progress
 * events adjust done counts in the held model.
 */
package com.renvenia.melrivo.excercise;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.adapter.ItemActionListener;
import com.renvenia.melrivo.adapter.KnowledgeExpandAdapter;
import com.renvenia.melrivo.account.PaperApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.data.TextbookEdition;
import com.renvenia.melrivo.util.UiHelper;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.model.ExcerciseSubjectModel.ExcerciseSubject;
import com.renvenia.melrivo.model.KnowledgeModel;
import com.renvenia.melrivo.model.KnowledgeModel.Knowledge;
import com.renvenia.melrivo.model.KnowledgeModel.MainKnowledges;
import com.melrivo.teacher.R;
import com.melrivo.widget.MyExplandableListView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 知识点界面
 */
public class ExcerciseKnowledgeActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ItemActionListener, ResultCallback {

    private MyExplandableListView knowledgeList;

    private KnowledgeExpandAdapter knowledgeAdapter;

    private View titleBar;
    private TextView titleText;
    private View arrowView;
    private TextView versionText;
    private GridView bookGrid;
    private KnowledgeBookAdapter bookAdapter;

    /**
     * Its callback is this activity, so every reply comes back through onSuccess or onFailure.
     */
    private PaperApi knowledgeRequester;
    /**
     * Grade code from the "DATA1" extra, defaulting to the code of GradeLevel.XIAOXUE_ONE; it is
     * sent with each request and to both activities started from here.
     */
    private int grade;
    /**
     * Holds the current subject, edition and book ids; it is changed in place and saved whenever
     * the user picks another book or edition.
     */
    private ExcerciseSubject selectedSubject;
    /**
     * Set just before openExcercisePaper, which passes it on to ExcercisePaperActivity.
     */
    private Knowledge selectedKnowledge;

    /**
     * Overlay holding the book grid; it starts INVISIBLE, is animated in and out by toggleChooser,
     * and is set GONE when a paper opens or a book is chosen.
     */
    View chooserLayer;
    /**
     * Last bound model, or null until a load succeeds; the event handler and the grid click read
     * it.
     */
    private KnowledgeModel knowledgeModel;

    @Override
    public void onClick(View view) {
        // The title area and the overlay itself both toggle the overlay, so a tap outside the grid
        // also closes it.
        switch(view.getId()) {
        case R.id.ly_title:
        case R.id.l_choose:
            if(chooserLayer.getVisibility() == View.VISIBLE) {
                toggleChooser(false);
            } else {
                toggleChooser(true);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_konwledge);
        versionText = (TextView) findViewById(R.id.tv_k);
        knowledgeAdapter = new KnowledgeExpandAdapter(this);
        knowledgeAdapter.reset();
        knowledgeAdapter.setActionListener(this);
        knowledgeList = (MyExplandableListView) findViewById(R.id.ll_knowledge);
        knowledgeList.setAdapter(knowledgeAdapter);
        knowledgeList.setOnChildClickListener(this);
        knowledgeList.setOnGroupClickListener(null);
        chooserLayer = findViewById(R.id.l_choose);
        chooserLayer.setOnClickListener(this);
        chooserLayer.setVisibility(View.INVISIBLE);
        bookGrid = (GridView) findViewById(R.id.grid);
        bookAdapter = new KnowledgeBookAdapter(this, (byte) 0);
        bookGrid.setAdapter(bookAdapter);
        bookGrid.setOnItemClickListener(this);

        // Binds the empty state first, which clears the grid and disables the title tap until data
        // arrives; bindKnowledge replaces the adapter built above with its own.
        bindKnowledge(null);

        grade = getIntent().getIntExtra("DATA1", GradeLevel.XIAOXUE_ONE.getCode());
        // The subject arrives as a JSON string under "DATA"; a parse exception is caught and
        // ignored.
        String subjectString = getIntent().getStringExtra("DATA");
        try {
            selectedSubject = new Gson().fromJson(subjectString, ExcerciseSubject.class);
        } catch(Exception e) {
        }

        // The callback is set before requestKnowledge so that the first reply reaches this
        // activity.
        knowledgeRequester = new PaperApi(this);
        knowledgeRequester.setCallback(this);
        requestKnowledge();
        // Registration enables onEventMainThread; onDestroy unregisters before the activity is
        // torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adds pair.index to done_num of the point whose knowledge_id equals pair.key, checking each
     * main point before its sub-points and stopping at the first match. The count is capped at
     * question_num: done 8, questions 10, index 5 gives 13, stored as 10. Events are ignored until
     * a model is bound.
     */
    public void onEventMainThread(KeyIndexPair pair) {
        if(pair == null || knowledgeModel == null)
            return;
        for(MainKnowledges mKnowledges: knowledgeModel.result.knowledges) {
            if(mKnowledges.knowledge_id == pair.key) {
                mKnowledges.done_num += pair.index;
                if(mKnowledges.done_num > mKnowledges.question_num)
                    mKnowledges.done_num = mKnowledges.question_num;
                knowledgeAdapter.notifyDataSetChanged();
                return;
            } else if(mKnowledges.sub_knowledges != null) {
                for(Knowledge subK: mKnowledges.sub_knowledges) {
                    if(subK.knowledge_id == pair.key) {
                        subK.done_num += pair.index;
                        if(subK.done_num > subK.question_num)
                            subK.done_num = subK.question_num;
                        knowledgeAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, and the setAdapter call at the end resets the list's
     * expand state. A null model or null result gives an empty list, a blank edition label, a
     * disabled title and an empty grid.
     */
    private void bindKnowledge(KnowledgeModel result) {
        knowledgeModel = result;
        knowledgeAdapter = new KnowledgeExpandAdapter(this);
        knowledgeAdapter.setActionListener(this);
        knowledgeAdapter.reset();
        if(result != null && result.result != null) {
            titleBar.findViewById(R.id.ly_title).setEnabled(true);
            knowledgeAdapter.setKnowledges(result.result.knowledges);
            // Stays empty when no book in the result matches selectedSubject.book_id, so the title
            // then reads "subject/".
            String bookName = "";
            for(KnowledgeModel.Book book: knowledgeModel.result.books) {
                if(book.book_id == selectedSubject.book_id) {
                    bookName = book.book_name;
                    break;
                }
            }
            titleText.setText(selectedSubject.subject_name + "/" + bookName);
            versionText.setText(getString(GradeLevel.fromCode(grade).getLabelRes()) + "（"
                    + TextbookEdition.fromCode(selectedSubject.version_id).getName() + "）");
            bookAdapter.setBooks(knowledgeModel.result.books);
            bookAdapter.setSelectedId(selectedSubject.book_id);
            // Fewer than three books use two columns, otherwise three: 2 books give 2 columns, 5
            // books give 3.
            if(knowledgeModel.result.books.size() < 3) {
                bookGrid.setNumColumns(2);
            } else {
                bookGrid.setNumColumns(3);
            }
            bookAdapter.notifyDataSetChanged();
        } else {
            knowledgeAdapter.setKnowledges((ArrayList<MainKnowledges>) null);
            versionText.setText("");
            titleBar.findViewById(R.id.ly_title).setEnabled(false);
            bookAdapter.setBooks(null);
        }
        knowledgeList.setAdapter(knowledgeAdapter);
        // Only the first group starts expanded; every other group is collapsed.
        for(int i = 0; i < knowledgeAdapter.getGroupCount(); i++) {

            if(i == 0) {
                knowledgeList.expandGroup(i);
            } else {
                knowledgeList.collapseGroup(i);
            }
        }
    }

    /**
     * isBottom is passed as the "style" extra and also picks the slide-from-bottom transition;
     * request code 910 is matched in onActivityResult.
     */
    private void openTextbookChooser(boolean isBottom) {
        Intent intent = new Intent(this, ChooseTextBookActivity.class);
        intent.putExtra("SUBJECT", selectedSubject.subject);
        intent.putExtra("GRADE", grade);
        intent.putExtra("text_book_id", selectedSubject.version_id);
        intent.putExtra("cur_ext_book_id", selectedSubject.book_id);
        intent.putExtra("style", isBottom);
        startActivityForResult(intent, 910);
        if(isBottom) {
            overridePendingTransition(R.anim.push_bottom_in, R.anim.remain);
        }
    }

    /**
     * Rotates the title arrow, slides the grid panel and fades the layer's background together. On
     * show, the layer is made visible first so the animation can be seen. The panel moves from
     * minus the layer height to 0, and back again on hide. The arrow turns 0 to 180 on show and
     * 180 to 360 on hide, which looks the same as 0.
     */
    private void toggleChooser(boolean show) {
        ObjectAnimator chooserColorAnimator;
        ObjectAnimator chooserListAnimator;
        ObjectAnimator arrowAnimator;
        if(show) {
            chooserLayer.setVisibility(View.VISIBLE);
            chooserColorAnimator = ObjectAnimator.ofObject(chooserLayer, "backgroundColor",
                    new ArgbEvaluator(), 0x00FFFFFF, 0xB3000000);
            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180);
            chooserListAnimator = ObjectAnimator.ofFloat(chooserLayer.findViewById(R.id.rl_choose), "y",
                    -chooserLayer.getHeight(), 0);

        } else {
            chooserColorAnimator = ObjectAnimator.ofObject(chooserLayer, "backgroundColor",
                    new ArgbEvaluator(), 0xB3000000, 0x00FFFFFF);
            arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 180, 360);
            chooserListAnimator = ObjectAnimator.ofFloat(chooserLayer.findViewById(R.id.rl_choose), "y", 0,
                    -chooserLayer.getHeight());
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(arrowAnimator, chooserListAnimator, chooserColorAnimator);
        set.setDuration(300);
        // What happens when the 300 ms animation ends is handled by VisibilityAnimatorListener, which receives
        // the show flag.
        set.addListener(new VisibilityAnimatorListener(this, show));
        set.start();
    }

    /**
     * Loads only when both the edition and book ids are positive. Otherwise it zeroes both and
     * opens the chooser in its normal style; that result either retries through onActivityResult
     * or finishes this activity.
     */
    private void requestKnowledge() {
        if(selectedSubject.version_id > 0 && selectedSubject.book_id > 0) {
            showLoading(true, getString(R.string.get_kownlege));
            knowledgeRequester.getKnowledgeByBook(grade, selectedSubject.subject, selectedSubject.version_id,
                    selectedSubject.book_id);
        } else {
            selectedSubject.version_id = 0;
            selectedSubject.book_id = 0;
            openTextbookChooser(false);
        }
    }

    /**
     * Hides the overlay and resets the arrow without animation, so the title looks closed on
     * return. The book id comes from the loaded model, not from selectedSubject.
     */
    private void openExcercisePaper() {
        chooserLayer.setVisibility(View.GONE);
        arrowView.setRotation(0);
        Intent intent = new Intent(ExcerciseKnowledgeActivity.this, ExcercisePaperActivity.class);
        intent.putExtra("excercise_knowledgne", selectedKnowledge);
        intent.putExtra("excercise_grade", grade);
        intent.putExtra("excercise_book_id", knowledgeModel.result.book_id);
        intent.putExtra("EXCERCIE_SUBJECT", selectedSubject);
        startActivity(intent);
    }

    @Override
    public void onItemChosen(int position) {
        // Group rows reported through the adapter's action listener open a paper directly, with
        // the group itself as the knowledge point.
        selectedKnowledge = (Knowledge) knowledgeAdapter.getGroup(position);
        openExcercisePaper();
    }

    @Override
    public void onItemDeleted(int position) {
        // Toggles the group at position and collapses every other expanded group, so at most one
        // group stays open.
        for(int i = 0; i < knowledgeAdapter.getGroupCount(); i++) {

            if(i == position) {
                if(!knowledgeList.isGroupExpanded(i))
                    knowledgeList.expandGroup(i);
                else
                    knowledgeList.collapseGroup(i);
            } else {
                if(knowledgeList.isGroupExpanded(i))
                    knowledgeList.collapseGroup(i);
            }
        }

    }

    @Override
    public void onNavBarCreated(View view) {
        // Keeps the nav bar views that bindKnowledge and toggleChooser use, hides the right text
        // view and sends title taps to onClick.
        titleBar = view;
        titleText = (TextView) view.findViewById(R.id.nav_title_tv);
        arrowView = view.findViewById(R.id.nav_title_img);
        view.findViewById(R.id.nav_right_tv).setVisibility(View.GONE);
        view.findViewById(R.id.ly_title).setOnClickListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        // Dismisses the loading view that requestKnowledge showed; results that are not a
        // KnowledgeModel are ignored.
        showLoading(false, null);
        if(result instanceof KnowledgeModel) {
            KnowledgeModel knowledgeModel = (KnowledgeModel) result;
            bindKnowledge(knowledgeModel);
        }
    }

    @Override
    public void onFailure(Object error) {
        showLoading(false, null);
        // A String error is shown as it is; any other error gives the generic retry message.
        if(error instanceof String) {
            UiHelper.showToast(this, (String) error);
        } else {
            UiHelper.showToast(this, getString(R.string.retry_later));
        }
    }

    @Override
    public int getNavLayoutId() {
        return R.layout.actionbar_excercise;
    }

    @Override
    public int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public int getRightIconRes() {
        return R.drawable.jiaocai_icon;
    }

    @Override
    public void onRightClicked() {
        // The right icon opens the textbook chooser in its bottom style.
        openTextbookChooser(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success from request 910, copies the edition id, edition name and default book id,
        // clears knowledge_id, saves the subject and reloads.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
            case 910:
                int versionId = data.getIntExtra("text_book_id", 0);
                String versionName = data.getStringExtra("text_book_name");
                // The book id defaults to 0, and a 0 makes requestKnowledge open the chooser
                // again.
                long bookId = data.getLongExtra("default_book_id", 0);

                selectedSubject.version_id = versionId;
                selectedSubject.version_name = versionName;
                selectedSubject.book_id = bookId;
                selectedSubject.knowledge_id = 0;
                AppPrefs.updateExerciseSubject(this, selectedSubject);
                requestKnowledge();
                break;
            }
        } else {
            // On cancel, finishes only when no edition is set, since the list then has nothing to
            // show.
            if(selectedSubject.version_id <= 0)
                finish();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Returning true marks the child click as handled.
        selectedKnowledge = (Knowledge) knowledgeAdapter.getChild(groupPosition, childPosition);
        openExcercisePaper();
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Same toggling as onItemDeleted; returning false leaves the click unconsumed, so the
        // list's own handling still runs.
        for(int i = 0; i < knowledgeAdapter.getGroupCount(); i++) {

            if(i == groupPosition) {
                if(!knowledgeList.isGroupExpanded(i))
                    knowledgeList.expandGroup(i);
                else
                    knowledgeList.collapseGroup(i);
            } else {
                if(knowledgeList.isGroupExpanded(i))
                    knowledgeList.collapseGroup(i);
            }
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes result.books, the same list the grid adapter shows. Only the
        // book changes and the edition is kept, and the overlay is hidden at once without
        // animation before reloading.
        selectedSubject.book_id = (knowledgeModel.result.books.get(position)).book_id;
        AppPrefs.updateExerciseSubject(this, selectedSubject);
        bookAdapter.setSelectedId(selectedSubject.book_id);
        bookAdapter.notifyDataSetChanged();
        chooserLayer.setVisibility(View.GONE);
        arrowView.setRotation(0);
        requestKnowledge();
    }
}
