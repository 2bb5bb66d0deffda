/*
 * Bridges a Unity game to Android. Unity calls the static CallMethod with a method name and one
 * string parameter, and a static helper answers with a string, mostly "true", "false", a number or
 * a path. Many helpers hand straight off to SDKClass. The rest read device state such as battery,
 * memory, storage, network, IP, display cutout, clipboard and asset files through
 * UnityPlayer.currentActivity, so that activity must exist before they run. Battery values come
 * from a broadcast receiver into shared static fields, PostInfo queues JSON records on one lazily
 * started AndroidPostThread, and OnMessage pushes text back into Unity.
 */
package com.elledex.a9.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidClass extends Activity{

    static {
        // Both libraries load in the static initializer, so the native SetAssetManager and
        // LuaSetAssetManager are bound before InitAssetManager can call them; if a library is
        // missing, class initialization fails.
        System.loadLibrary("lzma");
        System.loadLibrary("tolua");
    }

    //性能
    private static int curBattery = 0;
    /**
     * Starting at 0 of 100 means GetBattery reports "0.0" until the receiver has seen its first
     * battery broadcast.
     */
    private static int maxBattery = 100;
    /**
     * Only fills curBattery and maxBattery once something registers it for battery-changed
     * intents; nothing in this class registers it.
     */
    public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Missing extras fall back to level 0 and scale 100, so the divisor in GetBattery
                // stays nonzero unless the intent itself carries scale 0.
                curBattery = intent.getIntExtra("level", 0);
                maxBattery = intent.getIntExtra("scale", 100);
            }
        }
    };

    /**
     * Created during class initialization, so it captures whatever UnityPlayer.currentActivity
     * holds at that moment, which is null if the class loads before Unity sets the activity.
     */
    public static PermissionManager _permissionManager = new PermissionManager(UnityPlayer.currentActivity);

    //Unity 静态调用reflect方法
    public static String CallMethod(String method, String param)
    {
        // Every name that breaks out of the switch returns "false". That covers unknown names and
        // BuglyPost (even after posting); ExitSDK answers "false" too.
        String result = "false";
        // Keys are matched exactly and case-sensitively, so Unity must send "ExendedFunction"
        // spelled that way to reach ExtendedFunction; "GetDeviceMODEL" gives the bare model while
        // "GetDeviceModel" gives brand and model.
        switch (method) {
            case "InitAssetManager":
                return InitAssetManager();
            case "GetFileFromAsset":
                return GetFileFromAsset(param);
            case "AvailMemory":
                return AvailMemory(param);
            case "GetPackageName":
                return GetPackageName();
            case "GetPartnerId":
                return GetPartnerId();
            case "Login":
                return Login();
            case "Init":
                return Init(param);
            case "Logout":
                return Logout();
            case "SetClientVer":
                return SetClientVer(param);
            case "ExitSDK":
                return ExitSDK();
            case "MakeOrder":
                return MakeOrder(param);
            case "OpenCreateRolePage":
                return OpenCreateRolePage(param);
            case "CreateRole":
                return CreateRole(param);
            case "SetSdk":
                return SetSdk(param);
            case "SetAdditionalId":
                return SetAdditionalId(param);
            case "GetSdk":
                return GetSdk();
            case "GetDeviceModel":
                return GetDeviceModel();
            case "GetDeviceMODEL":
                return android.os.Build.MODEL;
            case "GetDeviceFINGERPRINT":
                return Build.FINGERPRINT;
            case "PackageName":
                return PackageName(param);
            case "SetPostURL":
                return SetPostURL(param);
            case "EnterGame":
                return EnterGame(param);
            case "LevelUpdate":
                return LevelUpdate(param);
            case "GetBattery":
                return GetBattery();
            case "SetBrightness":
                return SetBrightness(param);
            case "PostInfo":
                return PostInfo(param);
            case "GetDeviceFreeSpace":
                return GetDeviceFreeSpace();
            case "GetSDCardFreeSpace":
                return GetSDCardFreeSpace();
            case "UnzipStart":
                return UnzipStart(param);
            case "UnzipFinish":
                return UnzipFinish(param);
            case "ExendedFunction":
                return ExtendedFunction(param);
            case "OpenSurvey":
                return OpenSurvey();
            case "MakeComplaints":
                return MakeComplaints();
            case "OpenURL":
                return OpenURL(param);
            case "DataPath":
                return DataPath();
            case "ClickEnter":
                return ClickEnter(param);
            case "GetNetWorkType":
                return GetNetWorkType();
            case "GetcheckIdCard":
                return GetcheckIdCard(param);
            case "showIDCardDialog":
                return showIDCardDialog(param);
            case "onPassKeyGameCard":
                return onPassKeyGameCard(param);
            case "ExitAndRestart":
                return ExitAndRestart(param);
            case "ApplyRecordAudioPermission":
                // Answers "true" without looking at any outcome of the permission request.
                _permissionManager.ApplyRecordAudioPermission();
                return "true";
            case "ClipBoardPaste":
                return ClipBoardPaste(param);
            case "ClipBoardCopy":
                return ClipBoardCopy(param);
            case "DeviceGUID":
                return DeviceGUID();
            case "GetGameIsTiShen":
                return GetGameIsTiShen();
            case "GotoPermissionManager":
                return GotoPermissionManager();
            case "GetAppVersion":
                return GetAppVersion();
            case "GetGameCfg":
                return GetGameCfg();
            case "Device":
                return Device();
            case "GetSafeInset":
                return GetSafeInset();
            case "UpdateStart":
                return UpdateStart(param);
            case "UpdateComplete":
                return UpdateComplete(param);
            case "ThirdPlatform":
                return ThirdPlatform();
            case "onVipLevelUp":
                return onVipLevelUp(param);
            case "SetChannelID":
                return SetChannelID(param);
            case "Buy":
                return Buy(param);
            case "InitComplete":
                return InitComplete(param);
            case "BuglyPost":
                BuglyPost(param);
                break;
            case "SelectServer":
                return SelectServer(param);

            default:
                break;
        }

        return result;
    }

    //远程Bugly
    private static void BuglyPost(String message)
    {
        // Wraps the text in a new Throwable so Bugly records it as a caught exception; the stack
        // trace it carries is that of this call.
        CrashReport.postCatchedException(new Throwable(message));
    }

    public static void OnMessage(String message)
    {
        // Null messages are dropped; anything else goes to the OnPlatformMessage method of the
        // GameMainLoop object on the Unity side.
        if(message != null)
            UnityPlayer.UnitySendMessage("GameMainLoop", "OnPlatformMessage", message);
    }

    public static String DataPath() {
        if(UnityPlayer.currentActivity != null) {
            String path;
            // Prefers app-specific external storage and falls back to internal files when
            // getExternalFilesDir returns null.
            if (UnityPlayer.currentActivity.getExternalFilesDir(null) != null)
                path = UnityPlayer.currentActivity.getExternalFilesDir(null).getAbsolutePath();
            else
                path = UnityPlayer.currentActivity.getFilesDir().getAbsolutePath();

            // The separator is appended so callers can concatenate file names directly, e.g.
            // ".../files" becomes ".../files/"; writeToFile relies on such a trailing separator.
            if (!path.endsWith("/") && !path.endsWith("\\"))
                path = path + "/";
            return path;
        }else
            return "";

    }

    public static String SetPostURL(String url)
    {
        // Both setters only write a public static field of SDKClass and always answer "true".
        SDKClass.m_strPostURL = url;
        return "true";
    }

    public static String SetClientVer(String ver)
    {
        SDKClass.m_ClientVer = ver;
        return "true";
    }

    /**
     * Appended to the package name in PostInfo's "package" field; while empty, that field equals
     * the plain package name.
     */
    private static String additionalId = "";
    public static String SetAdditionalId(String id)
    {
        additionalId = id;
        return "true";
    }

    /**
     * The sender thread is shared by every PostInfo call; isfirst starts at 1 and appuuid empty,
     * and both are sent verbatim in each record.
     */
    static AndroidPostThread thread = null;
    public static int isfirst = 1;
    public static String appuuid = "";
    public static String PostInfo(String param)
    {
        // The thread is created and started lazily on the first call and reused for all later
        // records.
        if (thread == null) {
            thread = new AndroidPostThread();
            thread.start();
        }

        JSONObject jsonObject1 = new JSONObject();
        try {

            jsonObject1.put("model", android.os.Build.MODEL);
            jsonObject1.put("mac",  getWifiMac());
            jsonObject1.put("os", "1");//andriod
            jsonObject1.put("simoperator", "unkonw");
            jsonObject1.put("network", GetNetWorkString());
            jsonObject1.put("ip", getLocalIpAddress());
            jsonObject1.put("imei", DeviceGUID());
            jsonObject1.put("gid", SDKClass.GetGameId());
            jsonObject1.put("appid", GetPackageName());
            jsonObject1.put("time_c", System.currentTimeMillis());
            jsonObject1.put("uuid", appuuid);
            jsonObject1.put("is_first", isfirst);
            jsonObject1.put("package", GetPackageName() + additionalId);
            // Entries are separated by ";" and split at their first ":", so "level:12;srv:s1:2"
            // adds level="12" and srv="s1:2". Entries with no colon, or a colon at index 0, are
            // skipped. Values stay strings, and a key equal to a fixed field replaces that field.
            String []params = param.split(";");
            for (int i=0;i<params.length;i++){
                int index = params[i].indexOf(":");
                if (index>0){
                    jsonObject1.put(params[i].substring(0, index), params[i].substring(index + 1));
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        thread.AddPostInfo(jsonObject1);
        return "true";
    }

    public static String int2ip(int ipInt)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress() {
        Context context = UnityPlayer.currentActivity.getBaseContext();
        // GetNetWorkType returns "2" both for mobile data and when there is no connection, so the
        // interface scan below also covers the offline case.
        String network = GetNetWorkType();
        if ("1".equals(network))
        {
            try {
                // 获取WifiManager
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Activity.WIFI_SERVICE);
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                return int2ip(ipAddress);
            }
            catch (Exception ex)
            {
                // Wi-Fi failures are returned as readable text rather than "unknow", so the "ip"
                // field in PostInfo can hold an error message.
                return "Get Wifi Ip Error:"+ex.getMessage();
            }
        }
        else if("2".equals(network))
        {
            try {
                // 遍历所有的网络接口
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface ni = en.nextElement(); // 得到每一个网络接口绑定的所有ip
                    for (Enumeration<InetAddress> ads = ni.getInetAddresses(); ads.hasMoreElements(); ) {
                        InetAddress ad = ads.nextElement(); // 如果不是回环地址
                        // Returns the first non-loopback address of any interface in enumeration
                        // order, which may be an IPv6 address.
                        if (!ad.isLoopbackAddress()) {
                            // 直接返回本地IP地址
                            return ad.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached when the scan finds only loopback addresses or throws, since the catch above
        // swallows errors.
        return "unknow";
    }

    public static String PackageName(String param) {
        // param is ignored.
        Context context = UnityPlayer.currentActivity.getBaseContext();
        return context.getPackageName();
    }

    public static synchronized native void SetAssetManager(AssetManager mg);
    public static synchronized native void LuaSetAssetManager(AssetManager mg);
    /**
     * The same AssetManager goes to both native setters; currentActivity must be set and the
     * static library loading must have succeeded.
     */
    public static String InitAssetManager(){
        AssetManager mg = UnityPlayer.currentActivity.getAssets();
        SetAssetManager(mg);
        LuaSetAssetManager(mg);
        return "true";
    }

    public static String Init(String last_user){

        // last_user is ignored; like the other single-line wrappers below, this returns whatever
        // SDKClass answers.
        return SDKClass.InitFromGame();
    }

    public static  String InitComplete(String param)
    {
        return SDKClass.InitComplete();
    }

    public static  String Login()
    {
        return SDKClass.Login();
    }

    public static  String Logout()
    {
        return SDKClass.Logout();
    }

    public static  String MakeOrder(String sdkOrderInfo)
    {
        return SDKClass.MakeOrder(sdkOrderInfo);
    }

    public static  String Buy(String sdkOrderInfo)
    {
        return SDKClass.Buy(sdkOrderInfo);
    }

    public static  String ExitSDK()
    {
        return SDKClass.ExitSDK();
    }

    public static String AvailMemory(String param) {
        ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        // availMem is in bytes and is divided twice by 1024 with integer division, giving whole
        // MiB: 3221225472 bytes gives "3072".
        return String.valueOf(memInfo.availMem/1024/1024);
    }

    public static String OpenURL(String param)
    {
        // Any parameter starting with "http" opens in the default viewer for that URI. Otherwise
        // it must be "uri,package,class" with exactly three comma-separated parts to launch that
        // component. Any other shape does nothing, and "true" is returned either way.
        if(param.startsWith("http")) {
            Uri uri = Uri.parse(param);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is set on both intents so they can be started outside an activity task
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UnityPlayer.currentActivity.startActivity(intent);
        }else {
            String[] arrayOfString = param.split(",");
            if(arrayOfString.length == 3) {
                Uri uri = Uri.parse(arrayOfString[0]);
                Intent intent = new Intent(Intent.ACTION_VIEW,  uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(arrayOfString[1], arrayOfString[2]);
                UnityPlayer.currentActivity.startActivity(intent);
            }
        }
        return "true";
    }

    /**
     * "unknow" is the sentinel for not yet read. Each call retries until a non-empty ID is
     * obtained, after which the value is cached for the life of the process. Without
     * READ_PHONE_STATE it stays "unknow".
     */
    private static String imei = "unknow";
    public static String DeviceGUID(){

        if("unknow".equals(imei))
        {
            try {

                TelephonyManager phoneMgr = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
                String imielocal = "unknow";
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    imielocal = phoneMgr.getDeviceId();
                }
                if(imielocal != null && imielocal.length() != 0)
                {
                    imei = imielocal;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return imei;
    }

    public static String ExitAndRestart(String time) {
        Intent intent = UnityPlayer.currentActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());
        // FLAG_CANCEL_CURRENT replaces any earlier pending restart with this intent.
        PendingIntent restartIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //退出程序
        AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before exiting, because System.exit does not return; the "true"
        // below is never delivered, and the time parameter is ignored.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 重启应用，100毫秒后生效
        System.exit(0);
        return "true";
    }

    public static String UnzipStart(String param) {

        return SDKClass.UnzipStart();
    }

    public static String UnzipFinish(String param) {

        return SDKClass.UnzipFinish();
    }

    public static String UpdateStart(String param)
    {
        return SDKClass.UpdateStart();
    }

    public static String UpdateComplete(String param)
    {
        return SDKClass.UpdateComplete();
    }

    public static String ClickEnter(String param)
    {
        return SDKClass.ClickEnter();
    }

    public static String SelectServer(String param)
    {
        return SDKClass.SelectServer();
    }

    public static String OpenCreateRolePage(String param) {
        return SDKClass.OpenCreateRolePage(param);
    }

    public static String CreateRole(String param) {
        return SDKClass.CreateRole(param);
    }

    public static String EnterGame(String param) {
        return SDKClass.EnterGame(param);
    }

    public static String LevelUpdate(String param) {
        return SDKClass.LevelUpdate(param);
    }

    public static String GetcheckIdCard(String param) {
        return SDKClass.GetcheckIdCard(param);
    }

    public static String showIDCardDialog(String param) {
        return SDKClass.showIDCardDialog(param);
    }

    public static String onPassKeyGameCard(String param) {
        return SDKClass.onPassKeyGameCard(param);
    }


    public static String onVipLevelUp(String param) {
        return SDKClass.onVipLevelUp(param);
    }

    public static String SetChannelID(String param) {
        return SDKClass.SetChannelID(param);
    }

    public static String SetSdk(String param) {
        return SDKClass.SetSdk(param);
    }

    public static String GetSdk() {
        return SDKClass.GetSdk();
    }

    public static String ThirdPlatform() {
        return SDKClass.ThirdPlatform();
    }

    public static String GetBattery()
    {
        // Casting to float before dividing avoids integer division, which would give 0 for
        // anything below full: level 45 of scale 100 gives "0.45".
        return String.valueOf((float)curBattery / maxBattery);
    }

    public static String SetBrightness(String param) {
        // -1 恢复系统亮度，其余为 0-1 之间的亮度
        final float value = Float.parseFloat(param);
        // Window attributes must change on the UI thread, so the work is posted and "true" is
        // returned before it has been applied.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    //获取当前activity
                    Window window = UnityPlayer.currentActivity.getWindow();
                    //获取包含当前window的窗口的属性
                    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                    // -1 hands control back to the system brightness. Other values at or below 0
                    // become 1/255, the lowest override step, and values above 0 pass through
                    // unchanged.
                    if (value == -1) {
                        localLayoutParams.screenBrightness = -1;
                    } else if (value <= 0) {
                        localLayoutParams.screenBrightness = 1 / 255.0f;
                    } else {
                        localLayoutParams.screenBrightness = value;
                    }
                    //设置新的属性
                    window.setAttributes(localLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "true";
    }

    static String InputStreamToString(InputStream in) {

        // Reads line by line and appends "\n" after every line, so non-empty output always ends
        // with a newline and CRLF endings become LF. Read errors are swallowed, so the result can
        // be partial.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here even if reading failed, so callers need not close it.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String GetFileFromAsset(String strFileName) {

        String strResult = "";
        InputStream mInstream = null;
        try {
            // A missing asset throws IOException, which leaves the result as "".
            mInstream = UnityPlayer.currentActivity.getAssets().open(strFileName);
            strResult = InputStreamToString(mInstream);
            mInstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static String GetGameCfg()
    {
        // Returns the text of the asset named game_cfg, or "" when it cannot be opened.
        return GetFileFromAsset("game_cfg");
    }

    public static String GetDeviceFreeSpace()
    {
        long free = 0;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Bytes available to the app on the data partition: 1000000 blocks of 4096 bytes gives
            // "4096000000". Any exception leaves "0".
            free = availableBlocks * blockSize;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return String.valueOf(free);
    }

    public static String GetSDCardFreeSpace()
    {
        long free = 0;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Same computation as GetDeviceFreeSpace, but on the primary external storage path;
            // "0" on any exception.
            free = availableBlocks * blockSize;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return String.valueOf(free);
    }

    private static String OpenSurvey()
    {
        return SDKClass.OpenSurvey();
    }
    private static String MakeComplaints()
    {
        return SDKClass.MakeComplaints();
    }

    private static String GetSafeInset(){
        // Display cutouts are only queried on API 28 and up. Older devices, a view not yet
        // attached (null insets) or a cutout with no bounding rects all give "false".
        if (android.os.Build.VERSION.SDK_INT >= 28)
        {

            WindowInsets windowInset =  UnityPlayer.currentActivity.getWindow().getDecorView().getRootWindowInsets();

            if (windowInset != null ) {
                DisplayCutout displayCutout = windowInset.getDisplayCutout();
                if (displayCutout != null && displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                    // Left and right safe insets in pixels, joined by "|", e.g. "96|0".
                    return displayCutout.getSafeInsetLeft() + "|" + displayCutout.getSafeInsetRight();
                }
            }
        }
        return "false";
    }


    public static String GetNetWorkString()
    {
        // GetNetWorkType only ever yields "1" or "2", so the result is "wifi" or "4G". "4G" stands
        // for any mobile connection and also for no connection at all.
        String networkType = GetNetWorkType();
        String network = "unknow";
        switch (networkType) {
            case "1":
                network = "wifi";
                break;
            case "2":
                network = "4G";
                break;
        }
        return network;
    }

    public static String GetNetWorkType()
    {

        // "2" is the default, so no connection, other connection types such as Ethernet, and
        // exceptions all report as mobile.
        String network = "2";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isConnected())
            {
                int netType = activeNetInfo.getType();
                if(netType==ConnectivityManager.TYPE_MOBILE)
                {
                    network = "2";
                }
                else if(netType==ConnectivityManager.TYPE_WIFI)
                {
                    network = "1";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return network;
    }


    public static String GetDeviceModel()
    {

        String deviceModel = "unknow";
        try {
            // Formats as brand:model, e.g. "BrandX:M1".
            deviceModel = String.format("%s:%s", android.os.Build.BRAND, android.os.Build.MODEL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceModel;
    }

    public static String GotoPermissionManager()
    {
        _permissionManager.jumpPermissionPage();
        return "true";
    }

    public static String GetPartnerId()
    {
        return  SDKClass.GetPartnerId();

    }

    public static String GetPackageName()
    {
        return UnityPlayer.currentActivity.getPackageName();
    }

    public static String Device()
    {
        // A fixed platform code, matching the "os" value "1" that PostInfo sends.
        return "1";
    }

    public static String GetGameIsTiShen() {
        // Turns SDKClass's boolean into the bridge's "true"/"false" string form.
        if(SDKClass.GetIsTiShen())
            return "true";
        return "false";
    }

    public static String ExtendedFunction(String param) {
        return SDKClass.ExtendedFunction(param);
    }

    public static String ClipBoardCopy(String param) {
        ClipboardManager clipboard = (ClipboardManager)
                UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies as plain text with a null label, replacing the current clipboard content.
        ClipData clip = ClipData.newPlainText(null,param);
        clipboard.setPrimaryClip(clip);
        return "true";
    }

    public static String ClipBoardPaste(String param) {
        ClipboardManager clipboard = (ClipboardManager)
                UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData data = clipboard.getPrimaryClip();
        String pasteData = "";

        // Only the first item is read; an empty or absent clip gives "".
        if (data != null && data.getItemCount() > 0) {
            ClipData.Item item = data.getItemAt(0);
            // 非文本内容（如图片、URI）没有文字
            if (item.getText() != null) {
                pasteData = item.getText().toString();
            }
        }

        return pasteData;
    }

    public static String GetAppVersion()
    {
        String pkName = GetPackageName();
        String versionName = "1.0.0";
        try {
            // Falls back to "1.0.0" only when the package is not found; a package without a
            // versionName gives null.
            versionName = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String  getWifiMac()
    {
        // Always empty, so PostInfo's "mac" field is always "".
        return "";
    }


    /**
     * 写文件
     * 创建目录后将内容写入 destPath + fileName
     * @param destPath 目录路径
     * @param fileName 文件名
     * @param content 写入的内容
     * @return 写入成功返回 true，出错返回 false
     */
    public static boolean writeToFile(String destPath, String fileName, String content) {

        AndroidClass.createDirectory(destPath);

        // destPath and fileName are joined without a separator, so destPath must already end with
        // one, as DataPath's result does.
        File file = new File(destPath + fileName);
        try {
            file.createNewFile();

            // FileOutputStream truncates an existing file, so content is replaced rather than
            // appended. Closing the writer in try-with-resources also closes fos. Text is written
            // in the platform default charset.
            FileOutputStream fos = new FileOutputStream(file);
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos))) {
                bw.write(content);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 从本地文件读取数据
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static String readFromFile(String path) {
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        BufferedReader reader = null;
        // A missing file gives "", while a file that cannot be opened or read gives null, so
        // callers can tell the two apart.
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Line breaks are dropped: a file holding "a\nb" is returned as "ab".
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static void createDirectory(String path) {

        File dir = new File(path);
        if (!dir.exists()) {

            // The result of mkdirs is ignored. If the directory cannot be made, writeToFile's
            // createNewFile throws and it returns false.
            dir.mkdirs();
        }
    }


}
