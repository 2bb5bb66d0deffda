/*
 * Static bridge between the game and the JyslSDK: its public methods drive the SDK and return
 * strings, and the SDK reports back through one callback that switches on numeric state codes.
 * Init, called from SdkActivity.onCreate, installs that callback before starting the SDK. A login
 * result is turned into JSON and passed to AndroidClass.OnMessage by SendLogin. The data from the
 * first login is also cached, so a later Login call can replay it once without opening the SDK
 * login again. The lifecycle methods only forward to the SDK, and the static fields hold state
 * shared by all of these paths.
 */
package com.elledex.a9.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.callback.DcResultCallback;
import com.obnetia.framework.callback.IShowLogoCallBack;
import com.obnetia.openapi.JyslSDK;
import com.unity3d.player.UnityPlayer;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKClass {
    /**
     * Becomes true only on init success (state 1) and is never reset in this class.
     */
    public static boolean m_InitComplete;
    /**
     * Set by the first Login call so that an init success arriving later calls Login again; it is
     * never cleared.
     */
    private static boolean m_NeedShowLogin;
    public static String m_ClientVer = "";
    /**
     * AndroidPostThread reads this on every send, so a change takes effect from the next POST.
     */
    public static String m_strPostURL = "http://post.example:6043";
    private static String m_orderNumber = "0";
    private static String m_channelId = "100";
    private static String m_gameId = "";
    private static String userid = "";
    private static String m_sdk = "100";
    /**
     * Holds data from the first successful login. Login replays it once and then clears it, and
     * logout clears it too.
     */
    private static JSONObject m_loginInfo;
    private static boolean m_firstLogin = true;
    private static boolean m_isTishen = false;
    public SDKClass() {
        super();
    }
    public static void Init(final Activity app, final Bundle saveInstanceState)
    {
        // The callback is set before init is called so that the init result itself reaches it.
        JyslSDK.getInstance().setResultCallback(new DcResultCallback() {
            @Override
            public void onResult(int state,JSONObject jsonObject) {
                switch (state) {
                    case 1:
                        showToast("Init Success" +jsonObject.toString());
                        m_InitComplete = true;
                        // optInt gives 0 for a missing or non-numeric key, so such a response
                        // leaves m_isTishen false.
                        if (jsonObject.optInt("is_review_new") == 0) {
                            m_isTishen = false;
                        }else{
                            m_isTishen = true;
                        }
                        // Covers a Login call made before init finished.
                        if(m_NeedShowLogin)
                        {
                            Login();
                        }
                        break;
                    case 2:
                        showToast("Init Failed");
                        // Each init failure calls init again directly.
                        JyslSDK.getInstance().init(UnityPlayer.currentActivity);
                        break;
                    case 3:
                        showToast("Login Success:" + jsonObject.toString());
                        try {
                            // This local hides the static userid field, which stays unchanged.
                            String userid = jsonObject.getString("userid");
                            String token = jsonObject.getString("token");
                            showToast("userid:" + userid + " token:" + token);
                            JSONObject loginini = new JSONObject();
                            loginini.put("sess", token);
                            loginini.put("uid", userid);
                            loginini.put("sdk", m_sdk);
                            loginini.put("partnerid", JyslSDK.getInstance().getSdkPartnerid());
                            loginini.put("packagename", UnityPlayer.currentActivity.getPackageName());
                            // Only the first success is cached. The same object is then sent, and
                            // SendLogin adds the device keys to it in place, so the cached copy
                            // carries them too.
                            if (m_firstLogin) {
                                m_firstLogin = false;
                                m_loginInfo = loginini;
                            }
                            SendLogin("login", loginini);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        showToast("Login Failed");
                        // A failed login calls Login again; with no cached data, this opens the
                        // SDK login once more.
                        Login();
                        break;
                    case 7:
                        showToast("Logout Success");
                        // Clearing the cache makes the next Login go to the SDK instead of
                        // replaying old data.
                        m_loginInfo = null;
                        AndroidClass.OnMessage("relogin");
                        break;
                    case 8:
                        showToast("Logout Failed");
                        break;
                    case 10:
                        showToast("Pay Wait");
                        break;
                    case 9:
                        int isSucc = 1;
                        try {
                            isSucc = jsonObject.optInt("state");
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        showToast("Pay Success:" + jsonObject.toString());
                        break;
                    case 11:
                        showToast("Pay Failed");
                        break;
                    case 13:
                        showToast("Pay Cancel");
                        break;
                    case 14:
                        showToast("Game Exit");
                        break;
                    case 16:
                        showToast("查询实名认证结果: " + jsonObject.toString());
                        break;
                    case 17:
                        showToast("实名认证结果: " + jsonObject.toString());
                        break;
                }
            }
        });
        JyslSDK.getInstance().init(UnityPlayer.currentActivity);
        // onCreate is forwarded after init, with the bundle the activity received.
        JyslSDK.getInstance().onCreate(saveInstanceState);
    }

    public static String GetGameId() {
        return m_gameId;
    }

    /**
     * Reports the flag as the string "true" or "false", not as a boolean.
     */
    public static String InitComplete()
    {
        if(m_InitComplete)
            return "true";
        else
            return "false";
    }

    /**
     * Each lifecycle method here ignores its Activity argument and forwards to the SDK singleton;
     * SdkActivity calls them from its matching callbacks.
     */
    public static void Start(Activity activity) {
        JyslSDK.getInstance().onStart();
    }

    public static void Pause(Activity activity) {
        JyslSDK.getInstance().onPause();
    }

    public static void Resume(Activity activity) {
        JyslSDK.getInstance().onResume();
    }

    public static void Destroy(Activity activity) {
        JyslSDK.getInstance().onDestroy();
    }

    public static void Stop(Activity activity) {
        JyslSDK.getInstance().onStop();
    }

    public static void Restart(Activity activity) {
        JyslSDK.getInstance().onRestart();
    }

    public static void SaveInstanceState(Activity activity,Bundle bundle) {
        JyslSDK.getInstance().onSaveInstanceState(bundle);
    }

    public static void NewIntent(Activity activity, Intent intent) {
        JyslSDK.getInstance().onNewIntent(intent);
    }

    public static void ActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    public static void ConfigurationChanged(Activity activity, Configuration configuration) {
        JyslSDK.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * Returns "false" at once, before the posted task runs, so the return value says nothing about
     * the exit. On the UI thread, if onBackPressed returns false, "tryexitMessage" goes to
     * AndroidClass.OnMessage.
     */
    public static String ExitSDK() {
        JyslSDK.getInstance().setIsCpExitGame(false);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isExit = JyslSDK.getInstance().onBackPressed();

                if(!isExit)
                {
                    AndroidClass.OnMessage("tryexitMessage");
                }
            }
        });
        return "false";

    }

    /**
     * Replays the cached first login if there is one, updating its sdk key to the current m_sdk;
     * otherwise it opens the SDK login. Example: after the first login is cached, one Login call
     * sends that data and clears the cache, and the next Login calls JyslSDK.login.
     */
    public static String Login() {
        m_NeedShowLogin = true;
        if (m_loginInfo != null) {
            try {
                m_loginInfo.put("sdk", m_sdk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKClass.SendLogin("login", m_loginInfo);
            m_loginInfo = null;
            return "true";
        }
        JyslSDK.getInstance().login();
        return "true";
    }

    public static String Logout() {
        JyslSDK.getInstance().logout();
        return  "true";
    }

    /**
     * A missing or mistyped key throws JSONException, which is only printed. Fields set before
     * that key keep their values, the rest are left unset, and createRole is still called.
     * Example: without "server_name", id, name, power, level and server id are set, but server
     * name and create time are not.
     */
    public static String CreateRole(String roleInfo) {
        DcRoleParam roleParam = new DcRoleParam();
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            roleParam.setRoleId(jsonObject.getString("role_id"));//角色ID
            roleParam.setRoleName(jsonObject.getString("role_name"));//角色名
            roleParam.setRolePower(jsonObject.getString("role_power"));//战力
            roleParam.setRoleLevel(jsonObject.getInt("role_level"));//角色等级
            roleParam.setServerId(jsonObject.getString("server_id"));//服务器ID
            roleParam.setServerName(jsonObject.getString("server_name"));//服务器名
            roleParam.setRoleCreateTime(jsonObject.getString("role_createtime"));//角色创建时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().createRole(roleParam);
        return "true";
    }

    /**
     * Same parsing and partial-fill rule as CreateRole, but the result goes to enterGame.
     */
    public static String EnterGame(String roleInfo) {
        DcRoleParam roleParam = new DcRoleParam();
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            roleParam.setRoleId(jsonObject.getString("role_id"));//角色ID
            roleParam.setRoleName(jsonObject.getString("role_name"));//角色名
            roleParam.setRoleLevel(jsonObject.getInt("role_level"));//角色等级
            roleParam.setRolePower(jsonObject.getString("role_power"));//战力
            roleParam.setServerId(jsonObject.getString("server_id"));//服务器ID
            roleParam.setServerName(jsonObject.getString("server_name"));//服务器名
            roleParam.setRoleCreateTime(jsonObject.getString("role_createtime"));//角色创建时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().enterGame(roleParam);
        return "true";
    }

    /**
     * This method and the next two each pass a new DcRoleParam with no fields set.
     */
    public static String UpdateStart() {
        DcRoleParam roleParam = new DcRoleParam();
        JyslSDK.getInstance().CheckUpdateStart(roleParam);
        return "true";
    }

    public static String UpdateComplete() {
        DcRoleParam roleParam = new DcRoleParam();
        JyslSDK.getInstance().CheckUpdateFinish(roleParam);
        return "true";
    }

    public static String ClickEnter() {
        DcRoleParam roleParam = new DcRoleParam();
        JyslSDK.getInstance().ClickEnterGameButton(roleParam);
        return "true";
    }

    /**
     * Works like CreateRole, also reads the level-up time, and the result goes to roleUpLevel.
     */
    public static String LevelUpdate(String roleInfo) {
        DcRoleParam roleParam = new DcRoleParam();
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            roleParam.setRoleId(jsonObject.getString("role_id"));//角色ID
            roleParam.setRoleName(jsonObject.getString("role_name"));//角色名
            roleParam.setRoleLevel(jsonObject.getInt("role_level"));//角色等级
            roleParam.setRolePower(jsonObject.getString("role_power"));//战力
            roleParam.setServerId(jsonObject.getString("server_id"));//服务器ID
            roleParam.setServerName(jsonObject.getString("server_name"));//服务器名
            roleParam.setRoleCreateTime(jsonObject.getString("role_createtime"));//角色创建时间
            roleParam.setRoleLevelTime(jsonObject.getString("role_leveluptime"));//角色升级时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().roleUpLevel(roleParam);
        return "true";
    }

    public static void ShowLogo(Activity activity){
        JyslSDK.getInstance().showLogo(activity, "logopic", 3000, new IShowLogoCallBack() {

            @Override
            public void onFinished(String logoType, int code) {

            }

        });
    }

    /**
     * Reads "id" from the JSON string and returns a new JSON string with that id plus device 1,
     * the current channel id, the sdk value and the device id. Example: {"id":"7"} with unchanged
     * settings gives id "7", device 1, channelId "100", sdk "100" and the imei. Bad JSON or a
     * missing id is only printed, and the result is "{}".
     */
    public static String MakeOrder(String itemIndex) {
        JSONObject jNo = new JSONObject();

        try {
            JSONObject json = new JSONObject(itemIndex);

            itemIndex = json.getString("id");
            jNo.put("id", itemIndex);
            jNo.put("device", 1);
            jNo.put("channelId", m_channelId);
            jNo.put("sdk", m_sdk);
            jNo.put("imei", AndroidClass.DeviceGUID());
        } catch (JSONException ee) {
            ee.printStackTrace();
        }
        return jNo.toString();
    }

    /**
     * A JSONException stops filling payParam, and orderId stays "" unless "order" was read before
     * the error.
     */
    public static String Buy(String orderInfo) {
        String orderId = "";
        DcPayParam payParam = new DcPayParam();
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            payParam.setCpBill(jsonObject.getString("order"));//游戏订单号
            payParam.setProductId(jsonObject.getString("item_id"));//商品ID
            payParam.setProductName(jsonObject.getString("item_name"));//商品名
            payParam.setProductDesc(jsonObject.getString("item_desc"));//商品描述
            payParam.setServerId(jsonObject.getString("server_id"));//服务器ID
            payParam.setServerName(jsonObject.getString("server_name"));//服务器名字
            payParam.setRoleId(jsonObject.getString("role_id"));//角色ID
            payParam.setRoleName(jsonObject.getString("role_name"));//角色名字
            payParam.setRoleLevel(jsonObject.getInt("role_level"));//角色等级
            payParam.setVip(jsonObject.getString("viplevel"));//VIP等级
            payParam.setPrice((float)jsonObject.getDouble("item_price"));//商品单价
            payParam.setExtension(jsonObject.getString("order"));//应用附加数据，用于支付结果通知,透传参数
            orderId = jsonObject.getString("order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged before the duplicate check, so repeated requests are logged too.
        AndroidClass.PostInfo("Charge:Call Sdk Charge Order" + orderId);
        // Skip a repeated request for the same order
        if(!orderId.equals(m_orderNumber))
        {
            // Only the last order id is kept. Example: orders A, A, B, A call pay for the first A,
            // for B and for the last A.
            m_orderNumber = orderId;
            JyslSDK.getInstance().pay(payParam);
        }
        return "true";
    }

    public static String ThirdPlatform() {
        return "true";
    }

    /**
     * SdkActivity's getResources and getClassLoader return whatever the SDK returns from these
     * two.
     */
    public static Resources getResources(final Application app, final Resources res) {
        return JyslSDK.getInstance().getResources(app, res);
    }

    public static ClassLoader getClassLoader(final Application app, final ClassLoader classLoader) {
        return JyslSDK.getInstance().getClassLoader(app, classLoader);
    }

    public static String InitFromGame() {
        return "true";
    }

    /**
     * MakeOrder reads this on each call.
     */
    public static String SetChannelID(String channelId)
    {
        m_channelId = channelId;
        return "true";
    }

    public static String ChannelID()
    {
        return  m_channelId;
    }

    /**
     * Read when login JSON is built, when Login replays the cache and by MakeOrder, so a change
     * affects the next of these.
     */
    public static String SetSdk(String sdk)
    {
        m_sdk = sdk;
        return "true";
    }

    public static String GetSdk()
    {
        return  m_sdk;
    }

    public static String SelectServer() {
        return "true";
    }

    public static String GetPartnerId(){return JyslSDK.getInstance().getSdkPartnerid();}

    /**
     * False until init succeeds, then taken from is_review_new on each init success.
     */
    public static boolean GetIsTiShen(){return m_isTishen;}

    public static String UnzipStart() {
        return "true";
    }

    public static String UnzipFinish() {
        return "true";
    }

    private static void showToast(String msg) {
    }

    /**
     * Reuses one Toast across calls and only updates its text and duration, instead of creating a
     * new one each time.
     */
    private static void showPayToast(String msg) {
        if(paytoast == null){
            paytoast = Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_SHORT);
        }else{
            paytoast.setDuration(Toast.LENGTH_SHORT);
            paytoast.setText(msg);
        }
        paytoast.show();
    }
    /**
     * Adds device 1, the device id and AndroidClass.appuuid to json in place, then passes
     * "request|" + path + "|" + the JSON text to AndroidClass.OnMessage; path "login" gives
     * "request|login|{...}". Because json is changed in place, the caller's object keeps these
     * keys.
     */
    static void SendLogin(String path, JSONObject json) {
        try {
            json.put("device", 1);
            json.put("imei", AndroidClass.DeviceGUID());
            json.put("deviceUuid", AndroidClass.appuuid);
        } catch (JSONException ee) {
            ee.printStackTrace();
        }
        AndroidClass.OnMessage("request|" + path + "|" + json.toString());
    }
    static Toast toast;
    static Toast paytoast;

    /**
     * A TreeMap keeps its keys sorted, so GameId comes before GamePkg in the map given to
     * Questionnaire.
     */
    public static String OpenSurvey(){
        String strGameId = JyslSDK.getInstance().getGameId();
        String strGamePkg = JyslSDK.getInstance().getGamePkg();
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("GameId", strGameId);
        parameters.put("GamePkg", strGamePkg);
        JyslSDK.getInstance().Questionnaire(parameters);
        return "true";
    }
    public static String MakeComplaints(){
        JyslSDK.getInstance().callMessage();
        return "true";
    }
    public static String GetPackageName(){
        return UnityPlayer.currentActivity.getPackageName();
    }


    public static String onPassKeyGameCard(String str)
    {
        return "true";
    }

    public static String GetcheckIdCard(String str)
    {
        return "true";
    }

    public static String showIDCardDialog(String str)
    {
        return "true";
    }

    public static String OpenCreateRolePage(String str)
    {
        return "true";
    }

    public static String onVipLevelUp(String str)
    {
        return "true";
    }

    public static String GameCenter()
    {
        return "true";
    }
    public static String ExtendedFunction(String str)
    {
        String stParam1 = "";
        String stParam2 = "";
        try {
            JSONObject json = new JSONObject(str);
            stParam1 = json.optString("param1");
            stParam2 = json.optString("param2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "true";
    }
}
