/*
 * Builds a full-screen RelativeLayout that centers one horizontal LinearLayout with a white filled
 * background, 1 dp rounded corners, 1 dp padding and 1 dp side margins. simplePayment adds its
 * WebView to this view and sets the view as the dialog's content.
 */
package com.obnetia.simplepart.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class simplePayView extends RelativeLayout {
    private ImageView iv_login;
    private ImageView iv_register;
    public simplePayView(Context context) {
        super(context);
        drawDialog();
    }
    private void drawDialog() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        int p = dpToPx(getContext(), 1);
        linearLayout.setPadding(p, p, p, p);
        int radius = dpToPx(getContext(), 1);
        // The eight values give the x and y radius for each of the four outer corners. The null
        // inset and inner radii make the shape a solid fill rather than a ring.
        RoundRectShape rr = new RoundRectShape(new float[]{radius, radius, radius,
                radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable bgDraw = new ShapeDrawable(rr);
        bgDraw.getPaint().setColor(Color.parseColor("#ffffff"));
        bgDraw.getPaint().setStyle(Paint.Style.FILL);
        linearLayout.setBackground(bgDraw);
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linearParams.leftMargin = dpToPx(getContext(), 1);
        linearParams.rightMargin = dpToPx(getContext(), 1);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);
    }
    public ImageView getLoginView() {
        return iv_login;
    }
    public ImageView getRegisterView() {
        return iv_register;
    }
    /**
     * Converts density-independent pixels to pixels using the display density, then truncates
     * toward zero. At a density of 1.5, one dp gives 1.5 and then 1 pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
