/*
 * Builds the account row of a login form: a vertical container holding one horizontal row with a
 * grey rounded outline, a caller-supplied icon, a single-line account field and a clear icon at
 * the right. The clear icon starts hidden and appears when the text changes. Tapping it empties
 * the field and hides it again. A length filter caps the field at 12 characters, and a TextWatcher
 * removes anything but ASCII letters and digits. Callers reach the field through getUserEdit.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnetia.simplepart.date.IPictureData;

/**
 * 登录界面，用户行界面
 *
 */
public class LoginEditUserView extends LinearLayout {
	
	private EditText mEditText;
	private ImageView moreView;
	private ImageView clearView;//清除按妞（右侧 'x'）
	private LinearLayout ll2;
	private ListView lv;

	public LoginEditUserView(Activity mActivity,Bitmap iconBitmap) {
		super(mActivity);
		drawEditUserView(iconBitmap);
	}

	private void drawEditUserView(Bitmap iconBitmap) {
		//整体布局
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpLayout.gravity = Gravity.CENTER_HORIZONTAL;
		this.setLayoutParams(lpLayout);
		// The container is vertical but receives only the single row ll.
		this.setOrientation(LinearLayout.VERTICAL);
		
		
		//第一个子项
		LinearLayout ll = new LinearLayout(getContext());
		LinearLayout.LayoutParams lpll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpll.gravity = Gravity.CENTER_HORIZONTAL;
		lpll.topMargin = IndexView.dpToPx(getContext(), 15);
		ll.setLayoutParams(lpll);
		
		//一个边框
        int mCorners = IndexView.dpToPx(getContext(), 10);
        RoundRectShape rectShape = new RoundRectShape(new float[] { mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners, mCorners }, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setColor(Color.parseColor("#a9a9a9"));
        shapeDrawable.getPaint().setStrokeWidth(IndexView.dpToPx(getContext(), 1));
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        // STROKE draws only a 1 dp outline along the rounded border and leaves the inside
        // transparent.
        ll.setBackground(shapeDrawable); 
        ll.setOrientation(LinearLayout.HORIZONTAL);
        
       //画图标
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams lpIV = new LinearLayout.LayoutParams(
                IndexView.dpToPx(getContext(), 26), IndexView.dpToPx(getContext(), 19));
        lpIV.gravity = Gravity.CENTER_VERTICAL;
        lpIV.leftMargin = IndexView.dpToPx(getContext(), 10);
        lpIV.rightMargin = IndexView.dpToPx(getContext(), 10);
        iv.setLayoutParams(lpIV);
        iv.setImageBitmap(iconBitmap);
        ll.addView(iv);
		
		//画输入框
		mEditText = new EditText(getContext());
		LinearLayout.LayoutParams lpET = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				1);
		lpET.gravity = Gravity.CENTER_VERTICAL;
		lpET.leftMargin = IndexView.dpToPx(getContext(), 5);
		mEditText.setLayoutParams(lpET);
		mEditText.setBackground(null);
		mEditText.setHint("请输入您的帐号");
		mEditText.setTextColor(Color.BLACK);
		mEditText.setMaxLines(1);
		// LengthFilter rejects input past 12 characters before the watcher below sees it.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		mEditText.setTextSize(12);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				// Runs for every change, deletions included; clearView is assigned further down,
				// which holds because no text changes before the constructor returns.
				clearView.setVisibility(VISIBLE);
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable s) {

				// 只允许字母和数字，不合法的字符将被删除
				if (s.length() > 0) {
					// The last character that is not allowed, wherever it stands, is deleted. The
					// deletion re-enters this callback, until no such character is left.
					int k = s.length() - 1;
					// For "ab中", the loop stops at index 2 on '中', which is not in the allowed
					// set, and the check below deletes it, leaving "ab".
					while (k > 0 && "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(s.charAt(k) + "")) {
						k--;
					}
					if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(s.charAt(k) + "")) {
						s.delete(k, k+1);
					}

				}

			}
		});
		ll.addView(mEditText);
		
		
		clearView = new ImageView(getContext());
		LinearLayout.LayoutParams lpCV = new LinearLayout.LayoutParams(
				IndexView.dpToPx(getContext(), 20), IndexView.dpToPx(getContext(), 20));
		lpCV.gravity = Gravity.CENTER_VERTICAL;
		lpCV.rightMargin = IndexView.dpToPx(getContext(), 5);
		clearView.setLayoutParams(lpCV);
		byte[] decode = Base64.decode(IPictureData.EDIT_CLEAR, Base64.DEFAULT);
	    Bitmap dismiss = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		clearView.setImageBitmap(dismiss);
		// Starts hidden, and only a text change shows it.
		clearView.setVisibility(GONE);
		clearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清空当前EditView的内容
				mEditText.setText(null);
				// This must follow setText, since emptying the field fires onTextChanged, which
				// shows the icon again; in the other order the icon would stay visible.
				clearView.setVisibility(GONE);
			}
			
		});
		ll.addView(clearView);
		
		
		this.addView(ll);
		
	}

	/**
	 * 获取帐号输入框的控件
	 * @return
	 */
	public EditText getUserEdit() {
		// Returns the field itself, so callers read or change its text directly.
		return mEditText;
	}

}
