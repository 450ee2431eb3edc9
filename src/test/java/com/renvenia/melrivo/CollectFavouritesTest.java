package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivo.teacher.R;
import com.renvenia.melrivo.account.QuestionCollectApi;
import com.renvenia.melrivo.account.ResultCallback;
import com.renvenia.melrivo.data.QuestionKind;
import com.renvenia.melrivo.model.AddCollectModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ServerTest;

/** Favourites of 王老师 (seeded: a photo question and an exercise in 数学, an exercise in 物理): add, list, subject filter, delete, open. */
@RunWith(RobolectricTestRunner.class)
public class CollectFavouritesTest extends ServerTest {

    @Before
    public void loggedIn() {
        storeLogin(10001);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        ServerTest.await(done);
        assertTrue(done.getAsBoolean());
    }

    private static CollectActivity openList() throws InterruptedException {
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        await(() -> a.adapter.getCount() > 0);
        return a;
    }

    /** The shown rows' question heads, top down. */
    private static List<String> heads(CollectActivity a) {
        ListView list = a.listView;
        List<String> heads = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            heads.add(((TextView) list.getChildAt(i).findViewById(R.id.que_content)).getText().toString());
        }
        return heads;
    }

    @Test
    public void anAddedFavouriteIsListedFirstAndRowsOpenByKind() throws Exception {
        Object[] reply = new Object[1];
        QuestionCollectApi api = new QuestionCollectApi(RuntimeEnvironment.getApplication());
        api.setCallback(new ResultCallback() {
            public void onSuccess(Object o) { reply[0] = o; }
            public void onFailure(Object o) { reply[0] = o; }
        });
        api.addCollect(70003, QuestionKind.EXCERCISE.getValue(), null, "A", "B");
        await(() -> reply[0] != null);
        assertEquals(70003, ((AddCollectModel) reply[0]).question_id);

        CollectActivity a = openList();
        assertEquals("三角形的内角和是（ ）", heads(a).get(0));
        assertEquals(4, a.adapter.getCount());

        a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
        Intent exercise = shadowOf(a).getNextStartedActivity();
        assertEquals(ExcerciseDetailActivity.class.getName(), exercise.getComponent().getClassName());
        ExcerciseDetailActivity detail = Robolectric.buildActivity(ExcerciseDetailActivity.class, exercise).setup().get();
        TextView knowledge = (TextView) detail.findViewById(R.id.know_name);
        await(() -> knowledge.getText().toString().contains("三角形的内角和"));

        int photo = heads(a).indexOf("解方程：2x + 3 = 11");
        a.listView.performItemClick(a.listView.getChildAt(photo), photo, photo);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("9001", result.getStringExtra("que_id"));
    }

    @Test
    public void theSubjectFilterKeepsThatSubjectsRows() throws Exception {
        CollectActivity a = openList();
        a.findViewById(R.id.nav_right_tv).performClick();
        a.findViewById(R.id.wu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("以地面为参照物，行驶的汽车是（ ）"), heads(a));
        assertEquals("物理", ((TextView) a.findViewById(R.id.nav_right_tv)).getText().toString());
        Object shown = a.adapter;
        a.onActivityResult(0, 0, null); // back from a favourite: the list reloads under the same filter
        await(() -> a.adapter != shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("以地面为参照物，行驶的汽车是（ ）"), heads(a));

        a.findViewById(R.id.hua).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.adapter.getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_collect_txt).getVisibility());
    }

    @Test
    public void deleteRemovesTheFavouriteOnBothSides() throws Exception {
        CollectActivity a = openList();
        int row = heads(a).indexOf("方程 2x + 3 = 11 的解是（ ）");
        a.listView.getChildAt(row).findViewById(R.id.delete).performClick();
        await(() -> !heads(a).contains("方程 2x + 3 = 11 的解是（ ）"));

        CollectActivity again = openList();
        assertTrue(!heads(again).contains("方程 2x + 3 = 11 的解是（ ）"));
    }
}
