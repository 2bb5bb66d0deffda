package com.prilelor.plugin.activity;

import android.app.Activity;

/**
 * Host activity for plug-in screens (no plug-in loader is rebuilt here).
 */
public class DcPluginActivity extends Activity {
}
