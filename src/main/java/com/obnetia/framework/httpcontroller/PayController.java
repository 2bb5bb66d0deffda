/*
 * Talks to the billing service for the current order. startPay stores the order in a static field
 * and builds the pay page URL. checkState later reads that same stored order to build the state
 * URL, so startPay must come first. Each URL is the pay_url setting, a path and the URL-encoded
 * bill number; for example, pay_url "base" with bill "A 1" gives "base/pay?order=A+1".
 */
package com.obnetia.framework.httpcontroller;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.host.DcCore;
import com.obnetia.openapi.JyslSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the order being paid and talks to the billing service, whose address is the setting
 * pay_url: its pay page for the order, and the order's state.
 */
public class PayController {
    /**
     * One order at a time; each startPay replaces it.
     */
    private static DcPayParam sPayParam;

    /**
     * Keeps the order and answers the billing service's pay page for it.
     */
    public static String startPay(DcPayParam payParam) {
        sPayParam = payParam;
        return serviceUrl("pay");
    }

    /**
     * Asks the billing service for the state of the order being paid and reports it through the
     * SDK's result callback: 9 when paid, 10 (waiting) when not, or when the service can't tell.
     */
    public static void checkState() {
        JSONObject data = new JSONObject();
        // Stays false on any network or parse failure, so a failed check reports 10.
        boolean paid = false;
        try {
            // The order goes into data before the request, so a check that fails later still
            // returns the bill number.
            data.put("order", sPayParam.getCpBill());
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl("state")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body as UTF-8 JSON and takes its paid flag; a missing flag
                // counts as false.
                paid = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optBoolean("paid");
            } finally {
                connection.disconnect();
            }
            // Set only when the request and the parse both succeed; after a failure, data has no
            // state field.
            data.put("state", paid ? 1 : 0);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Reported on the calling thread, whatever the outcome.
        JyslSDK.getInstance().getResultCallback().onResult(paid ? 9 : 10, data);
    }

    private static String serviceUrl(String path) {
        try {
            // A null bill number is encoded as an empty string, which gives "order=" with no
            // value.
            return DcCore.getSdkConfig().get("pay_url") + "/" + path + "?order="
                    + URLEncoder.encode(Objects.toString(sPayParam.getCpBill(), ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
