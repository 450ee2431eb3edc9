package com.melrivo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The large-image viewer's first measure fits a wide image to 80% of the screen and a narrow one to half. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSTouchImageTest {

    @Test
    public void aWideOrNarrowImageIsFittedToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CSTouchImage view = new CSTouchImage(activity);
        int screen = activity.getWindowManager().getDefaultDisplay().getWidth();
        int spec = View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        view.image.layout(0, 0, screen * 2, screen * 2);
        view.measure(spec, spec);
        assertEquals(screen * 0.8, view.image.getWidth(), 2);
        view.image.layout(0, 0, screen * 3 / 10, screen * 3 / 10);
        view.forceLayout();
        view.measure(spec, spec);
        assertEquals(screen * 0.5, view.image.getWidth(), 2);
    }
}
