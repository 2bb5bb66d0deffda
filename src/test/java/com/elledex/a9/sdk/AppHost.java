/*
 * Base for the Robolectric tests. Before each test it resets the bridge's static login fields by
 * reflection and builds SdkActivity through its full lifecycle. It then wraps the result callback,
 * so every state it delivers is recorded in results and still reaches the game's own callback.
 * Tests drive the bridge and read back what the game got from log lines, and find dialogs and
 * views by type or by text. A test can call launch() again to start the activity over, as a
 * restart would, on top of the state it has built.
 */
package com.elledex.a9.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.host.DcUserCallback;
import com.obnetia.simplepart.manager.LoginManager;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches SdkActivity in Robolectric as the game's host does, and reads what the game receives.
 * The bridge's state is static and outlives one test, so each test starts from a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static final String GAME_MESSAGE = "GameMainLoop.OnPlatformMessage: ";
    protected SdkActivity activity;
    /**
     * Every state passed to the result callback since the first launch, oldest first. It is never
     * cleared, so a second launch in one test appends to it.
     */
    protected final List<Integer> results = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // These statics are reset before the activity is built, so its creation starts from them.
        // Other static state is not touched here, and a test that changes it restores it itself.
        setStatic(SDKClass.class, "m_loginInfo", null);
        setStatic(SDKClass.class, "m_firstLogin", true);
        setStatic(SDKClass.class, "m_NeedShowLogin", false);
        LoginManager.isLogin = false;
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        // Asking for permissions at the start shows as a started activity.
        shadowOf(activity).clearNextStartedActivities();
        // The callback is read only after setup, so the wrapper forwards to the one the activity's
        // creation left in place, and the game still sees every state.
        final DcResultCallback game = DcUserCallback.getResultCallback();
        DcUserCallback.setResultCallback(new DcResultCallback() {
            @Override
            public void onResult(int state, JSONObject jsonObject) {
                results.add(state);
                game.onResult(state, jsonObject);
            }
        });
    }

    /**
     * A null target means the named field must be static, and setAccessible lets private fields be
     * set. A wrong name throws NoSuchFieldException, which fails the test at setup.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** What the game received through UnitySendMessage, in order. */
    protected static List<String> gameMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Every line under that tag is taken to start with the prefix; only the prefix's
            // length is used to cut it.
            messages.add(item.msg.substring(GAME_MESSAGE.length()));
        }
        return messages;
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static Dialog latestDialog() {
        // Idling the main looper first runs any posted show calls. The dialog returned is the
        // latest one shown, which may since have closed.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Every view of that type under root, in drawing order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth first, root before its children, children by index, so callers can pick fields and
        // buttons by position.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view of that type under root that shows the text. */
    protected static <T extends TextView> T withText(View root, Class<T> type, String text) {
        for (T view : views(root, type)) {
            // contentEquals compares with any CharSequence the view holds, and the first match in
            // drawing order wins. If none matches, the test ends with an AssertionError naming the
            // type and the text.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing " + text);
    }

    protected static View content(Dialog dialog) {
        // The decor view covers the whole window, so searches include every view the dialog added.
        return dialog.getWindow().getDecorView();
    }
}
