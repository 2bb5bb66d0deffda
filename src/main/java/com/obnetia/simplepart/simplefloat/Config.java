/*
 * Looks up a drawable resource by name in the app's own package at run time through getIdentifier,
 * then loads it with the context's theme.
 */
package com.obnetia.simplepart.simplefloat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class Config {
    /**
     * The app's drawable of that name.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
