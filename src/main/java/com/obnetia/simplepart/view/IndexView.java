/*
 * Builds a full-screen layout with a centered white rounded panel. The panel holds a title and,
 * below it, a row of two equal columns, each showing an image above a caption for login and
 * register. Everything is built in the constructor, so getLoginView and getRegisterView return the
 * two image views as soon as the object exists.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnetia.simplepart.date.IPictureData;

public class IndexView extends RelativeLayout {
    private ImageView iv_login;
    private ImageView iv_register;
    public IndexView(Activity activity) {
        super(activity);
        drawDialog();
    }
    private void drawDialog() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Panel padding is 10 dp on every side, and its corners use an 18 dp radius for both x and
        // y.
        int p = dpToPx(getContext(), 10);
        linearLayout.setPadding(p, p, p, p);
        int radius = dpToPx(getContext(), 18);
        RoundRectShape rr = new RoundRectShape(new float[]{radius, radius, radius,
                radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable bgDraw = new ShapeDrawable(rr);
        bgDraw.getPaint().setColor(Color.parseColor("#ffffff"));
        bgDraw.getPaint().setStyle(Paint.Style.FILL);
        linearLayout.setBackground(bgDraw);
        // Width fills the parent and height wraps the content, and CENTER_IN_PARENT puts the panel
        // in the middle of the full-screen root. The 15 dp side margins keep it off the screen
        // edges.
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        linearParams.leftMargin = dpToPx(getContext(), 15);
        linearParams.rightMargin = dpToPx(getContext(),15);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // ------------- line1
        TextView frame_title = new TextView(getContext());
        // The title is centered horizontally in the vertical panel, with 10 dp of space below it
        // before the button row.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.bottomMargin = dpToPx(getContext(),10);
        frame_title.setLayoutParams(titleParams);
        frame_title.setText("选择登录方式");
        frame_title.setTextColor(Color.parseColor("#000000"));
        frame_title.setTextSize(18);
        linearLayout.addView(frame_title);
        // ----------- line 2
        LinearLayout lnL = new LinearLayout(getContext());
        LinearLayout.LayoutParams lnLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lnLParams.bottomMargin = dpToPx(getContext(),8);
        lnL.setLayoutParams(lnLParams);
        lnL.setOrientation(LinearLayout.HORIZONTAL);
        // 左边
        LinearLayout lnL1  = new LinearLayout(getContext());
        // A zero width with weight 1 in each column makes lnL1 and lnL2 share the row width
        // equally; for a 300 px row, each gets 150 px.
        LinearLayout.LayoutParams lnL1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        lnL1Params.gravity = Gravity.CENTER;
        lnL1.setLayoutParams(lnL1Params);
        int p_s = dpToPx(getContext(),8);
        setPadding(p_s,p_s,p_s,p_s);
        lnL1.setOrientation(LinearLayout.VERTICAL);
        // 图片
        iv_login = new ImageView(getContext());
        iv_login.setId(View.generateViewId());
        // The image is fixed at 50 by 50 dp and centered across its column.
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(dpToPx(getContext(),50), dpToPx(getContext(),50));
        ivParams.gravity = Gravity.CENTER_HORIZONTAL;
        iv_login.setLayoutParams(ivParams);
        // Decodes the login picture from its Base64 text in IPictureData using default flags, then
        // builds the bitmap shown in the image.
        byte[] datas_login = Base64.decode(IPictureData.INDEX_LOGIN_DATA, 0);
        Bitmap b1 = BitmapFactory.decodeByteArray(datas_login, 0, datas_login.length);
        iv_login.setImageBitmap(b1);
        lnL1.addView(iv_login);
        // 文字
        TextView textLogin = new TextView(getContext());
        LinearLayout.LayoutParams LoginTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The caption sits 5 dp below the image.
        LoginTextParams.topMargin = dpToPx(getContext(),5);
        LoginTextParams.gravity = Gravity.CENTER;
        textLogin.setLayoutParams(LoginTextParams);
        textLogin.setText("登录");
        textLogin.setTextColor(Color.parseColor("#000000"));
        textLogin.setTextSize(12);
        lnL1.addView(textLogin);


        // 右边
        LinearLayout lnL2  = new LinearLayout(getContext());
        LinearLayout.LayoutParams lnL2Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        lnL2Params.gravity = Gravity.CENTER;
        lnL2.setLayoutParams(lnL2Params);
        setPadding(p_s,p_s,p_s,p_s);
        lnL2.setOrientation(LinearLayout.VERTICAL);
        // 图片
        iv_register = new ImageView(getContext());
        iv_register.setId(View.generateViewId());
        LinearLayout.LayoutParams ivRegisterParams = new LinearLayout.LayoutParams(dpToPx(getContext(),50), dpToPx(getContext(),50));
        ivRegisterParams.gravity = Gravity.CENTER_HORIZONTAL;
        iv_register.setLayoutParams(ivRegisterParams);
        // Same decode path as the login image, using the register picture data.
        byte[] datas_register = Base64.decode(IPictureData.INDEX_REGISTER_DATA, 0);
        Bitmap b2 = BitmapFactory.decodeByteArray(datas_register, 0, datas_register.length);
        iv_register.setImageBitmap(b2);
        lnL2.addView(iv_register);
        // 文字
        TextView textRegister = new TextView(getContext());
        LinearLayout.LayoutParams RegisterTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RegisterTextParams.topMargin = dpToPx(getContext(),5);
        RegisterTextParams.gravity = Gravity.CENTER;
        textRegister.setLayoutParams(RegisterTextParams);
        textRegister.setText("注册");
        textRegister.setTextColor(Color.parseColor("#000000"));
        textRegister.setTextSize(12);
        lnL2.addView(textRegister);
        // 构造到大布局
        lnL.addView(lnL1);
        lnL.addView(lnL2);
        linearLayout.addView(lnL);
        addView(linearLayout);
    }
    public ImageView getLoginView() {
        return iv_login;
    }
    public ImageView getRegisterView() {
        return iv_register;
    }
    /**
     * Converts dp to pixels using the screen density, then truncates. At density 2.0, 50 dp
     * becomes 100 px and 15 dp becomes 30 px. FrameworkEditView calls this method for all of its
     * sizes.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}
