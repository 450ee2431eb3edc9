package com.renvenia.melrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.melrivo.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Mine's invite: the share menu, each channel telling what a phone without that app shows. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {

    /** Opens the invite share as Mine does, picks the menu's channel at that position; the toast it leaves. */
    private static String shareTo(int position) {
        // These extras copy how Mine opens the invite. The share screen reads them when it is set
        // up.
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("DATA", "share/load").putExtra("DATA3", true);
        CustomActivity share = Robolectric.buildActivity(CustomActivity.class, invite).setup().get();
        // The 600 ms of main-looper time lets the menu dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // There are three channels, reached at positions 0 to 2 below.
        assertEquals(3, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Picking a channel finishes the share screen, even when that channel's app is missing.
        assertTrue(share.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void qqAndWeChatShareReportTheAppIsNotInstalled() {
        // Robolectric has neither app installed, so every channel ends in its missing-app toast.
        // Positions 1 and 2 share the same text.
        assertEquals("未安装手机QQ", shareTo(0));
        assertEquals("您尚未安装微信", shareTo(1));
        assertEquals("您尚未安装微信", shareTo(2));
    }
}
