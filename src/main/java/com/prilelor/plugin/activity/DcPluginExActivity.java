package com.prilelor.plugin.activity;

import android.app.Activity;

/**
 * Host activity for the plug-in screens that DcPluginExActivityHandler lists (no plug-in loader is
 * rebuilt here).
 */
public class DcPluginExActivity extends Activity {
}
