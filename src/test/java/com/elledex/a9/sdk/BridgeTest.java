/*
 * Calls AndroidClass.CallMethod by name with a string argument and checks the string answers. Any
 * static or shared setting a test changes is restored in finally, since AppHost's launch resets
 * only the login fields.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;

import com.obnetia.framework.host.DcCore;

import org.json.JSONObject;
import org.junit.Test;

/** The SDK's settings and state, and the calls answered as written. */
public class BridgeTest extends AppHost {

    @Test
    public void settingsAndStateAnswerThroughTheBridge() throws Exception {
        assertEquals("true", AndroidClass.CallMethod("Init", ""));
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        assertEquals("100", AndroidClass.CallMethod("GetPartnerId", ""));
        assertEquals("false", AndroidClass.CallMethod("GetGameIsTiShen", ""));

        assertEquals("true", AndroidClass.CallMethod("SetClientVer", "1.2.3"));
        assertEquals("1.2.3", SDKClass.m_ClientVer);
        try {
            AndroidClass.CallMethod("SetSdk", "200");
            AndroidClass.CallMethod("SetChannelID", "7");
            assertEquals("200", AndroidClass.CallMethod("GetSdk", ""));
            // MakeOrder returns the order as JSON carrying the current sdk and channelId, here
            // "200" and "7" from the two calls above.
            JSONObject order = new JSONObject(AndroidClass.CallMethod("MakeOrder", "{\"id\":\"1\"}"));
            assertEquals("200", order.getString("sdk"));
            assertEquals("7", order.getString("channelId"));
        } finally {
            // Both settings go back to "100" even when an assertion fails, so later tests see the
            // values they expect.
            AndroidClass.CallMethod("SetSdk", "100");
            AndroidClass.CallMethod("SetChannelID", "100");
        }
    }

    @Test
    public void reviewFlagFollowsTheInitResult() throws Exception {
        // The config changes before the second launch so that initialisation reads it; the launch
        // in @Before already ran with the old value.
        DcCore.getSdkConfig().put("is_review_new", "1");
        try {
            launch();
            assertEquals("true", AndroidClass.CallMethod("GetGameIsTiShen", ""));
        } finally {
            DcCore.getSdkConfig().put("is_review_new", "0");
        }
    }

    @Test
    public void writtenAnswersStandAndUnknownNamesAreRefused() {
        for (String name : new String[]{"UnzipStart", "UnzipFinish", "SelectServer", "ThirdPlatform",
                "OpenCreateRolePage", "GetcheckIdCard", "showIDCardDialog", "onPassKeyGameCard", "onVipLevelUp",
                "Device"}) {
            // The name is the assertion message, so a failure shows which call changed its answer;
            // Device alone answers 1.
            assertEquals(name, name.equals("Device") ? "1" : "true", AndroidClass.CallMethod(name, ""));
        }
        assertEquals("true", AndroidClass.CallMethod("ExendedFunction", "{\"param1\":\"a\"}"));
        // An unknown name answers false rather than throwing.
        assertEquals("false", AndroidClass.CallMethod("NoSuchCall", ""));
    }
}
