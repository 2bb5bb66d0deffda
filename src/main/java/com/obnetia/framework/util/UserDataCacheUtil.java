/*
 * Saves and reads sign-in data in one private SharedPreferences file: the last account under one
 * key, and all accounts as a JSON object of name to password under another. saveLoginUser rewrites
 * the whole object on each sign-in. For example, a store of {a, b} becomes {b, a} after a signs in
 * again. The readers parse the stored value afresh on each call, so there is no cache to keep in
 * step.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts signed in on this device, oldest first, and the last one, kept in
 * SharedPreferences so that they outlast the app.
 */
public class UserDataCacheUtil {
    private static final String PREFS_NAME = "dc_user_cache";
    private static final String KEY_LAST_USER = "last_user";
    private static final String KEY_USERS = "users";

    public static void saveLoginUser(Context context, String username, String password) {
        JSONObject users = getUsers(context);
        try {
            // Removed first so that the account moves to the end of the list.
            users.remove(username);
            users.put(username, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both keys go into one apply, which commits them together in memory and writes to disk in
        // the background.
        prefs(context).edit().putString(KEY_LAST_USER, username).putString(KEY_USERS, users.toString()).apply();
    }

    /**
     * Answers "" when no one has signed in yet.
     */
    public static String getLastLoginUser(Context context) {
        return prefs(context).getString(KEY_LAST_USER, "");
    }

    public static String getPasswordByUsername(Context context, String username) {
        // An unknown name gives "" rather than null.
        return getUsers(context).optString(username, "");
    }

    /**
     * Account names mapped to their passwords, in the order they were last signed in.
     */
    static JSONObject getUsers(Context context) {
        try {
            return new JSONObject(prefs(context).getString(KEY_USERS, "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
