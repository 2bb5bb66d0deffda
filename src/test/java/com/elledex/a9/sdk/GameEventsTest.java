/*
 * Sends role and lifecycle events, service-page calls and exit through the bridge. It then checks
 * what was logged under DcLogUtil.TAG, the result states AppHost recorded, and the logo dialog's
 * timing on the paused main looper. It also checks where started plug-in intents are routed.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.plugin.activity.DcPluginActivity;
import com.prilelor.plugin.activity.DcPluginExActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Role events, service pages, exit, the logo and plug-in activities. */
public class GameEventsTest extends AppHost {
    /**
     * role_level is a JSON number while the other values are strings; the log lists the fields in
     * the order that FIELDS shows.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_power\":\"900\","
            + "\"role_level\":3,\"server_id\":\"1\",\"server_name\":\"S1\",\"role_createtime\":\"100\","
            + "\"role_leveluptime\":\"200\"}";
    /**
     * Ends just before the role_leveluptime value, which differs by event and is appended in each
     * check.
     */
    private static final String FIELDS = "role_id=r1, role_name=Hero, role_power=900, role_level=3, server_id=1, "
            + "server_name=S1, role_createtime=100, role_leveluptime=";

    @Test
    public void roleEventsReachThePlugin() {
        assertEquals("true", AndroidClass.CallMethod("CreateRole", ROLE));
        AndroidClass.CallMethod("EnterGame", ROLE);
        AndroidClass.CallMethod("LevelUpdate", ROLE);
        // Malformed data reaches the SDK with the fields read before the fault.
        AndroidClass.CallMethod("CreateRole", "{\"role_id\":\"r2\",\"role_name\":\"Mage\",\"role_level\":\"x\"}");
        AndroidClass.CallMethod("UpdateStart", "");
        AndroidClass.CallMethod("UpdateComplete", "");
        AndroidClass.CallMethod("ClickEnter", "");
        List<String> logs = logs(DcLogUtil.TAG);
        // createRole and enterGame log role_leveluptime as null although ROLE carries 200; only
        // roleUpLevel passes it on.
        assertTrue(logs.contains("createRole: " + FIELDS + "null"));
        assertTrue(logs.contains("enterGame: " + FIELDS + "null"));
        assertTrue(logs.contains("roleUpLevel: " + FIELDS + "200"));
        // Here role_power is absent, the unparseable level comes out as 0, and nothing after it is
        // set.
        assertTrue(logs.contains("createRole: role_id=r2, role_name=Mage, role_power=null, role_level=0, "
                + "server_id=null, server_name=null, role_createtime=null, role_leveluptime=null"));
        String empty = "role_id=null, role_name=null, role_power=null, role_level=0, server_id=null, "
                + "server_name=null, role_createtime=null, role_leveluptime=null";
        // Calls with an empty argument log every string field as null and the level as 0.
        assertTrue(logs.contains("CheckUpdateStart: " + empty));
        assertTrue(logs.contains("CheckUpdateFinish: " + empty));
        assertTrue(logs.contains("ClickEnterGameButton: " + empty));
    }

    @Test
    public void servicePagesGetTheSettingsGameIdAndPackage() {
        assertEquals("true", AndroidClass.CallMethod("OpenSurvey", ""));
        assertEquals("true", AndroidClass.CallMethod("MakeComplaints", ""));
        List<String> logs = logs(DcLogUtil.TAG);
        // GameId comes from the SDK settings and GamePkg is the app's package.
        assertTrue(logs.contains("Questionnaire: {GameId=1001, GamePkg=com.elledex.a9.sdk}"));
        assertTrue(logs.contains("callMessage"));
    }

    @Test
    public void exitAndTheBackKeyAreTakenByTheSdk() {
        // ExitSDK answers false and sends state 14 to the result callback. The back key sends 14
        // again, and neither reaches the game as a tryexitMessage.
        assertEquals("false", AndroidClass.CallMethod("ExitSDK", ""));
        assertEquals(Collections.singletonList(14), results);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(java.util.Arrays.asList(14, 14), results);
        assertFalse(gameMessages().contains("tryexitMessage"));
    }

    @Test
    public void logoShowsForItsTimeThenCloses() {
        SDKClass.ShowLogo(activity);
        Dialog logo = latestDialog();
        assertTrue(logo.isShowing());
        assertNotNull(views(content(logo), ImageView.class).get(0).getDrawable());
        // The looper is paused, so time moves only when idled. The logo is still up at 2900 ms and
        // gone by 3100 ms, closing about three seconds after it was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(logo.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(logo.isShowing());

        final List<String> finished = new ArrayList<>();
        // The 500 ms duration ends within the 600 ms idled, and the listener gets the logo type
        // with code 0.
        JyslSDK.getInstance().showLogo(activity, "logopic", 500, (logoType, code) -> finished.add(logoType + " " + code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.singletonList("logopic 0"), finished);
    }

    @Test
    public void pluginIntentsAreRoutedToTheirHostActivity() {
        // An intent naming this class in its activity extra goes to DcPluginExActivity and any
        // other name goes to DcPluginActivity. An intent without the extra keeps no component.
        activity.startActivity(new Intent().putExtra("activity", "com.geetest.onelogin.activity.OneLoginActivity"));
        assertEquals(DcPluginExActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.startActivityForResult(new Intent().putExtra("activity", "com.example.PluginScreen"), 5);
        assertEquals(DcPluginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW));
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
