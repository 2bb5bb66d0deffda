/*
 * Requests Android runtime permissions for the Unity host and opens the app's page in the system
 * settings. Both request paths go through requestMissing, which checks each permission against the
 * current activity and asks only for those not yet granted, under a request code that tells the
 * two requests apart. The activity is looked up again on every call, and UnityPlayer's current
 * activity wins over the one given at construction. Permission results come back through
 * onRequestPermissionsResult, which passes them unchanged to the SDK facade and from there to the
 * user plug-in.
 */
package com.elledex.a9.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.obnetia.openapi.JyslSDK;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the app's runtime permissions and opens its page in the system settings.
 */
public class PermissionManager {
    /**
     * Request codes given to requestPermissions; the system hands them back in
     * onRequestPermissionsResult, so the start request and the recording request can be told apart
     * there.
     */
    public static final int REQUEST_INIT = 1001;
    public static final int REQUEST_RECORD_AUDIO = 1002;
    /**
     * Used only when UnityPlayer has no current activity.
     */
    private final Activity mActivity;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * The current host activity. This manager is built once, with whichever activity was current
     * then, so a later activity takes its place.
     */
    private Activity activity() {
        return UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : mActivity;
    }

    /**
     * Asks for each dangerous permission that the start needs and the app lacks: the phone state
     * that DeviceGUID reads. Recording is asked for only when the game wants it.
     */
    public void InitPermissions() {
        requestMissing(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_INIT);
    }

    public void ApplyRecordAudioPermission() {
        requestMissing(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
    }

    /**
     * Granted permissions are filtered out first. For example, if READ_PHONE_STATE is already
     * granted, the list stays empty and no system dialog appears, so no result arrives for that
     * call either.
     */
    private void requestMissing(String[] permissions, int requestCode) {
        Activity activity = activity();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }
    /**
     * Opens the app's page in the system settings, where the user can grant what was refused.
     */
    public void jumpPermissionPage() {
        Activity activity = activity();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings screen start in a task of its own, apart from the game's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The facade forwards this to the user plug-in, which is where the result is acted on.
        JyslSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
