/*
 * Builds the quick-registration panel: two icon-labelled edit fields from drawEditView, a
 * full-width register button below them, and a generated test account prefilled into the fields.
 * Init decodes the icons, draws the fields and adds the button. It then calls
 * generateRandomAccount and finally setPwdCheckbox on the password view. Only a successful
 * registration marks the user logged in and closes the attached dialog.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnetia.framework.util.DcToast;
import com.obnetia.simplepart.date.IEvent;
import com.obnetia.simplepart.date.IPictureData;
import com.obnetia.simplepart.manager.LoginManager;
import com.obnetia.simplepart.simpleLoginAct;

public class RegisterView extends FrameworkEditView {
    private Dialog mAttachDialog;
    /**
     * Number of random characters appended after the fixed username prefix.
     */
    private static final int ACCOUNT_SIZE = 8;


    public RegisterView(Activity context, Dialog attachDialog, final IEvent callback) {
        super(context);
        mAttachDialog = attachDialog;
        init(callback);
    }

    private void init(final IEvent callback) {
        Bitmap phoneBitmap;
        Bitmap passwordBitmap;

        String phone = IPictureData.REG_ACCOUNT_DATA;
        byte[] phoneByArray = Base64.decode(phone, Base64.DEFAULT);
        phoneBitmap = BitmapFactory.decodeByteArray(phoneByArray, 0, phoneByArray.length);

        String header = IPictureData.REG_PASSWORD_DATA;
        byte[] headerByArray = Base64.decode(header, Base64.DEFAULT);
        passwordBitmap = BitmapFactory.decodeByteArray(headerByArray, 0, headerByArray.length);


        super.drawEditView("快速注册", phoneBitmap, passwordBitmap);
        LinearLayout frameworkLinearLayout = super.getFrameworkLinearLayout();
        Button btnDone = new Button(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                // 宽度
                ViewGroup.LayoutParams.MATCH_PARENT,
                IndexView.dpToPx(getContext(), 35));
        rlp.leftMargin = IndexView.dpToPx(getContext(), 15);
        rlp.rightMargin = IndexView.dpToPx(getContext(), 20);
        rlp.topMargin = IndexView.dpToPx(getContext(), 15);
        btnDone.setLayoutParams(rlp);
        //设置 bg
        float radius = IndexView.dpToPx(getContext(), 12);
        // Eight equal radii round all four corners by 12 dp; the fill is semi-transparent red with
        // alpha aa.
        float[] outR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outR, null, null);
        ShapeDrawable bg = new ShapeDrawable(roundRectShape);
        bg.getPaint().setColor(Color.parseColor("#aaff0000"));
        bg.getPaint().setStyle(Paint.Style.FILL);
        btnDone.setBackground(bg);
        btnDone.setText("注册");
        btnDone.setTextColor(Color.parseColor("#ffffff"));
        btnDone.setTextSize(14);
        btnDone.setPadding(0, 0, 0, IndexView.dpToPx(getContext(), 2));
        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = loginEditUserView.getUserEdit().getText().toString();
                String psdWord = loginEditPswView.getPasswordEdit().getText().toString();
                // An empty account or password only shows a toast; registration needs both fields
                // filled.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psdWord)) {
                    // Event 2 with the credentials is sent first, then registerDc is called with
                    // an empty string and false; nothing happens without a callback.
                    if (callback != null) {
                        callback.callEvent(2, account, psdWord);
                        simpleLoginAct.getInstance().registerDc(getContext(),
                                account,
                                psdWord,
                                "",
                                false,
                                new simpleLoginAct.RegisterCallBack() {
                                    @Override
                                    public void onSuccess(boolean isSuccess, String msg) {
                                        DcToast.showMessage(getContext(), isSuccess ? "注册成功" : msg);
                                        if (isSuccess) {
                                            LoginManager.isLogin = true;
                                            mAttachDialog.dismiss();
                                        }
                                    }
                                });
                    }
                } else {
                    DcToast.showMessage(getContext(), "请输入完整的帐号密码");
                }
            }
        });
        frameworkLinearLayout.addView(btnDone);
        // Runs after the fields exist and overwrites them with a generated account, which the user
        // can still edit before pressing register.
        generateRandomAccount();
        super.loginEditPswView.setPwdCheckbox();
    }

    /**
     * Username is the prefix DcTest plus ACCOUNT_SIZE random characters from a 62-character
     * alphabet, 14 characters in all; the password is always a111111.
     */
    private void generateRandomAccount(){
        char[] array = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuilder sbUserName = new StringBuilder();
        sbUserName.append("DcTest");
        StringBuilder sbPassWord = new StringBuilder();
        for(int i=0; i < ACCOUNT_SIZE; i++){
            // Math.random() lies in [0, 1), so multiplying by 62 and truncating gives 0 to 61,
            // always a valid index; for example 0.5 gives 31, the letter v. Characters may repeat.
            sbUserName.append(array[(int)(Math.random() * array.length)]);
        }
        sbPassWord.append("a111111");
        super.loginEditUserView.getUserEdit().setText(sbUserName.toString());
        super.loginEditPswView.getPasswordEdit().setText(sbPassWord.toString());
    }
}
