/*
 * Drives the simple channel's screens as a player would. Login through the bridge opens the
 * IndexDialog chooser, its buttons open the login or register dialog, and submitting sends the
 * game a request|login| message with a JSON body, read back from the game's messages. Views are
 * found by type and drawing order or by their label, so the tests depend on the dialog layouts.
 * The login state and saved accounts carry across these steps and across a second launch.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.obnetia.simplepart.manager.LoginManager;
import com.obnetia.simplepart.view.IndexDialog;
import com.obnetia.simplepart.view.LoginDialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The simple channel's login, register and logout, driven from the bridge. */
public class LoginTest extends AppHost {

    private Dialog openChooser() {
        // Login answers true and posts the chooser to the main looper, which latestDialog runs.
        assertEquals("true", AndroidClass.CallMethod("Login", ""));
        Dialog chooser = latestDialog();
        assertTrue(chooser instanceof IndexDialog);
        assertTrue(chooser.isShowing());
        return chooser;
    }

    private Dialog open(Dialog chooser, String button) {
        // Clicking a chooser button closes the chooser before the next dialog is shown.
        withText(content(chooser), Button.class, button).performClick();
        assertFalse(chooser.isShowing());
        return latestDialog();
    }

    private void submit(Dialog login, String account, String password) {
        // Fields are taken by drawing order: the first is the account and the second the password.
        List<EditText> fields = views(content(login), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        withText(content(login), Button.class, "登录").performClick();
    }

    private JSONObject lastLogin() throws Exception {
        List<String> messages = gameMessages();
        String last = messages.get(messages.size() - 1);
        // The message is also the assertion text, so a failure shows what the game last got.
        assertTrue(last, last.startsWith("request|login|"));
        return new JSONObject(last.substring("request|login|".length()));
    }

    @Test
    public void loginReachesTheGameAndIsResentOnce() throws Exception {
        Dialog chooser = openChooser();
        Dialog login = open(chooser, "登录");
        // Back returns to the chooser, whose listener survives the reopening.
        views(content(login), ImageView.class).get(0).performClick();
        Dialog again = latestDialog();
        assertTrue(again instanceof IndexDialog);
        submit(open(again, "登录"), "alice1", "pw1");

        JSONObject message = lastLogin();
        assertEquals("alice1", message.getString("uid"));
        assertEquals("100", message.getString("sdk"));
        assertEquals("100", message.getString("partnerid"));
        assertEquals(activity.getPackageName(), message.getString("packagename"));
        assertEquals(AndroidClass.appuuid, message.getString("deviceUuid"));
        assertEquals(1, message.getInt("device"));
        assertTrue(message.has("imei"));
        String session = message.getString("sess");
        // Only the session's length is fixed, at 36 characters; its value changes with each real
        // login, as checked below.
        assertEquals(36, session.length());

        // The next Login resends the cached first login without a screen, once.
        AndroidClass.CallMethod("Login", "");
        assertEquals(session, lastLogin().getString("sess"));
        // The latest dialog is still the earlier login screen, now closed, so this resend opened
        // nothing.
        assertFalse(latestDialog().isShowing());
        // A third Login shows the chooser again, and a real login then gives a session different
        // from the cached one.
        Dialog fresh = openChooser();
        submit(open(fresh, "登录"), "alice1", "pw1");
        assertNotEquals(session, lastLogin().getString("sess"));
    }

    @Test
    public void registerSignsInTheRandomAccount() throws Exception {
        Dialog register = open(openChooser(), "注册");
        List<EditText> fields = views(content(register), EditText.class);
        String account = fields.get(0).getText().toString();
        // The account row keeps 12 characters of the 14 offered.
        assertTrue(account, account.matches("DcTest[0-9a-zA-Z]{6}"));
        assertEquals("a111111", fields.get(1).getText().toString());
        withText(content(register), Button.class, "注册").performClick();

        // A successful register shows a toast and signs the offered account straight in, with no
        // login step.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(account, lastLogin().getString("uid"));
    }

    @Test
    public void failButtonLogsInAgain() {
        Dialog login = open(openChooser(), "登录");
        withText(content(login), Button.class, "失败").performClick();
        // The fail button sends state 4, reopens the chooser and sends the game nothing.
        assertEquals(Integer.valueOf(4), results.get(results.size() - 1));
        Dialog chooser = latestDialog();
        assertTrue(chooser instanceof IndexDialog);
        assertTrue(chooser.isShowing());
        assertTrue(gameMessages().isEmpty());
    }

    @Test
    public void emptyFieldsAreRefused() {
        Dialog login = open(openChooser(), "登录");
        submit(login, "", "");
        assertEquals("请输入完整的帐号密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertTrue(gameMessages().isEmpty());
    }

    @Test
    public void loginWithoutAListenerSignsNoOneIn() {
        // With no chooser listener, submitting leaves the dialog open and nobody logged in.
        IndexDialog.sIEvent = null;
        LoginDialog login = new LoginDialog(activity);
        login.show();
        submit(login, "alice1", "pw1");
        assertTrue(login.isShowing());
        assertFalse(LoginManager.isLogin);
    }

    @Test
    public void savedAccountsOutlastARestart() throws Exception {
        submit(open(openChooser(), "登录"), "alice1", "pw1");
        // A dialog built directly still saves its account, so bob2 is saved after alice1.
        LoginDialog second = new LoginDialog(activity);
        second.show();
        submit(second, "bob2", "pw2");

        // Relaunching keeps the saved accounts, and the new dialog is filled with the latest one,
        // bob2.
        launch();
        LoginDialog login = new LoginDialog(activity);
        login.show();
        List<EditText> fields = views(content(login), EditText.class);
        assertEquals("bob2", fields.get(0).getText().toString());
        assertEquals("pw2", fields.get(1).getText().toString());

        // The list shows both accounts, oldest first. Picking one fills both the account and its
        // saved password.
        withText(content(login), Button.class, "账号表").performClick();
        AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("alice1", accounts.getListView().getAdapter().getItem(0));
        assertEquals("bob2", accounts.getListView().getAdapter().getItem(1));
        assertEquals(2, accounts.getListView().getAdapter().getCount());
        shadowOf(accounts).clickOnItem(0);
        assertEquals("alice1", fields.get(0).getText().toString());
        assertEquals("pw1", fields.get(1).getText().toString());
    }

    @Test
    public void accountRowsKeepLettersAndDigitsOnly() {
        Dialog register = open(openChooser(), "注册");
        List<EditText> fields = views(content(register), EditText.class);
        EditText account = fields.get(0);
        account.setText("");
        // Characters other than letters and digits are dropped on input, and text over 12
        // characters is cut, so 16 letters become abcdefghijkl.
        account.append("ab#");
        assertEquals("ab", account.getText().toString());
        account.setText("abcdefghijklmnop");
        assertEquals("abcdefghijkl", account.getText().toString());

        // The third image is the account row's clear control.
        ImageView clear = views(content(register), ImageView.class).get(2);
        clear.performClick();
        assertEquals("", account.getText().toString());

        EditText password = fields.get(1);
        CheckBox toggle = views(content(register), CheckBox.class).get(0);
        // Each click toggles the password between visible and hidden input types.
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        toggle.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void logoutTellsTheGameToLogInAgain() {
        submit(open(openChooser(), "登录"), "alice1", "pw1");
        // Logout while signed in answers true and sends relogin. A second Logout, with no one
        // signed in, sends state 8 and no second relogin.
        assertEquals("true", AndroidClass.CallMethod("Logout", ""));
        assertEquals("relogin", gameMessages().get(gameMessages().size() - 1));
        AndroidClass.CallMethod("Logout", "");
        assertEquals(Integer.valueOf(8), results.get(results.size() - 1));
        assertEquals(1, gameMessages().stream().filter("relogin"::equals).count());
    }
}
