/*
 * Called once a splash logo has been dismissed, with its name and a code; showLogo passes 0.
 */
package com.obnetia.framework.callback;

public interface IShowLogoCallBack {
    void onFinished(String logoType, int code);
}
