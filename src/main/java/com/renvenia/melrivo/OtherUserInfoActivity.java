/*
 * Shows another user's profile and lets the viewer act on their relationship from it. onCreate
 * reads a serialized UserInfo from the "user" extra, builds a SocialApi with this activity as its
 * callback and requests the full profile; onSuccess then gets either the profile model or a
 * relation-confirmation model. showUserInfo stores the profile in otherUser, inflates a teacher or
 * student stub, and sets texts, the chat button label and visibility from the relation status and
 * from the app-wide AppConfig.isTeacher() flag. The chat button and info row then open chat,
 * confirm a request, send an application, open question history or pick a group, and
 * onActivityResult reacts to each request code.
 */
package com.renvenia.melrivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatui.activity.ChatActivity;
import com.renvenia.base.BaseFragmentActivity;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.data.Gender;
import com.renvenia.melrivo.data.GradeLevel;
import com.renvenia.melrivo.model.ConfirmRelationModel;
import com.renvenia.melrivo.model.OtherUserInfo;
import com.renvenia.melrivo.model.OtherUserModel;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.AppConfig;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.ContactSyncLauncher;
import com.renvenia.melrivo.util.StringUtils;
import com.renvenia.melrivo.util.Utils2;
import com.melrivo.teacher.R;
import com.melrivo.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 用户详细信息
 */
public class OtherUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

    /**
     * Avatar view, filled through ContactManager.loadAvatarWithDefault once a profile is shown.
     */
    private CircleImageView photo;
    private TextView nameText;

    /**
     * Student-only views: gender, grade and school are looked up only in the student branch of
     * showUserInfo, so they stay null while a teacher profile is shown.
     */
    private TextView genderText;
    private TextView gradeText;
    /**
     * Looked up only in the teacher branch, from the view with id nian, where it receives the efd
     * id.
     */
    private TextView idText;
    private TextView schoolText;
    /**
     * Created in onCreate only when the intent has extras; its results come back through onSuccess
     * and onFailure.
     */
    private SocialApi presenter;

    /**
     * Teacher-only views, looked up after the teacher stub is inflated.
     */
    private TextView subjectText;
    private TextView teachGradeText;
    private TextView introText;

    /**
     * Its label switches between chat, agree and appling_friend by relation status, and onClick
     * picks the action from the same status.
     */
    private Button chatButton;
    private TextView messageText;
    /**
     * Nav bar settings entry assigned in onNavBarCreated; showUserInfo makes it visible only for
     * friends.
     */
    private View navRightView;
    /**
     * Last profile passed to showUserInfo; click handlers and onActivityResult read and update
     * this object, and it stays null until a profile arrives.
     */
    private OtherUserInfo otherUser;

    /**
     * init user info
     */
    private void showUserInfo(OtherUserInfo entity) {
        // Stored first so click handlers see the same profile; a null entity skips both stubs and
        // ends in the unknown-user branch below.
        otherUser = entity;
        if (otherUser != null && otherUser.isTeacher()) {
            // Once a ViewStub is inflated it is replaced in the hierarchy, so findViewById returns
            // null on later calls; the null check lets showUserInfo run again after a relation
            // change without inflating twice.
            ViewStub stub = (ViewStub) findViewById(R.id.teacher_ly);
            if (stub != null) {
                stub.inflate();
            }
            subjectText = (TextView) findViewById(R.id.teach_subject);
            teachGradeText = (TextView) findViewById(R.id.teach_gradle);
            introText = (TextView) findViewById(R.id.self_introduce);
			idText = (TextView) findViewById(R.id.nian);
            // Texts are cleared because the later setText calls run only for non-empty values, so
            // a field that is empty now would otherwise keep its old text.
            subjectText.setText("");
            teachGradeText.setText("");
            introText.setText("");
            idText.setText("");

        } else if (otherUser != null) {
            ViewStub stub = (ViewStub) findViewById(R.id.student_ly);
            if (stub != null) {
                stub.inflate();
            }
            gradeText = (TextView) findViewById(R.id.grade);
            schoolText = (TextView) findViewById(R.id.school_txt);
            genderText = (TextView) findViewById(R.id.gender);

            gradeText.setText("");
            schoolText.setText("");
            genderText.setText("");
        }

        nameText = (TextView) findViewById(R.id.name);
        photo = (CircleImageView) findViewById(R.id.photo);
        nameText.setText("");

        messageText = (TextView) findViewById(R.id.message);
        nameText.setText(ContactManager.getInstance().getDisplayName(this, otherUser));
        // Hidden by default; only the APPLING branches show the greeting message row.
        findViewById(R.id.message_ly).setVisibility(View.GONE);
        chatButton = (Button) findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(this);

        if (entity != null) {
            setTitle(ContactManager.getInstance().getDisplayName(this, entity));
            nameText.setText(ContactManager.getInstance().getDisplayName(this, entity));
            ContactManager.getInstance().loadAvatarWithDefault(this, entity.getPicture(), photo);

            // The status drives three branches below: FRIEND, APPLING, and any other value, which
            // is handled as a stranger.
            FriendStatus status = entity.getRelationEnumType();
            findViewById(R.id.info_ly).setOnClickListener(this);
            chatButton.setVisibility(View.VISIBLE);
            // 学生情况
            if (!entity.isTeacher()) {
                // GradeLevel.fromCode maps the numeric grade id to a label resource id.
                gradeText.setText(GradeLevel.fromCode(entity.getGrade_id()).getLabelRes());
                if (StringUtils.isNotEmpty(entity.getEdu_school())) {
                    schoolText.setText(entity.getEdu_school());
                }
                if (entity.getGender() == Gender.Female.getValue()) {
                    genderText.setText(entity.getEfd_id() + "");
                } else {
                    genderText.setText(entity.getEfd_id() + "");
                }

                // Friend student: the info row is visible only to teacher users and is labelled as
                // question history, and the group label is hidden.
                if (status == FriendStatus.FRIEND) {
                    findViewById(R.id.message_ly).setVisibility(View.GONE);
                    navRightView.setVisibility(View.VISIBLE);
                    chatButton.setText(R.string.chat);
                    // AppConfig.isTeacher() is an app-wide check with no argument, separate from
                    // entity.isTeacher() used above.
                    if (AppConfig.isTeacher()) {
                        findViewById(R.id.info_ly).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
                    }

                    ((TextView) findViewById(R.id.take_group_txt)).setText(R.string.question_history);
                    findViewById(R.id.take_group).setVisibility(View.INVISIBLE);

                } else if (status == FriendStatus.APPLING) {
                    // Applying student: the greeting is shown, the button becomes agree, and for
                    // teacher users the info row becomes a group picker.
                    findViewById(R.id.message_ly).setVisibility(View.VISIBLE);
                    navRightView.setVisibility(View.INVISIBLE);
                    if (entity.getGreet_message() != null) {
                        messageText.setText(entity.getGreet_message());
                    } else {
                        messageText.setText("");
                    }

                    chatButton.setText(R.string.agree);
                    if (AppConfig.isTeacher()) {
                        findViewById(R.id.info_ly).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.take_group_txt)).setText(R.string.group);
                        findViewById(R.id.take_group).setVisibility(View.VISIBLE);
                        // A positive group id shows the group name; for example group_id 0 shows
                        // my_friend, while group_id 5 with an empty name leaves the label as it
                        // was.
                        if (entity.getGroup_id() > 0) {
                            if (StringUtils.isNotEmpty(entity.getGroup_name())) {
                                ((TextView) findViewById(R.id.take_group)).setText(entity.getGroup_name());
                            }
                        } else {
                            ((TextView) findViewById(R.id.take_group)).setText(R.string.my_friend);
                        }

                    } else {
                        findViewById(R.id.info_ly).setVisibility(View.INVISIBLE);
                    }

                } else {
                    // Any other status hides the message and info rows and the button offers to
                    // send a friend application.
                    findViewById(R.id.info_ly).setVisibility(View.GONE);
                    navRightView.setVisibility(View.INVISIBLE);
                    findViewById(R.id.message_ly).setVisibility(View.GONE);

                    chatButton.setText(R.string.appling_friend);
                }

            } else {// 老师情况
                if (StringUtils.isNotEmpty(entity.getTutor_subject())) {
                    subjectText.setText(entity.getTutor_subject());
                }
                if (StringUtils.isNotEmpty(entity.getTutor_grade())) {
                    teachGradeText.setText(entity.getTutor_grade());
                }
                if (StringUtils.isNotEmpty(entity.getTutor_intro())) {
                    introText.setText(entity.getTutor_intro());
                }
                idText.setText(entity.getEfd_id() + "");
                // Friend teacher profile: only the chat label and the settings entry are offered.
                if (status == FriendStatus.FRIEND) {
                    findViewById(R.id.message_ly).setVisibility(View.GONE);
                    findViewById(R.id.info_ly).setVisibility(View.GONE);
                    chatButton.setText(R.string.chat);
                    navRightView.setVisibility(View.VISIBLE);
                } else if (status == FriendStatus.APPLING) {
                    // Info row is made visible here, then the teacher check below hides it again
                    // for users who are not teachers.
                    findViewById(R.id.message_ly).setVisibility(View.VISIBLE);
                    findViewById(R.id.info_ly).setVisibility(View.VISIBLE);
                    navRightView.setVisibility(View.INVISIBLE);
                    if (entity.getGreet_message() != null) {
                        messageText.setText(entity.getGreet_message());
                    } else {
                        messageText.setText("");
                    }
                    if (AppConfig.isTeacher()) {
                        findViewById(R.id.info_ly).setVisibility(View.VISIBLE);
                        if (entity.getGroup_id() > 0) {
                            if (StringUtils.isNotEmpty(entity.getGroup_name())) {
                                ((TextView) findViewById(R.id.take_group)).setText(entity.getGroup_name());
                            }
                        } else {
                            ((TextView) findViewById(R.id.take_group)).setText(R.string.my_friend);
                        }

                    } else {
                        findViewById(R.id.info_ly).setVisibility(View.GONE);
                    }

                    chatButton.setText(R.string.agree);
                } else {
                    findViewById(R.id.message_ly).setVisibility(View.GONE);
                    findViewById(R.id.info_ly).setVisibility(View.GONE);
                    navRightView.setVisibility(View.INVISIBLE);
                    chatButton.setText(R.string.appling_friend);
                }
            }

            // 聊天未开启时, 好友不显示聊天按钮
            if (!AppConfig.isChatOpen() && status == FriendStatus.FRIEND) {
                // This check runs only for friends, because for other statuses the button means
                // agree or apply rather than chat.
                chatButton.setVisibility(View.INVISIBLE);
            } else {
                chatButton.setVisibility(View.VISIBLE);
            }
        } else {
            // No profile: blank title, unknown name, and neither chat nor settings can be used.
            setTitle("");
            nameText.setText(getString(R.string.unkwon));
            chatButton.setVisibility(View.INVISIBLE);
            navRightView.setVisibility(View.INVISIBLE);
        }
    }

    // request other user's info
    private void fetchUserInfo(UserInfo user) {
        // A null user skips the request, so no loading indicator is left on screen.
        if (user != null) {
            showLoading(true, getString(R.string.get_user));
            presenter.getOtherUserInfo(user);
        }
    };

    @Override
    public final void onSuccess(Object result) {
        // Loading is hidden for either result type before the type is checked.
        showLoading(false, "");
        if (result instanceof OtherUserModel) {
            // 初始化用户信息
            OtherUserModel userInfo = (OtherUserModel) result;
            showUserInfo(userInfo.result);
        }
        // Result of confirmRelation from the agree button: the viewed user is marked as a friend,
        // saved locally, requested again, and redrawn right away with the new status.
        if (result instanceof ConfirmRelationModel) {
            otherUser.setRelation_type(FriendStatus.FRIEND.getValue());
            // user refers to the same object as otherUser, so both setRelation_type calls change
            // one profile.
            OtherUserInfo user = otherUser;
            user.setRelation_type(FriendStatus.FRIEND.getValue());
            // 将好友关系保持到本地
            ArrayList<RelationEntity> relations = new ArrayList<RelationEntity>();
            relations.add(user);
            ContactSyncLauncher.saveRelations(this, relations);
            // Shows loading again; the fresh profile returns through onSuccess as an
            // OtherUserModel and redraws the screen.
            fetchUserInfo(user);
            showUserInfo(otherUser);
        }
    }

    @Override
    public final void onNavBarCreated(View navContainer) {
        super.onNavBarCreated(navContainer);
        // Hidden until showUserInfo finds a friend relation.
        navRightView = navContainer.findViewById(R.id.nav_right_tv);
        navRightView.setOnClickListener(this);
        navRightView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure(Object error) {
        showLoading(false, "");
        // A String error is shown as is; any other error object gets the generic retry message.
        if (error instanceof String) {
            Utils2.toastOnUiThread(this, (String) error);
        } else {
            Utils2.toastOnUiThread(this, getString(R.string.retry_later));
        }

    }

    @Override
    public final int getNavLayoutId() {
        return R.layout.actionbar_user_info_detail;
    }

    @Override
    public final int getLeftIconRes() {
        return R.drawable.back;
    }

    @Override
    public final int getRightIconRes() {
        return 0;
    }

    @Override
    public final void onRightClicked() {
        // 设置
        Intent intent = new Intent(this, FriendSetting.class);
        // Opens friend settings with request code 300, handled in onActivityResult.
        intent.putExtra("DATA", otherUser);
        startActivityForResult(intent, 300);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only codes 100 and 200 act on RESULT_OK; for example settings returning RESULT_OK with
        // 300 reaches default and the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 发送申请
            case 100: {
                finish();
            }
                break;
            // 设置分组
            case 200: {
                // The group id defaults to -1 when the extra is missing; the name is stored even
                // if empty, but the label changes only for a non-empty name.
                String name = data.getStringExtra("GROUP_NAME");
                int id = data.getIntExtra("GROUP_ID", -1);
                if (otherUser != null) {
                    otherUser.setGroup_id(id);
                    otherUser.setGroup_name(name);
                    if (StringUtils.isNotEmpty(otherUser.getGroup_name())) {
                        ((TextView) findViewById(R.id.take_group)).setText(otherUser.getGroup_name());
                    }

                }
            }
                break;
            default:
                break;

            }
        } else {
            // Without RESULT_OK, leaving settings (300) closes this screen, and leaving chat (400)
            // closes it with result code 401.
            if (requestCode == 300) {
                finish();
            } else if (requestCode == 400) {
                setResult(401, null);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_right_tv:
            onRightClicked();
            break;
        case R.id.btn_chat:// 发起聊天
            if (otherUser != null) {
                // Friends go to chat with chatType 1 and the user's hx id, using request code 400.
                if (otherUser.getRelationEnumType() == FriendStatus.FRIEND) {
                    // 进入到聊天界面
                	Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("chatType", 1);
					intent.putExtra("userId", otherUser.getHx_id());
					startActivityForResult(intent, 400);
                } else if (otherUser.getRelationEnumType() == FriendStatus.APPLING) {
                    // Applying: the request is confirmed through the presenter, and the reply
                    // arrives in onSuccess as a ConfirmRelationModel.
                    OtherUserInfo user = otherUser;
                    showLoading(true, getString(R.string.add_friend_ing));
                    presenter.confirmRelation(user);
                } else {
                    // 添加好友
                    OtherUserInfo user = otherUser;
                    // Strangers get the application screen; its RESULT_OK with code 100 closes
                    // this screen.
                    Intent intent = new Intent(this, SendApplingActivity.class);
                    intent.putExtra("DATA", user);
                    startActivityForResult(intent, 100);
                }

            }

            break;
        case R.id.info_ly:
            // 老师点击历史问题或者设置分组
            if (otherUser.getRelationEnumType() == FriendStatus.FRIEND) {
                Intent intent = new Intent(this, StudentQuestionActivity.class);
                intent.putExtra("user_info", otherUser);
                startActivity(intent);
                finish();

            } else if (otherUser.getRelationEnumType() == FriendStatus.APPLING) {
                Intent intent = new Intent(this, GroupManagerActivity.class);
                intent.putExtra("DATA", otherUser);
                startActivityForResult(intent, 200);

            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_detail);
        Intent intent = getIntent();

        // With no extras, the presenter is never created; a toast is shown and the screen closes.
        if (intent.getExtras() != null) {
            UserInfo data = (UserInfo) intent.getExtras().getSerializable("user");
            // The title comes from the passed UserInfo, so it shows before the full profile
            // arrives.
            setTitle(ContactManager.getInstance().getDisplayName(this, data));
            presenter = new SocialApi(this);
            presenter.setCallback(this);
            fetchUserInfo(data);
        } else {

            Toast.makeText(this, getString(R.string.user_info_valid), Toast.LENGTH_LONG).show();
            finish();

        }
    }

}
