/*
 * Single callback through which every SDK outcome reaches the game, as a state code plus JSON
 * data.
 */
package com.obnetia.framework.callback;

import org.json.JSONObject;

/**
 * Receives the SDK's results: 1/2 init, 3/4 login, 7/8 logout, 9/10/11/13 pay, 14 game exit.
 */
public interface DcResultCallback {
    void onResult(int state, JSONObject jsonObject);
}
