/*
 * Shows a full-screen dialog that holds a WebView, loads a payment page and reacts to it in two
 * ways. The page's script calls the overridden bridge methods to report success or failure to the
 * SDK result callback and to close the dialog. MyWebViewClient sends any non-web link, such as a
 * payment app scheme, to an outside app. setWebUrl must be called before the dialog is first
 * shown, because onCreate reads wapurl when it builds the WebView. Both the back key and stopping
 * end in dismiss.
 */
package com.obnetia.simplepart.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obnetia.framework.httpcontroller.PayController;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.DcToast;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class simplePayment extends simpleBaseDialog {
    private String mPayType = "";
    private String mOrderId = "";
    private WebView mWebView = null;
    private boolean isFirstFinish = false;
    private boolean isLoadUri = false;
    /**
     * Page address read by loadUrl at the end of onCreate; setting it later does not change the
     * page already loaded.
     */
    private String wapurl = "";

    public simplePayment(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stores the pay type and order id; the theme constructor leaves both empty.
     */
    public simplePayment(Context context, String paytype, String orderID) {
        super(context);
        mPayType = paytype;
        mOrderId = orderID;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(mContext);
        mWebView.getSettings().setSupportMultipleWindows(true);//如果设置为false，则该WebView不会响应windo.open的js代码(html中的的button个js触发该动作)
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAppCacheEnabled(true);//启用或禁用缓存
        mWebView.getSettings().setLoadsImagesAutomatically(true);//设置加载图片
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new MyWebViewClient());
        // Overrides all four bridge methods so the page can report success, report failure or
        // close this dialog. It is registered before loadUrl below, so the bridge exists by the
        // time the page's script runs.
        mWebView.addJavascriptInterface(new simplePayJsplugin(){
            @JavascriptInterface
            public void paySuccess(){
               // 调用支付查单接口，确认支付
                PayController.checkState();
                // The success payload has state 1, an empty data object and a message. It goes to
                // the result callback with code 9, after the state check has been requested.
                JSONObject data = new JSONObject();
                try {
                    data.put("state", 1);
                    data.put("data", new JSONObject());
                    data.put("msg", "支付成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JyslSDK.getInstance().getResultCallback().onResult(9, data);
            }
            @JavascriptInterface
            public void payFail(){
                // Unlike the base class, this requests the state check before the failure toast
                // and the code 11 callback, not after them.
                PayController.checkState();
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
            }
            @JavascriptInterface
            public void backGame(){
                simplePayment.this.dismiss();
            }
            /**
             * 支付异常
             */
            @JavascriptInterface
            public void errorBackGame(){
                // Hides the progress bar on the host activity before closing the dialog.
                ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());
                simplePayment.this.dismiss();
            }
        },simplePayJsplugin.ANDROIDJSPLUG);
        mWebView.setWebChromeClient(new WebChromeClient());
        RelativeLayout.LayoutParams payViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title bar must be dropped and full screen set before setContentView, because window
        // features cannot be requested once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        simplePayView payView = new simplePayView(mContext);
        payView.setLayoutParams(payViewParams);
        // The WebView is added after the rounded white panel, so it is drawn above that panel
        // inside simplePayView.
        payView.addView(mWebView);
        setContentView(payView);
        showLoadingDialog();
        // Loads the address that setWebUrl stored before this first show.
        mWebView.loadUrl(wapurl);
    }

    public void setWebUrl(String url) {
        wapurl = url;
    }

    public String getWebUrl() {
        return wapurl;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, which dismisses, so it
        // never reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping always closes the dialog first and then destroys its WebView.
        dismiss();
        mWebView.destroy();
    }

    /**
     * Decides for each navigation whether the WebView follows the link itself or hands it to
     * another app. Returning true means the WebView does not load the link.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DcLogUtil.d("shouldOverrideUrlLoading : " + url);
            // Any scheme that does not begin with http, which also covers https, goes to an
            // outside app. For example, a weixin link opens the app that handles it; if no such
            // app is installed, startActivity throws, and the catch shows an install hint and
            // closes the dialog.
            if (!(url.startsWith("http") || url.startsWith("https"))) {//非http链接
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // The new-task flag lets the view's context start the app even when that
                    // context is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                    if (url.startsWith("weixin")) {// 判断 微信 客户端 是否 安装
                        String message = "请先安装微信，以便完成支付!";
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), message);
                        if (simplePayment.this.isShowing()){
                            simplePayment.this.dismiss();
                        }
                    } else if (url.startsWith("alipays")) {
                        String message = "请下载支付宝客户端，以便完成支付!";
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), message);
                        if (simplePayment.this.isShowing()){
                            simplePayment.this.dismiss();
                        }
                    }
                }
                // Returned for every non-web scheme, whether or not an app opened it, so the
                // WebView never tries to load such a link itself.
                return true;
            } else if (url.endsWith(".apk")) {
                closeLoadingDialog();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Reports whether some installed activity can handle the alipays scheme, by asking the package
     * manager to resolve a view intent for it.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private void showLoadingDialog() {
    }

    public void closeLoadingDialog() {
    }
}
