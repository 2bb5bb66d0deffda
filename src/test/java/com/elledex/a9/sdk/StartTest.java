package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J1: the app starts in its host. Also the README's start command, which prints what the game
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitialisesAndKeepsThePerInstallId() {
        SdkActivity first = Robolectric.buildActivity(SdkActivity.class).setup().get();
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        File idFile = new File(first.getFilesDir(), "appuuid.txt");
        assertTrue(idFile.exists());
        assertEquals(1, AndroidClass.isfirst);
        String id = AndroidClass.appuuid;
        assertEquals(36, id.length());

        Robolectric.buildActivity(SdkActivity.class).setup();
        assertEquals(0, AndroidClass.isfirst);
        assertEquals(id, AndroidClass.appuuid);
    }
}
