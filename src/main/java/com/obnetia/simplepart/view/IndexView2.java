/*
 * Builds, entirely in code, a full-screen layout holding a centered white card with rounded
 * corners. The card holds a title asking the user to choose a login method, then a row of two
 * equal-width columns: one with a login button and one with a register button. The constructor
 * creates the whole tree once through drawDialog. The two buttons are kept in fields and returned
 * by the getters. Every size is given in dp and turned into pixels by dpToPx against the context's
 * display metrics.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IndexView2 extends RelativeLayout {
	private Button btn_login;
	private Button btn_register;
	
	/**
	 * The Activity is used only as the Context passed to super, and the layout is complete when
	 * the constructor returns.
	 */
	public IndexView2(Activity mActivity) {
		super(mActivity);			
		
		//绘制整个dialog
		drawDialog();
	}	
	
	
	private void drawDialog() {
		//主界面布局
		RelativeLayout.LayoutParams lpRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Filling the parent on both axes lets the card below be centered against the whole area
		// given to this view.
		this.setLayoutParams(lpRL);
		
		
		//一个边框
		LinearLayout mLayout = new LinearLayout(getContext());
		// At a density of 2.0, 10 dp becomes 20 px of inner padding on each side of the card.
		int pad = dpToPx(getContext(), 10);
		mLayout.setPadding(pad, pad, pad, pad);
		int mCorners = dpToPx(getContext(), 18);
		// RoundRectShape takes eight radii, an x and y pair for each corner starting top-left and
		// going clockwise; with null inner rect and inner radii the shape is solid with no hole,
		// so all four corners round by 18 dp.
		RoundRectShape rectShape = new RoundRectShape(new float[] { mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners }, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(Color.parseColor("#ffffff"));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        mLayout.setBackground(shapeDrawable); 
        RelativeLayout.LayoutParams lpLayout = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT with TRUE centers the card both ways in this RelativeLayout; with
        // MATCH_PARENT width it spans the full width less the 15 dp margins on each side.
        lpLayout.addRule(RelativeLayout.CENTER_IN_PARENT,TRUE);
        lpLayout.leftMargin = dpToPx(getContext(), 15);
        lpLayout.rightMargin = dpToPx(getContext(), 15);
        mLayout.setLayoutParams(lpLayout);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        
        
        //标题：选择登录方式
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTV.gravity = Gravity.CENTER_HORIZONTAL;
        lpTV.bottomMargin = dpToPx(getContext(), 10);
        tv.setLayoutParams(lpTV);
        tv.setText("选择登录方式");
        tv.setTextColor(Color.parseColor("#000000"));
        // The size is in sp by default, so it follows the user's font scale.
        tv.setTextSize(18);
        mLayout.addView(tv);
        
        
        
        //按钮行（登录/注册）
        LinearLayout mLayout4 = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLayout4 = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpLayout4.bottomMargin = dpToPx(getContext(), 8);
        mLayout4.setLayoutParams(lpLayout4);
        mLayout4.setOrientation(LinearLayout.HORIZONTAL);
        
        
        
        LinearLayout mLayout4_1 = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLayout4_1 = new LinearLayout.LayoutParams(
        		0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        lpLayout4_1.gravity = Gravity.CENTER;
        mLayout4_1.setLayoutParams(lpLayout4_1);
        int pad2 = dpToPx(getContext(), 8);
        setPadding(pad2, pad2, pad2, pad2);
        mLayout4_1.setOrientation(LinearLayout.VERTICAL);
        
        
        btn_login = new Button(getContext());
        // generateViewId returns an id that does not collide with ids from resources.
        btn_login.setId(View.generateViewId());  
        LinearLayout.LayoutParams lpBtn_Login = new LinearLayout.LayoutParams(dpToPx(getContext(), 100), dpToPx(getContext(), 50));
        lpBtn_Login.gravity = Gravity.CENTER_HORIZONTAL;
        btn_login.setLayoutParams(lpBtn_Login);
        
        
        int lCorners = IndexView.dpToPx(getContext(), 12);
        RoundRectShape LrectShape = new RoundRectShape(new float[] { lCorners, lCorners, lCorners, lCorners, lCorners, lCorners, lCorners, lCorners }, null, null);
        ShapeDrawable lShapeDrawable = new ShapeDrawable(LrectShape);
        lShapeDrawable.getPaint().setColor(Color.parseColor("#666666"));
        lShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        btn_login.setText("登录");
        btn_login.setTextColor(Color.parseColor("#ffffff"));
        btn_login.setBackground(lShapeDrawable);
        mLayout4_1.addView(btn_login);
        
        
        
        LinearLayout mLayout4_2 = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLayout4_2 = new LinearLayout.LayoutParams(
        		0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        lpLayout4_2.gravity = Gravity.CENTER;
        mLayout4_2.setLayoutParams(lpLayout4_2);
        setPadding(pad2, pad2, pad2, pad2);
        mLayout4_2.setOrientation(LinearLayout.VERTICAL);
        
        btn_register = new Button(getContext());
        btn_register.setId(View.generateViewId());  
        LinearLayout.LayoutParams lpBtn_Register = new LinearLayout.LayoutParams(dpToPx(getContext(), 100), dpToPx(getContext(), 50));
        lpBtn_Register.gravity = Gravity.CENTER_HORIZONTAL;
        btn_register.setLayoutParams(lpBtn_Register);
        
        
        int rCorners = IndexView.dpToPx(getContext(), 12);
        RoundRectShape rRectShape = new RoundRectShape(new float[] { rCorners, rCorners, rCorners, rCorners, rCorners, rCorners, rCorners, rCorners }, null, null);
        ShapeDrawable rShapeDrawable = new ShapeDrawable(rRectShape);
        // The first two hex digits are the alpha, so this background is partly transparent, unlike
        // the opaque login background.
        rShapeDrawable.getPaint().setColor(Color.parseColor("#aaff0000"));
        rShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        btn_register.setText("注册");
        btn_register.setTextColor(Color.parseColor("#ffffff"));
        btn_register.setBackground(rShapeDrawable);
        mLayout4_2.addView(btn_register);
        
        
        
        // Login goes in the left column and register in the right; the row lands under the title
        // because mLayout is vertical.
        mLayout4.addView(mLayout4_1);
        mLayout4.addView(mLayout4_2);
        
        mLayout.addView(mLayout4);
        
        // The card is the only direct child of this RelativeLayout.
        this.addView(mLayout);
 
	}
	
	
	/**
	 * 获取登录按钮
	 */
	public Button getLoginView() {
		// Assigned in drawDialog during construction, so this is non-null for any constructed
		// instance.
		return btn_login;
	}
	
	/**
	 * 获取注册按钮
	 */
	public Button getRegisterView() {
		return btn_register;
	}
	
	/**
	 * dp转px
	 */
	public static int dpToPx(Context context,int dp){
		
		// applyDimension multiplies dp by the display density and returns a float, and the cast
		// truncates, so 15 dp at density 2.75 gives 41.25 and then 41 px.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
