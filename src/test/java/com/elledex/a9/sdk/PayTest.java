/*
 * Drives the pay flow against a local BillingService. Each test gets a fresh service and its own
 * order id, and points the SDK's pay_url setting at that service. It then places an order through
 * AndroidClass.CallMethod("Buy") and works the pay dialog's WebView by calling the page's bridge
 * methods through reflection. Paid state lives only in the BillingService, so a test sets what the
 * bridge will find by calling markPaid between page calls. Outcomes are read from the shared
 * results list, shown dialogs, toasts and the intents the activity started.
 */
package com.elledex.a9.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnetia.framework.host.DcCore;
import com.obnetia.simplepart.pay.simplePayJsplugin;
import com.obnetia.simplepart.pay.simplePayment;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BillingService;

/** Orders, and payment through the simple channel's pay dialog. */
public class PayTest extends AppHost {
    /**
     * Created in startBilling and stopped in stopBilling, so no paid order carries over from one
     * test to the next.
     */
    private BillingService billing;
    private String orderId;

    @Before
    public void startBilling() throws Exception {
        billing = new BillingService();
        // This must be set before any Buy, since the dialog's URL is this address followed by
        // /pay?order= and the order id.
        DcCore.getSdkConfig().put("pay_url", billing.url());
        // nanoTime gives each test its own id, such as A123456789, so a markPaid call matches only
        // this test's order.
        orderId = "A" + System.nanoTime();
    }

    @After
    public void stopBilling() {
        billing.stop();
    }

    /**
     * Places one fully filled order for orderId, which must answer "true", and returns the newest
     * dialog; the cast throws if that dialog is not a simplePayment.
     */
    private simplePayment buy() throws Exception {
        JSONObject order = new JSONObject().put("order", orderId).put("item_id", "7").put("item_name", "Gems")
                .put("item_desc", "60 gems").put("server_id", "1").put("server_name", "S1").put("role_id", "r1")
                .put("role_name", "Hero").put("role_level", 3).put("viplevel", "0").put("item_price", 6.0);
        assertEquals("true", AndroidClass.CallMethod("Buy", order.toString()));
        return (simplePayment) latestDialog();
    }

    /**
     * Acts like a button press on the pay page: it takes the object registered under ANDROIDJSPLUG
     * on the dialog's first WebView and invokes the named public no-argument method on it.
     * setAccessible lets the call through even when the bridge's class itself is not public.
     */
    private static void page(simplePayment payment, String call) throws Exception {
        WebView web = views(content(payment), WebView.class).get(0);
        Object bridge = shadowOf(web).getJavascriptInterface(simplePayJsplugin.ANDROIDJSPLUG);
        Method method = bridge.getClass().getMethod(call);
        method.setAccessible(true);
        method.invoke(bridge);
    }

    @Test
    public void makeOrderAnswersTheOrderOrNothing() throws Exception {
        // An order with an id comes back with that id, device 1 and the keys channelId, sdk and
        // imei; JSON without an id key gives the empty object instead.
        JSONObject order = new JSONObject(AndroidClass.CallMethod("MakeOrder", "{\"id\":\"12\"}"));
        assertEquals("12", order.getString("id"));
        assertEquals(1, order.getInt("device"));
        assertTrue(order.has("channelId") && order.has("sdk") && order.has("imei"));
        assertEquals("{}", AndroidClass.CallMethod("MakeOrder", "{\"item\":\"12\"}"));
    }

    @Test
    public void buyOpensTheOrdersPayPageOnce() throws Exception {
        simplePayment payment = buy();
        assertTrue(payment.isShowing());
        assertEquals(billing.url() + "/pay?order=" + orderId, payment.getWebUrl());
        WebView web = views(content(payment), WebView.class).get(0);
        assertEquals(payment.getWebUrl(), shadowOf(web).getLastLoadedUrl());

        // A second Buy for the same order, made while its dialog still shows, must leave the
        // shown-dialog count unchanged.
        int shown = ShadowDialog.getShownDialogs().size();
        buy();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // An order without an id is paid like any other, with the id as read (none).
        assertEquals("true", AndroidClass.CallMethod("Buy", "{\"item_id\":\"gem60\",\"item_price\":6.0}"));
        simplePayment unnamed = (simplePayment) latestDialog();
        // Unlike the repeat above, a different order opens a new dialog even though the first one
        // is still showing.
        assertTrue(unnamed != payment && unnamed.isShowing());
        assertEquals(billing.url() + "/pay?order=", unnamed.getWebUrl());
        page(unnamed, "paySuccess");
        // Here paySuccess on an unpaid order records 10 then 9, the same sequence the next test
        // expects.
        assertEquals(Arrays.asList(10, 9), results);
    }

    @Test
    public void pageCallsReportTheConfirmedState() throws Exception {
        simplePayment payment = buy();
        page(payment, "paySuccess");
        assertEquals(Arrays.asList(10, 9), results);

        // Cleared so the next assertion sees only what payFail adds.
        results.clear();
        // The order is paid at the service before payFail runs; in that state the test expects 9
        // then 11 and the failure toast.
        billing.markPaid(orderId);
        page(payment, "payFail");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(9, 11), results);

        page(payment, "backGame");
        assertFalse(payment.isShowing());
    }

    @Test
    public void pluginOutsideTheDialogConfirmsWithTheBillingService() throws Exception {
        // The dialog is dismissed, so the plugin below is created on its own rather than taken
        // from a WebView.
        buy().dismiss();
        simplePayJsplugin plugin = new simplePayJsplugin();
        plugin.paySuccess();
        billing.markPaid(orderId);
        plugin.paySuccess();
        // Across both calls, one before and one after markPaid, results must end as exactly 10, 9.
        assertEquals(Arrays.asList(10, 9), results);

        simplePayment payment = buy();
        page(payment, "errorBackGame");
        assertFalse(payment.isShowing());
    }

    @Test
    public void linksLeaveThePageThroughIntents() throws Exception {
        simplePayment payment = buy();
        WebView web = views(content(payment), WebView.class).get(0);
        // The client is called directly rather than through page loads; its boolean tells whether
        // it took the URL over from the WebView.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The .apk link goes out as an ACTION_VIEW intent carrying the same URL and counts as
        // handled, while the pay page URL is left to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/app.apk"));
        Intent apk = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("http://localhost/app.apk", apk.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, billing.url() + "/pay"));

        // With activity checking on, Robolectric throws when no activity resolves an intent, so
        // the weixin: link finds no handler; the client must then show the install-first toast and
        // close the dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("请先安装微信，以便完成支付!", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isShowing());
    }
}
