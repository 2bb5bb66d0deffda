/*
 * Builds a white rounded card with a back icon at its top left, a centered title, and below the
 * title a vertical list holding a user field view and a password field view. The constructor only
 * stores the activity. Subclasses must call drawEditView before getBackView or
 * getFrameworkLinearLayout return anything but null, and they may add more rows to that list
 * afterwards.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnetia.simplepart.date.IPictureData;

public class FrameworkEditView extends RelativeLayout {
    private ImageView iv_back;
    private LinearLayout mFrameworkLinearLayout;
    /**
     * Set by drawEditView and protected, so subclasses can reach both field views directly.
     */
    protected LoginEditUserView loginEditUserView;
    protected LoginEditPswView loginEditPswView;
    private Activity sActivity;
    public FrameworkEditView(Activity activity) {
        super(activity);
        sActivity = activity;
    }
    protected void drawEditView(String title, Bitmap bitmapUser, Bitmap bitmapPsw) {
        // Width fills the parent and height follows the content, so the card grows as rows are
        // added to the list.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pd = IndexView.dpToPx(getContext(), 16);
        setPadding(pd, pd, pd, pd);
        int radius = IndexView.dpToPx(getContext(), 18);
        // Using the same radius for the x and y of all four outer corners gives an evenly rounded
        // card, 18 dp at every corner.
        RoundRectShape rr = new RoundRectShape(new float[]{radius, radius, radius,
                radius, radius, radius, radius, radius}, null, null);
        ShapeDrawable bgDraw = new ShapeDrawable(rr);
        bgDraw.getPaint().setStyle(Paint.Style.FILL);
        bgDraw.getPaint().setColor(Color.parseColor("#ffffff"));
        setBackground(bgDraw);
        iv_back = new ImageView(getContext());
        iv_back.setId(View.generateViewId());
        // No position rule is set, so the 25 dp back icon sits at the top left, inside the 16 dp
        // padding.
        LayoutParams backParams = new LayoutParams(IndexView.dpToPx(getContext(), 25), IndexView.dpToPx(getContext(), 25));
        iv_back.setLayoutParams(backParams);
        // Flag 0 selects default Base64 decoding; the icon bytes come from IPictureData and are
        // turned into a bitmap here.
        byte[] datas_back = Base64.decode(IPictureData.BACK_DATA, 0);
        Bitmap b1 = BitmapFactory.decodeByteArray(datas_back, 0, datas_back.length);
        iv_back.setImageBitmap(b1);
        addView(iv_back);
        TextView textTitle = new TextView(getContext());
        // The title needs an id because the list below is placed with a BELOW rule that refers to
        // it.
        textTitle.setId(View.generateViewId());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = IndexView.dpToPx(getContext(), 2);
        textTitle.setLayoutParams(titleParams);
        textTitle.setTextSize(18);
        textTitle.setTextColor(Color.parseColor("#000000"));
        textTitle.setText(title);
        addView(textTitle);
        mFrameworkLinearLayout = new LinearLayout(getContext());
        LayoutParams loginLinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loginLinearLayoutParams.addRule(RelativeLayout.BELOW,textTitle.getId());
        mFrameworkLinearLayout.setLayoutParams(loginLinearLayoutParams);
        mFrameworkLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mFrameworkLinearLayout);
        // The user field receives the activity, while the password field receives only the view's
        // context.
        loginEditUserView = new LoginEditUserView(sActivity, bitmapUser);
        mFrameworkLinearLayout.addView(loginEditUserView);
        loginEditPswView = new LoginEditPswView(getContext(),bitmapPsw);
        mFrameworkLinearLayout.addView(loginEditPswView);
    }
    protected LinearLayout getFrameworkLinearLayout(){
        return  mFrameworkLinearLayout;
    }
    public ImageView getBackView(){
        return iv_back;
    }
}
