/*
 * Finds users to add as friends or relations: it searches by the typed text and, for parents,
 * loads recommended users filtered by school, grade and subject, which are chosen in
 * SubjectGradeChooseActivity. Requests go through SocialApi, whose replies return to onSuccess and
 * onFailure, and both first hide the loading indicator. Tapping a result's role view sends a
 * relation request, while tapping elsewhere opens that user's profile for result; a 401 from that
 * screen closes this one with the same code. Whether animationLayout is visible decides whether a
 * reply is treated as search results or as recommendations.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.adapter.RelationAdapter;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.data.SchoolStage;
import com.renvenia.melrivo.model.AddRelationEntity;
import com.renvenia.melrivo.model.AddRelationModel;
import com.renvenia.melrivo.model.RecommandUsrModel;
import com.renvenia.melrivo.model.SearchModel;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.ApiUrls;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.AppModule;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;

public class SearchUserActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {

    SocialApi friendPresenter;

    EditText noteInput;

    private ListView resultList;

    /**
     * Last recommendation payload; onSuccess uses it to show or hide the recommendations label.
     */
    RecommandUsrModel.RecommandUsr recommendUser;

    View clearButton;

    View emptyView;

    RelationAdapter userAdapter;

    View animationLayout;

    /**
     * -1 until set: schoolId comes from the current user in onCreate, grade and subject from the
     * chooser result.
     */
    private int schoolId = -1;

    private int grade = -1;

    private int subject = -1;

    private TextView leftText;

    private TextView rightText;

    /**
     * Shows the loading text, then searches with the current input; the reply arrives in onSuccess
     * or onFailure.
     */
    void searchUsers() {
        showLoading(true, "搜索中...");
        friendPresenter.searchUsers(noteInput.getText().toString());
    }

    /**
     * Request 4001 with RESULT_OK reloads recommendations with the chosen grade and subject (-1
     * when an extra is missing). Request 500 that returns 401 passes 401 up and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 4001) {
                grade = data.getIntExtra("DATA_GRADE", -1);
                subject = data.getIntExtra("DATA_SUBJECT", -1);
                loadRecommendations();
            }
        } else if (requestCode == 500) {
            if (resultCode == 401) {
                setResult(401, null);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_qr:
                Intent intent = new Intent(this, QRNameCardActivity.class);
                // Passes the current user's id as a string.
                intent.putExtra("DATA", AppPrefs.getEfdId(this) + "");
                startActivity(intent);
                break;
            case R.id.btn_qiuzhu_1:

                Intent helpIntent = new Intent(this, MelrivoWebViewActivity.class);
                helpIntent.putExtra("url",
                        ApiUrls.host("http://www.app-help.example:8000/helper/no_teacher_student.html"));
                helpIntent.putExtra("title", getString(R.string.help_1));
                startActivity(helpIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);

        friendPresenter = new SocialApi(this);
        friendPresenter.setCallback(this);

        noteInput = (EditText) findViewById(R.id.edit_note);
        // The input hint depends on whether the login type is EFD_USER.
        if (EDUApplication.getInstance().loadUserBase(this).loginType != AppModule.EFD_USER) {
            noteInput.setHint(R.string.add_user_hint_1);
        } else {
            noteInput.setHint(R.string.add_user_hint);
        }
        noteInput.setCursorVisible(false);
        noteInput.setOnClickListener(new SearchUserFocusListener(this));

        TextView efdIdTxt = (TextView) findViewById(R.id.efd_id);
        efdIdTxt.setText(this.getString(R.string.my_efd)
                + AppPrefs.getCurrentUserInfo(this).getEfd_id());

        resultList = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.no_use_txt);
        emptyView.setVisibility(View.GONE);

        userAdapter = new RelationAdapter(this);
        resultList.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(this);

        animationLayout = findViewById(R.id.animation_ly);

        clearButton = findViewById(R.id.edit_clear);
        // Starts INVISIBLE; SearchUserTextWatcher is attached below.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new SearchUserClearListener(this));

        noteInput.setOnEditorActionListener(new SearchUserEditorActionListener(this));
        noteInput.addTextChangedListener(new SearchUserTextWatcher(this));
        schoolId = AppPrefs.getCurrentUserInfo(this).getSchool_id();
        findViewById(R.id.my_qr).setOnClickListener(this);
        // Both branches hide the right nav button; for parents onSuccess shows it again once
        // recommendations arrive.
        if (AppConfig.isParent()) {
            rightNavButton.setVisibility(View.GONE);
            findViewById(R.id.recommnd_txt).setVisibility(View.INVISIBLE);
            loadRecommendations();
        } else {
            rightNavButton.setVisibility(View.GONE);
            findViewById(R.id.recommnd_txt).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_qiuzhu_1).setOnClickListener(this);
    }

    /**
     * A tap on the role view sends an APPLING relation from the current user to that item. Any
     * other tap opens OtherUserInfoActivity under request 500, unless the item is the current
     * user, which shows a toast instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        UserInfo user = (UserInfo) userAdapter.getItem(pos);
        if (view.getId() == R.id.role) {
            showLoading(true, getString(R.string.favor_ing));
            UserInfo mine = AppPrefs.getCurrentUserInfo(this);

            AddRelationEntity param = new AddRelationEntity(mine, user, FriendStatus.APPLING);
            friendPresenter.addRelation(param);
        } else {
            if (user.getEfd_id() != AppPrefs.getEfdId(this)) {
                Intent intent = new Intent(this, OtherUserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);

            } else {
                Utils2.toastOnUiThread(this, getString(R.string.add_self));
            }
        }
    }

    /**
     * Uses schoolId, grade and subject as they stand; -1 values are sent unchanged.
     */
    private void loadRecommendations() {
        showLoading(true, "获取推荐列表...");
        friendPresenter.getRecommendUsers(schoolId, grade, subject);

    }

    /**
     * Each reply type is handled by its own check, and a type matching none of them only hides the
     * loading indicator.
     */
    @Override
    public final void onSuccess(Object value) {
        showLoading(false, "");
        if (value instanceof SearchModel) {
            if (animationLayout.getVisibility() == View.INVISIBLE) {
                RecommandUsrModel.RecommandUsr searchResult = ((RecommandUsrModel) value).result;
                userAdapter.setShowRole(true);
                userAdapter.setRecommendUsers(searchResult);
                // A missing or empty user list shows the empty view.
                if (searchResult.users == null || searchResult.users.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (searchResult.users.size() == 1) {
                        if (searchResult.users.get(0).getEfd_id() != AppPrefs
                                .getEfdId(this)) {
                            // A single hit that is not the current user opens directly:
                            // emptyView's id is not the role id, so onItemClick takes the profile
                            // path.
                            onItemClick(null, emptyView, 0, 0);
                        }
                    }
                }
            }
        }
        if (value instanceof RecommandUsrModel) {
            if (animationLayout.getVisibility() == View.VISIBLE) {
                recommendUser = ((RecommandUsrModel) value).result;
                // Parents keep the filter button even when no recommendations come back.
                if ((recommendUser != null && recommendUser.users != null && recommendUser.users
                        .size() > 0) || AppConfig.isParent()) {
                    rightNavButton.setVisibility(View.VISIBLE);
                } else {
                    rightNavButton.setVisibility(View.INVISIBLE);
                }
                userAdapter.setShowRole(false);
                userAdapter.setRecommendUsers(((RecommandUsrModel) value).result);
            }
            // The label follows recommendUser even when the reply was not applied to the list.
            if (recommendUser != null && recommendUser.users != null
                    && recommendUser.users.size() > 0) {
                findViewById(R.id.recommnd_txt).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.recommnd_txt).setVisibility(View.INVISIBLE);
            }
        }

        // After a relation is added, recommendations reload and the new contact is stored through
        // ContactManager.
        if (value instanceof AddRelationModel) {
            // 重新刷新界面
            loadRecommendations();
            if (value != null) {
                ContactManager.getInstance().updateContact(this, ((AddRelationModel) value).result);
            }
        }
    }

    /**
     * Hides both nav text labels; the bar shows icons only.
     */
    @Override
    public final void onNavBarCreated(View nav) {
        leftText = (TextView) nav.findViewById(R.id.nav_left_tv);
        rightText = (TextView) nav.findViewById(R.id.nav_right_tv);
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * String errors are shown as-is; anything else gets the fixed network message.
     */
    @Override
    public final void onFailure(Object value) {
        showLoading(false, "");
        if (value instanceof String) {
            Toast.makeText(this, String.valueOf(value), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络连接不上，稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final int getNavLayoutId() {
        return R.layout.actionbar_add_friend;
    }

    @Override
    public final int getNavTitleResId() {
        // Teachers get their own title string.
        if (AppConfig.isTeacher()) {
            return R.string.add_friend_tec;
        } else {
            return R.string.add_friend;
        }
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final int getRightIconRes() {
        if (AppConfig.isParent()) {
            return R.drawable.shaixuan;
        } else {
            // 0 means no right icon for roles other than parents.
            return 0;
        }
    }

    @Override
    public final void onBack() {
        super.onBack();
        // Hides the keyboard before the screen closes.
        hideSoftInput();
        finish();
    }

    /**
     * Parents open the grade and subject chooser, flagged for primary-school lists when the user's
     * school kind is primary; the choice comes back under request 4001.
     */
    @Override
    public final void onRightClicked() {
        if (AppConfig.isParent()) {
            UserInfo self = AppPrefs.getCurrentUserInfo(this);
            if (self != null) {
                Intent intent = new Intent(SearchUserActivity.this, SubjectGradeChooseActivity.class);
                if (self.getSchool_kind() == SchoolStage.PRIMARY_SHCOOL.getValue()) {
                    intent.putExtra("CHOOSE_PRIMARY_SUBJECT_GRADE", true);
                } else {
                    intent.putExtra("CHOOSE_PRIMARY_SUBJECT_GRADE", false);
                }
                startActivityForResult(intent, 4001);
            }
        }
    }

}
