/*
 * Checks start-up through AndroidClass and the SdkActivity lifecycle under Robolectric. The first
 * InitComplete must create appuuid.txt in the app's files directory and set isfirst to 1. A later
 * activity start must keep the same id and set isfirst to 0. The lifecycle test drives one
 * activity through its callbacks and expects each one logged under DcLogUtil.TAG.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obnetia.framework.util.DcLogUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts in its host. Also the README's start command, which prints what the game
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
        // 36 characters is the length of a hyphenated UUID string, with groups of 8, 4, 4, 4 and
        // 12 hex digits.
        assertEquals(36, id.length());

        // The id file from the first start is already there, so this start must report isfirst 0
        // and keep the stored id.
        Robolectric.buildActivity(SdkActivity.class).setup();
        // The output is printed, not asserted, so a run shows what InitComplete answers and what
        // the game received.
        System.out.println("InitComplete: " + AndroidClass.CallMethod("InitComplete", "") + ", game received: " + gameMessages());
        assertEquals(0, AndroidClass.isfirst);
        assertEquals(id, AndroidClass.appuuid);
    }

    @Test
    public void lifecycleResultsAndIntentsReachThePlugin() {
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        controller.get().onActivityResult(3, -1, null);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The "onConfigurationChanged: 2" line expected below is this landscape value, since
        // ORIENTATION_LANDSCAPE is 2.
        controller.newIntent(new Intent("com.example.PUSH")).configurationChange(landscape)
                .pause().saveInstanceState(new Bundle()).stop().restart().destroy();
        List<String> logs = logs(DcLogUtil.TAG);
        for (String expected : new String[]{"onActivityResult: 3 -1", "onNewIntent: Intent { act=com.example.PUSH }",
                "onConfigurationChanged: 2", "onPause", "onSaveInstanceState", "onStop", "onRestart", "onDestroy"}) {
            // Only membership is checked, so the callbacks may be logged in any order and among
            // other lines.
            assertTrue(expected, logs.contains(expected));
        }
    }
}
