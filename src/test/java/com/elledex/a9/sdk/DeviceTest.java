/*
 * Checks the bridge calls that reach the device and platform: analytics posts to a local HTTP
 * receiver, device and network facts set through Robolectric shadows, asset reads, clipboard,
 * started intents, window brightness, the restart alarm, permission requests and crash-report
 * records. Most tests set a shadow's value, call AndroidClass.CallMethod, and compare the string
 * answer with what the shadow was given. Posted records pass through a queued sender, so tests
 * wait for a matching record rather than taking the next one.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.obnetia.framework.util.DcLogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.PostCollector;

/** Analytics, device facts, assets, clipboard, URLs, brightness, restart, permissions, crash posts. */
public class DeviceTest extends AppHost {

    @Test
    public void postInfoSendsOneRecordWithTheParamsPairs() throws Exception {
        // Its URL goes to SetPostURL. nextRecord returns a received body, or null once none
        // arrives in time, and that null ends the loops below.
        PostCollector collector = new PostCollector();
        try {
            AndroidClass.CallMethod("SetPostURL", collector.url());
            // The suffix is appended to the package name in each record; it is cleared in finally
            // so later records carry the plain name.
            AndroidClass.CallMethod("SetAdditionalId", ".extra");
            // Items split on semicolons, each into a key and value on its colon. The item without
            // a colon does not stop the call, which still answers true.
            assertEquals("true", AndroidClass.CallMethod("PostInfo", "scene:login;step:2;broken"));
            JSONObject record = null;
            // Records that other runs queued may arrive first.
            for (String body; (body = collector.nextRecord(15)) != null; ) {
                if (body.contains("\"scene\"")) {
                    record = new JSONObject(body);
                    break;
                }
            }
            assertEquals("login", record.getString("scene"));
            assertEquals("2", record.getString("step"));
            assertEquals(activity.getPackageName() + ".extra", record.getString("package"));
            assertEquals(AndroidClass.appuuid, record.getString("uuid"));
            assertEquals(Build.MODEL, record.getString("model"));
            // These values depend on the host, so only their presence is checked.
            assertTrue(record.has("is_first") && record.has("time_c") && record.has("network") && record.has("imei"));
        } finally {
            AndroidClass.CallMethod("SetAdditionalId", "");
            collector.stop();
        }
    }

    @Test
    public void postInfoKeepsARecordWhoseSendFailed() throws Exception {
        PostCollector first = new PostCollector();
        AndroidClass.CallMethod("SetPostURL", first.url());
        AndroidClass.CallMethod("PostInfo", "case:flush");
        // Once this arrives, nothing is queued ahead of the next record.
        while (!first.nextRecord(15).contains("flush")) { }
        // Stopping the receiver leaves nothing listening at that address for the next send.
        first.stop();
        AndroidClass.CallMethod("PostInfo", "case:offline");
        // The sender tries once a second: this send fails, as nothing listens there now.
        Thread.sleep(2500);
        PostCollector second = new PostCollector();
        try {
            // Pointing the sender at a new receiver shows that the failed record was kept and
            // retried there, not dropped.
            AndroidClass.CallMethod("SetPostURL", second.url());
            String body;
            // The first record may come again, its answer having been cut off by the stop.
            while ((body = second.nextRecord(15)) != null && !body.contains("offline")) { }
            // Non-null means the loop ended on the offline record, not on running out of time.
            assertTrue(body != null);
        } finally {
            second.stop();
        }
    }

    @Test
    public void deviceFactsAreTheHostsOwn() throws Exception {
        assertEquals(Build.BRAND + ":" + Build.MODEL, AndroidClass.CallMethod("GetDeviceModel", ""));
        assertEquals(Build.MODEL, AndroidClass.CallMethod("GetDeviceMODEL", ""));
        assertEquals(Build.FINGERPRINT, AndroidClass.CallMethod("GetDeviceFINGERPRINT", ""));
        assertEquals("com.elledex.a9.sdk", AndroidClass.CallMethod("GetPackageName", ""));
        assertEquals("com.elledex.a9.sdk", AndroidClass.CallMethod("PackageName", ""));
        assertEquals("1.0.0", AndroidClass.CallMethod("GetAppVersion", ""));
        assertEquals("false", AndroidClass.CallMethod("GetSafeInset", ""));
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath() + "/", AndroidClass.CallMethod("DataPath", ""));

        // The permission has to be granted before DeviceGUID reads the id given to the telephony
        // shadow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        assertEquals("358240051111110", AndroidClass.CallMethod("DeviceGUID", ""));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network answers 1; no active network answers 2.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("1", AndroidClass.CallMethod("GetNetWorkType", ""));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("2", AndroidClass.CallMethod("GetNetWorkType", ""));

        // The broadcast is delivered once the looper idles; level 45 over scale 100 gives 0.45.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.45", AndroidClass.CallMethod("GetBattery", ""));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1610612736 bytes divided by 1048576 gives 1536, so the answer is in whole megabytes.
        memory.availMem = 1610612736L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("1536", AndroidClass.CallMethod("AvailMemory", ""));

        // ShadowStatFs takes block count, free blocks and available blocks, with 4096-byte blocks.
        // The answers follow the available count, not the free count of 10: 8 × 4096 = 32768 for
        // the data directory and 3 × 4096 = 12288 for external storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 8);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 3);
        assertEquals(String.valueOf(8L * 4096), AndroidClass.CallMethod("GetDeviceFreeSpace", ""));
        assertEquals(String.valueOf(3L * 4096), AndroidClass.CallMethod("GetSDCardFreeSpace", ""));
    }

    @Test
    public void assetsReachTheNativeSideAndTheGame() throws Exception {
        assertEquals("true", AndroidClass.CallMethod("InitAssetManager", ""));
        String config = AndroidClass.CallMethod("GetGameCfg", "");
        // The expected text is read from the asset source relative to the working directory, so
        // the test must run from the module root.
        assertEquals(new String(Files.readAllBytes(new File("src/main/assets/game_cfg").toPath()), StandardCharsets.UTF_8), config);
        assertEquals(config, AndroidClass.CallMethod("GetFileFromAsset", "game_cfg"));
        // A missing asset answers an empty string rather than failing.
        assertEquals("", AndroidClass.CallMethod("GetFileFromAsset", "no_such_asset"));
    }

    @Test
    public void clipboardKeepsTheCopiedText() {
        assertEquals("true", AndroidClass.CallMethod("ClipBoardCopy", "invite-42"));
        assertEquals("invite-42", AndroidClass.CallMethod("ClipBoardPaste", ""));
    }

    @Test
    public void openUrlStartsAViewOrAnExplicitActivity() {
        AndroidClass.CallMethod("OpenURL", "https://localhost/news");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://localhost/news", web.getDataString());

        // A comma-separated argument is split: the first part becomes the data URI and the last
        // the class name of an explicit intent.
        AndroidClass.CallMethod("OpenURL", "market://details?id=x,com.example.store,com.example.store.Main");
        Intent explicit = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=x", explicit.getDataString());
        assertEquals("com.example.store.Main", explicit.getComponent().getClassName());

        // This argument starts no activity at all.
        AndroidClass.CallMethod("OpenURL", "not,a-link");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brightnessIsSetRestoredOrRefused() {
        // A fraction is used as given. 0 becomes 1/255 rather than zero. -1 clears the override,
        // so the system setting applies again.
        AndroidClass.CallMethod("SetBrightness", "0.5");
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
        AndroidClass.CallMethod("SetBrightness", "0");
        assertEquals(1 / 255.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        AndroidClass.CallMethod("SetBrightness", "-1");
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0f);
        // The bridge does not catch a non-numeric value; its NumberFormatException reaches the
        // caller.
        try {
            AndroidClass.CallMethod("SetBrightness", "bright");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void exitAndRestartSetsTheRestartAlarmFirst() {
        SecurityManager previous = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException, so the JVM keeps
        // running. checkPermission is emptied so that installing it and restoring the previous
        // manager are allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AndroidClass.CallMethod("ExitAndRestart", "");
            fail();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        // The alarm is looked up after the exit attempt, which shows it was scheduled before the
        // exit was reached; its PendingIntent restarts SdkActivity.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SdkActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void permissionsAreAskedAndTheirResultsHandedOn() {
        // The first request is the phone-state one made during setup; the bridge call then makes
        // the record-audio request the latest.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("true", AndroidClass.CallMethod("ApplyRecordAudioPermission", ""));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        assertEquals("true", AndroidClass.CallMethod("GotoPermissionManager", ""));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elledex.a9.sdk", settings.getDataString());

        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; the activity logs the request
        // code it received.
        activity.onRequestPermissionsResult(PermissionManager.REQUEST_RECORD_AUDIO,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertTrue(logs(DcLogUtil.TAG).contains("onRequestPermissionsResult: " + PermissionManager.REQUEST_RECORD_AUDIO));
    }

    @Test
    public void buglyPostReachesTheCrashReporter() throws Exception {
        // The time makes the message unique, so a record from an earlier run cannot satisfy the
        // search.
        String message = "bugly-post-" + System.nanoTime();
        AndroidClass.CallMethod("BuglyPost", message);
        // The crash reporter keeps its records in the database of the app it was first started
        // with, which may be an earlier test's.
        for (int i = 0; i < 100; i++) {
            // Each pass runs posted main-thread work, then searches the temp directory five levels
            // deep for the reporter's database files. Up to 100 passes with 100 ms sleeps give
            // about ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            try (Stream<Path> stores = Files.find(Paths.get(System.getProperty("java.io.tmpdir")), 5,
                    (path, attributes) -> path.endsWith("bugly_db_"))) {
                for (Path store : (Iterable<Path>) stores::iterator) {
                    // ISO-8859-1 maps every byte to one char, so binary database contents decode
                    // without error and the ASCII message is found as written.
                    if (new String(Files.readAllBytes(store), StandardCharsets.ISO_8859_1).contains(message)) {
                        return;
                    }
                }
            }
            Thread.sleep(100);
        }
        fail("the crash reporter did not record " + message);
    }
}
