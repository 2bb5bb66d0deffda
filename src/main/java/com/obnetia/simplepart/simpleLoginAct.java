/*
 * Signs a user in on the device alone. login saves the account and password through
 * UserDataCacheUtil, then reports result 3 with the account as userid and a random UUID as token,
 * so every sign-in gets a new token. registerDc reports success to its callback and then signs the
 * new account in. isAuto and code do not change what happens.
 */
package com.obnetia.simplepart;

import android.content.Context;

import com.obnetia.framework.util.UserDataCacheUtil;
import com.obnetia.openapi.JyslSDK;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The simple channel's sign-in. It has no server: an account is signed in on this device, saved
 * as the last one and in the saved-accounts list, and reported to the game with a token made for
 * that sign-in.
 */
public class simpleLoginAct {
    private static final simpleLoginAct sInstance = new simpleLoginAct();

    public interface RegisterCallBack {
        void onSuccess(boolean isSuccess, String msg);
    }

    public static simpleLoginAct getInstance() {
        return sInstance;
    }

    public void login(Context context, String account, String password, boolean isAuto) {
        // Saved before reporting, so the account is already the last user when the game receives
        // result 3.
        UserDataCacheUtil.saveLoginUser(context, account, password);
        JSONObject data = new JSONObject();
        try {
            data.put("userid", account);
            data.put("token", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reported on the caller's thread.
        JyslSDK.getInstance().getResultCallback().onResult(3, data);
    }

    public void registerDc(Context context, String account, String password, String code, boolean isAuto,
                           RegisterCallBack callBack) {
        // The sign-in below saves the new account.
        callBack.onSuccess(true, "注册成功");
        login(context, account, password, isAuto);
    }
}
