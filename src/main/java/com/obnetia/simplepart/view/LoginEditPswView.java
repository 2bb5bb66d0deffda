/*
 * Builds one password row of a login form: a grey rounded outline holding a caller-supplied icon,
 * a single-line masked field and, once setPwdCheckbox is called, a checkbox that switches between
 * showing and hiding the typed text. A length filter caps the field at 12 characters, and a
 * TextWatcher removes anything but ASCII letters and digits. The checkbox and its two icons are
 * prepared in the constructor, but the checkbox joins the row only through setPwdCheckbox. Callers
 * read the entered text through getPasswordEdit.
 */
package com.obnetia.simplepart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnetia.simplepart.date.IPictureData;

/**
 * 登录界面，密码行界面
 *
 */
public class LoginEditPswView extends LinearLayout {
	
	private EditText mEditText;
	/**
	 * Decoded once in drawEditPswView and reused by the checkbox listener on every toggle.
	 */
	private Bitmap noVisBitmap;
	private Bitmap visBitmap;
	/**
	 * Created in the constructor but added to the row only by setPwdCheckbox.
	 */
	private CheckBox cb;

	/**
	 * iconBitmap is shown as given, at 26 by 19 dp, left of the field.
	 */
	public LoginEditPswView(Context mActivity,Bitmap iconBitmap) {
		super(mActivity);
		drawEditPswView(iconBitmap);
	}

	private void drawEditPswView(Bitmap iconBitmap) {
		//整体布局
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpLayout.gravity = Gravity.CENTER_HORIZONTAL;
		lpLayout.topMargin = IndexView.dpToPx(getContext(), 15);
		this.setLayoutParams(lpLayout);
		//一个边框
        int mCorners = IndexView.dpToPx(getContext(), 10);
        RoundRectShape rectShape = new RoundRectShape(new float[] { mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners }, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(Color.parseColor("#a9a9a9"));
        shapeDrawable.getPaint().setStrokeWidth(IndexView.dpToPx(getContext(), 1));
        // STROKE draws only a 1 dp outline along the rounded border and leaves the inside
        // transparent.
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        this.setBackground(shapeDrawable); 
        this.setOrientation(LinearLayout.HORIZONTAL);
        
       //画图标
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams lpIV = new LinearLayout.LayoutParams(
        		IndexView.dpToPx(getContext(), 26), IndexView.dpToPx(getContext(), 19));
        lpIV.gravity = Gravity.CENTER_VERTICAL;
        lpIV.leftMargin = IndexView.dpToPx(getContext(), 10);
        lpIV.rightMargin = IndexView.dpToPx(getContext(), 10);
        iv.setLayoutParams(lpIV);
        iv.setImageBitmap(iconBitmap);
        this.addView(iv);
		
		//画输入框    
		mEditText = new EditText(getContext());
		LinearLayout.LayoutParams lpET = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1);
		lpET.gravity = Gravity.CENTER_VERTICAL;
		lpET.leftMargin = IndexView.dpToPx(getContext(), 5);
		mEditText.setLayoutParams(lpET);
		// Without its own background, the field shows the row's outline as its only border.
		mEditText.setBackground(null);
		mEditText.setHint("请输入您的密码");
		mEditText.setTextColor(Color.BLACK);
		mEditText.setMaxLines(1);
		// LengthFilter rejects input past 12 characters before the watcher below sees it.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		mEditText.setTextSize(12);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen edit box in
		// landscape, so editing stays in this field.
		mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable s) {

				// 只允许字母和数字，不合法的字符将被删除
				if (s.length() > 0) {
					// The last character that is not allowed, wherever it stands, is deleted.
					// Deleting it changes s, which re-enters this callback for the next one.
					int k = s.length() - 1;
					// For "ab#c", k starts at 3 on 'c', moves to 2 on '#' and stops, and the check
					// below deletes it, giving "abc"; the k > 0 bound stops the scan at index 0,
					// which the check tests itself.
					while (k > 0 && "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(s.charAt(k) + "")) {
						k--;
					}
					// This check is needed because the loop also stops at index 0 on an allowed
					// character, as for "abc", where nothing is deleted and the re-entry ends.
					if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(s.charAt(k) + "")) {
						s.delete(k, k+1);
					}

				}

			}
		});
		this.addView(mEditText);
		
		cb = new CheckBox(getContext());
		LinearLayout.LayoutParams lpCB = new LinearLayout.LayoutParams(
				IndexView.dpToPx(getContext(), 20), IndexView.dpToPx(getContext(), 20));
		lpCB.gravity = Gravity.CENTER_VERTICAL;
		lpCB.rightMargin = IndexView.dpToPx(getContext(), 7);
		cb.setLayoutParams(lpCB);
		// Both Base64 constants become bitmaps here once; decodeByteArray returns null if the
		// bytes are not a supported image.
		byte[] decode = Base64.decode(IPictureData.PASSWORD_NO_VISIBLE, Base64.DEFAULT);
		noVisBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		byte[] decode1 = Base64.decode(IPictureData.PASSWORD_VISIBLE, Base64.DEFAULT);
		visBitmap = BitmapFactory.decodeByteArray(decode1, 0, decode1.length);
		StateListDrawable sld = new StateListDrawable();
		// A state list uses the first entry whose states all match, so checked-and-enabled must
		// come before plain enabled; the empty set is the fallback, for example when the box is
		// disabled.
		sld.addState(new int[] { android.R.attr.state_checked,
				android.R.attr.state_enabled }, new BitmapDrawable(visBitmap));
		sld.addState(new int[] { android.R.attr.state_enabled }, new BitmapDrawable(
				noVisBitmap));
		sld.addState(new int[] {}, new BitmapDrawable(noVisBitmap));
		cb.setBackground(sld);
		// With no button drawable, the background icon is the checkbox's only visual.
		cb.setButtonDrawable(null);
		cb.setChecked(false);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 记录光标的位置  
			    int pos = mEditText.getSelectionStart();  
				if (isChecked) {
					//显示密码
		            BitmapDrawable bd = new BitmapDrawable(getResources(),visBitmap);
					// This replaces the state list from above with a single bitmap, so from the
					// first toggle onward this listener alone picks the icon.
					cb.setBackground(bd);
					// 设置为可见的密码  
				    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | 
				    		InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					//隐藏密码
		            BitmapDrawable bd = new BitmapDrawable(getResources(),noVisBitmap);
					cb.setBackground(bd);
					// 设置为隐藏的密码  
				    mEditText.setInputType(InputType.TYPE_CLASS_TEXT | 
				    		InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			    
			    mEditText.setSelection(pos);
			}
		});
	}
	
	/**
	 * Adds the checkbox at the end of the row, after the field; call it at most once, since adding
	 * a child that already has a parent makes addView throw IllegalStateException.
	 */
	public void setPwdCheckbox(){
		if(cb != null){
			this.addView(cb);
		}
	}

	/**
	 * 获取密码输入框的控件
	 * @return
	 */
	public EditText getPasswordEdit() {
		// Returns the field itself, so callers read or change its text directly.
		return mEditText;
	}
	
}
