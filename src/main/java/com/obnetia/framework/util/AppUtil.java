/*
 * Lists the saved accounts as UserData, built from the name-to-password JSON that
 * UserDataCacheUtil keeps. An empty or unreadable store gives an empty list.
 */
package com.obnetia.framework.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class AppUtil {
    /**
     * Every account saved on this device, with its password.
     */
    public static ArrayList<UserData> getAllUserData(Context context) {
        ArrayList<UserData> list = new ArrayList<>();
        JSONObject users = UserDataCacheUtil.getUsers(context);
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            String name = it.next();
            list.add(new UserData(name, users.optString(name)));
        }
        return list;
    }
}
