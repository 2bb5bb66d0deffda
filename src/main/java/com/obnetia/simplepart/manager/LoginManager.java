/*
 * Keeps a process-wide sign-in flag, which ApiPlugins.logout reads and clears.
 */
package com.obnetia.simplepart.manager;

public class LoginManager {
    /** Whether an account of the simple channel is signed in. */
    public static boolean isLogin = false;
}
