package com.melrivo.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivo.loadingandretry.LoadingAndRetryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelAndStatusLayoutTest {

    @Test
    public void wheelMovesWithinItsItemsAndTellsListeners() {
        Application app = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(app);
        wheel.setup();
        wheel.setAdapter(new WheelTextAdapter(app) {
            @Override
            public int getItemsCount() {
                return 3;
            }

            @Override
            public CharSequence getItemText(int index) {
                return "item" + index;
            }
        });
        final List<Integer> seen = new ArrayList<Integer>();
        wheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onWheelChanged(WheelView view) {
                seen.add(view.getCurrentItem());
            }
        });
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(7);
        wheel.reset();
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(1, seen.size());
        assertEquals(Integer.valueOf(2), seen.get(0));
    }

    @Test
    public void statusLayoutSwapsContentEmptyAndLoading() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        ListView list = new ListView(app);
        parent.addView(list);
        LoadingAndRetryHelper helper = LoadingAndRetryHelper.wrap(list);
        assertSame(helper.layout, parent.getChildAt(0));
        View empty = helper.statusLayout.setEmptyView(android.R.layout.simple_list_item_1);
        ((TextView) empty).setText("nothing");

        helper.state.showEmpty();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, helper.layout.getEmptyView().getVisibility());
        helper.content.show();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
