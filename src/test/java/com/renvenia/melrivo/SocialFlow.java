package com.renvenia.melrivo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.account.SocialApi;
import com.renvenia.melrivo.cache2.AppPrefs;
import com.renvenia.melrivo.data.ContactData;
import com.renvenia.melrivo.data.FriendStatus;
import com.renvenia.melrivo.model.AddRelationEntity;
import com.renvenia.melrivo.model.GetContactModel;
import com.renvenia.melrivo.model.Group;
import com.renvenia.melrivo.model.RelationEntity;
import com.renvenia.melrivo.model.UserInfo;
import com.renvenia.melrivo.util.ContactManager;
import com.renvenia.melrivo.util.ContactSyncLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ServerTest;

/** What the social tests share: the stand-in server, a seed user signed in, waiting for replies. */
abstract class SocialFlow extends ServerTest {

    /**
     * The JSON is written in Gson's lenient form, with unquoted names and single quotes. The ids
     * 10001 and 10002 are the ones befriend and the contact checks rely on. user_type is 1 for the
     * teacher and 0 for the parent.
     */
    static final String TEACHER = "{efd_id:10001,user_id:'10001',mobile:'13800000001',hx_id:'u10001',user_name:'王老师',user_type:1}";
    static final String PARENT = "{efd_id:10002,user_id:'10002',mobile:'13800000002',hx_id:'u10002',user_name:'李家长',user_type:0}";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What a login stores for that seed user. */
    static UserInfo signIn(String user) {
        // Gson reads the lenient JSON, and names that UserInfo lacks are dropped.
        UserInfo info = new Gson().fromJson(user, UserInfo.class);
        // Each call replaces the signed-in user. befriend switches from the parent to the teacher
        // this way.
        AppPrefs.saveUserInfoForced(app(), info);
        return info;
    }

    /** Lets time pass until the condition holds (requests answered, the app acted on them). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        ServerTest.await(done);
        // ServerTest.await only waits, so this turns a timeout into a failed test.
        assertTrue("the app did not get there", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overrides the intent's component. A bare new Intent, or one taken from the last
        // started screen, then opens the requested class.
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    /** The screen the activity started next, opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started, and the message then shows null.
        assertTrue("expected " + screen.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(screen.getName()));
        return open(screen, next);
    }

    /** The parent asks, the teacher agrees (through SocialApi); the teacher is signed in, with the contacts stored as
     *  the contacts tab stores them. */
    static void befriend() throws InterruptedException {
        UserInfo parent = signIn(PARENT);
        // The parent's request must reach the server before the teacher confirms, which is why the
        // call is awaited.
        new SocialApi(app()).addRelation(new AddRelationEntity(parent, new Gson().fromJson(TEACHER, UserInfo.class),
                FriendStatus.APPLING));
        // This waits for the request to reach the server, not for the app to handle the reply.
        await(() -> server.calls.contains("/efd/api/addRelationShip"));
        signIn(TEACHER);
        RelationEntity request = new Gson().fromJson(PARENT, RelationEntity.class);
        // The fan is the parent (10002) and the star is the teacher (10001), which gives the
        // direction of the request.
        request.setFans_efd_id(10002);
        request.setStar_efd_id(10001);
        new SocialApi(app()).confirmRelation(request);
        await(() -> server.calls.contains("/api/user/confirmRelation"));
        SocialApi api = new SocialApi(app());
        api.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Contacts are stored as the contacts tab stores them, so the screens read the
                // same data.
                ContactSyncLauncher.saveContactModel(app(), (GetContactModel) result);
            }

            @Override
            public void onFailure(Object result) {
            }
        });
        api.getContacts();
        // This keeps waiting until the stored contacts of teacher 10001 hold parent 10002. A
        // stored reply with no result, no groups or no members does not count.
        await(() -> {
            GetContactModel stored = ContactData.findContact(app(), 10001);
            return stored != null && stored.result != null && stored.result.groups.stream()
                    .anyMatch(g -> g.members != null && g.members.stream().anyMatch(m -> m.getEfd_id() == 10002));
        });
        ContactManager.getInstance().loadContacts(app()); // the index the screens read
    }

    /** The signed-in user's friends, by the server's friend list as SocialApi reads it. */
    static List<RelationEntity> friends() throws InterruptedException {
        List<RelationEntity> found = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag. Failure sets it too, so
        // the wait ends and an empty list comes back.
        boolean[] back = new boolean[1];
        SocialApi api = new SocialApi(app());
        api.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                for (Group g : ((GetContactModel) result).result.groups) {
                    found.addAll(g.members);
                }
                back[0] = true;
            }

            @Override
            public void onFailure(Object result) {
                back[0] = true;
            }
        });
        api.getContacts();
        await(() -> back[0]);
        return found;
    }
}
