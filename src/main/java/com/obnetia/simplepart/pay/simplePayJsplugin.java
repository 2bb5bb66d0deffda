/*
 * Defines the Java methods that a web payment page can call through the JavaScript bridge name
 * held in ANDROIDJSPLUG. simplePayment registers an anonymous subclass that overrides all four
 * methods.
 */
package com.obnetia.simplepart.pay;

import android.webkit.JavascriptInterface;

import com.obnetia.framework.httpcontroller.PayController;
import com.obnetia.framework.util.DcToast;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class simplePayJsplugin {
    private static final String TAG = "simplePayJsplugin";
    // js 调用android的 call name
    public static final String ANDROIDJSPLUG = "androidPayJSPlug";
    @JavascriptInterface
    public void paySuccess(){
       PayController.checkState();
    }
    @JavascriptInterface
    public void payFail(){
        JSONObject data = new JSONObject();
        try {
            data.put("state", -1);
            data.put("data", new JSONObject());
            data.put("error_msg", "支付失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String message = "支付失败";
        DcToast.showMessage(JyslSDK.getInstance().getActivity(),message);
        JyslSDK.getInstance().getResultCallback().onResult(11,data);
        PayController.checkState();
    }
    @JavascriptInterface
    public void backGame(){
    }
    /**
     * 支付异常
     */
    @JavascriptInterface
    public void errorBackGame(){
        ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
    }
}
