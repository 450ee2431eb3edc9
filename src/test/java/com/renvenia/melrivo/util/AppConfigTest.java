package com.renvenia.melrivo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @Test
    public void manifestMetaDataSetsChannelAndSwitches() {
        // With the plain Application the app's own start does not run, so the manifest meta-data
        // is loaded here first.
        AppConfig.loadMetaData(RuntimeEnvironment.getApplication());
        assertFalse(AppConfig.isMmgChannel());
        assertTrue(AppConfig.isKefuOpen());
        assertTrue(AppConfig.isZujuanOpen());
        assertFalse(AppConfig.isDebugUrl());
    }
}
