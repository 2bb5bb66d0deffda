/*
 * Hosts the Unity player in an Activity and connects it to the JyslSDK, to Bugly crash reporting
 * and to AndroidClass. onCreate builds the player, sets up permissions, SDKClass and Bugly, loads
 * or creates a UUID stored in the files dir, registers a battery receiver and goes full screen.
 * Lifecycle, result and configuration callbacks are passed to the player, to SDKClass or to both,
 * and input events go to the player. Resource and class loader lookups and activity starts go
 * through the SDK.
 */
package com.elledex.a9.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.obnetia.openapi.JyslSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;

	// Setup activity layout
	@Override protected void
	onCreate (Bundle savedInstanceState)
	{
		// Must come before setContentView, because Android needs window features requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

        // The "unity" extra goes through updateUnityCommandLineArguments and is stored back before
        // the UnityPlayer is constructed.
        String install = getIntent().getStringExtra("unity");
        String commandLine = updateUnityCommandLineArguments(install);

        getIntent().putExtra("unity", commandLine);



        mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
        // SDKClass.Init and InitBugly read UnityPlayer.currentActivity, so they run only after the
        // player is created.
        AndroidClass._permissionManager.InitPermissions();
        SDKClass.Init(this,savedInstanceState);

        // The app's files dir, used as the folder for appuuid.txt.
        RootUUID_FilePath = mUnityPlayer.getContext().getFilesDir().getAbsolutePath();
        InitBugly();
        String stUUID = AndroidClass.readFromFile(RootUUID_FilePath + "/appuuid.txt");
        // An empty read counts as the first launch: a random UUID is generated, written to
        // appuuid.txt and used, and isfirst becomes 1. Otherwise the stored value is reused and
        // isfirst is 0.
        if("".equals(stUUID))
        {
            AndroidClass.isfirst = 1;
            UUID uuid = UUID.randomUUID();
            AndroidClass.writeToFile(RootUUID_FilePath,"/appuuid.txt",uuid.toString());
            stUUID = uuid.toString();
            AndroidClass.appuuid = stUUID;
        }
        else
        {
            AndroidClass.isfirst = 0;
            AndroidClass.appuuid = stUUID;
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(AndroidClass.mBatInfoReceiver, ifilter);

        SetFullScreen(true);
	}

    private static String RootUUID_FilePath = "";

    /**
     * Sets up Bugly with a strategy whose callback attaches a key-value map and a byte array to
     * each crash report.
     */
    private void InitBugly(){
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(UnityPlayer.currentActivity);
        strategy.setAppPackageName(AndroidClass.GetPackageName());
        strategy.setAppReportDelay(2000);
        strategy.setAppVersion("20250527");
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                //你可以在这里自定义一些扩展数据
                map.put("Key", "Value");
                return map;
            }
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                // getBytes(String) declares UnsupportedEncodingException, so the try is required;
                // null here means no extra data.
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        CrashReport.initCrashReport(UnityPlayer.currentActivity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);
        CrashReport.setUserSceneTag(UnityPlayer.currentActivity.getApplicationContext(), 9527);
        CrashReport.putUserData(UnityPlayer.currentActivity.getApplicationContext(), "wj12341234", "wj123123123");
    }

    /**
     * true hides the status and navigation bars in sticky immersive mode; false shows them while
     * the layout stays full screen, so content does not shift.
     */
    private  void SetFullScreen(boolean bFullScreen){
        int uiOptions;

        if (bFullScreen) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   // 沉浸模式
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN            // 隐藏状态栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE         // 保持布局稳定
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE      // 显示系统栏，布局保持全屏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // 应用标志
        mUnityPlayer.setSystemUiVisibility(uiOptions);
    }

    private boolean shouldInit() {
        android.app.ActivityManager am = ((android.app.ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return the new one.
        setIntent(intent);
        SDKClass.NewIntent(this,intent);
    }

	@Override protected void onStart()
    {
		super.onStart();
		mUnityPlayer.resume();
		// Goes through the focus path so the player gets focus and full screen is applied on every
		// start.
		onWindowFocusChanged(true);
        SDKClass.Start(this);
	}

	@Override protected void onDestroy ()
    {
		// The player quits and the receiver is removed before super, and the SDK is told last.
		mUnityPlayer.quit();
		unregisterReceiver(AndroidClass.mBatInfoReceiver);
		super.onDestroy();
		SDKClass.Destroy(this);
	}

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        SDKClass.Pause(this);
    }

    @Override  protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        SDKClass.Resume(this);
    }

    @Override protected void onStop()
    {
        super.onStop();
        SDKClass.Stop(this);
    }

    @Override protected void onRestart()
    {
        super.onRestart();
        SDKClass.Restart(this);
    }

    @Override
    public Resources getResources() {
        return SDKClass.getResources(getApplication(),super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        return SDKClass.getClassLoader(getApplication(),super.getClassLoader());
    }

    @Override
    public void startActivity(Intent intent) {
        // The SDK sees every start before the framework performs it.
        JyslSDK.getInstance().startActivity(intent);
        super.startActivity(intent);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        JyslSDK.getInstance().startActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SDKClass.ActivityResult(this, requestCode, resultCode, intent);
    }

	// Save Unity state
	@Override public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		SDKClass.SaveInstanceState(this,savedInstanceState);
	}

	@Override public void onLowMemory()            { super.onLowMemory(); }
	@Override public void onTrimMemory(int level) { super.onTrimMemory(level); }
	@Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        SDKClass.ConfigurationChanged(this,newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);

        // Losing focus shows the system bars, and regaining it hides them again.
        SetFullScreen(hasFocus);
    }

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player; others take the normal route to
		// onKeyDown and onKeyUp, which inject them as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back calls AndroidClass.ExitSDK, and the key-up is still passed to the player.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            AndroidClass.ExitSDK();
        }
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission manager gets the results before the framework's handler.
        AndroidClass._permissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * @param unityOption the command line argument(s) passed in to the Unity player in this activity
     */
    protected String updateUnityCommandLineArguments(String unityOption)
    {
        // Returns the argument unchanged, which is null when the intent had no "unity" extra; a
        // subclass can override this to change what is stored back into the intent.
        return unityOption;
    }
}
