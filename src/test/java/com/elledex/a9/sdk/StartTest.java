package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J1: the app starts in its host. Also the README's start command, which prints what the game
 * receives.
 */
public class StartTest extends AppHost {
    @Test
    public void startInitialisesAndKeepsThePerInstallId() {
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        File idFile = new File(activity.getFilesDir(), "appuuid.txt");
        assertTrue(idFile.exists());
        assertEquals(1, AndroidClass.isfirst);
        String id = AndroidClass.appuuid;
        assertEquals(36, id.length());

        Robolectric.buildActivity(SdkActivity.class).setup();
        System.out.println("InitComplete: " + AndroidClass.CallMethod("InitComplete", "") + ", game received: " + gameMessages());
        assertEquals(0, AndroidClass.isfirst);
        assertEquals(id, AndroidClass.appuuid);
    }
}
