/*
 * Builds the login panel shown inside a dialog: a button that opens a picker of stored accounts, a
 * title with two icon-labelled edit fields, and a row holding a fail button and a login button.
 * Init decodes the two icons, adds the picker button, calls drawEditView, then appends the button
 * row to the framework layout and prefills the last cached login. Both buttons report through the
 * IEvent callback and close the attached dialog. openAccount fills the same edit fields from the
 * chosen stored account.
 */
package com.obnetia.simplepart.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnetia.framework.util.AppUtil;
import com.obnetia.framework.util.DcToast;
import com.obnetia.framework.util.UserData;
import com.obnetia.framework.util.UserDataCacheUtil;
import com.obnetia.framework.util.x;
import com.obnetia.simplepart.date.IEvent;
import com.obnetia.simplepart.date.IPictureData;
import com.obnetia.simplepart.manager.LoginManager;
import com.obnetia.simplepart.simpleLoginAct;
import com.obnetia.simplepart.simplefloat.Config;

import java.util.ArrayList;

public class LoginView extends FrameworkEditView {

    /**
     * Owner activity for the account picker built in openAccount.
     */
    private Activity sActivity;
    /**
     * Dialog this view lives in; both the fail and the login button dismiss it.
     */
    private Dialog mAttachDialog;
    /**
     * Reloaded on every openAccount call; the picker's click listener reads it by the tapped
     * position.
     */
    private ArrayList<UserData> mAllUsers;

    public LoginView(Activity context,final Dialog attachDialog, final IEvent callback) {
        super(context);
        sActivity = context;
        mAttachDialog = attachDialog;
        init(callback);
    }

    private void init(final IEvent callback) {
        Button btnAccounts;
        Bitmap phoneBitmap;
        Bitmap passwordBitmap;

        String phone = IPictureData.LOGIN_ACCOUNT;
        // Each icon is a Base64 text constant turned into bytes and then into a Bitmap; both
        // bitmaps go to drawEditView for the account and password fields.
        byte[] phoneByArray = Base64.decode(phone, Base64.DEFAULT);
        phoneBitmap = BitmapFactory.decodeByteArray(phoneByArray, 0, phoneByArray.length);


        String header = IPictureData.LOGIN_PASSWORD;
        byte[] headerByArray = Base64.decode(header, Base64.DEFAULT);
        passwordBitmap = BitmapFactory.decodeByteArray(headerByArray, 0, headerByArray.length);
        btnAccounts = new Button(getContext());
        int id = View.generateViewId();
        btnAccounts.setId(id);
        // Sizes are in dp, converted to pixels by IndexView.dpToPx.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(IndexView.dpToPx(getContext(), 80), IndexView.dpToPx(getContext(), 42));
        rlp.leftMargin = IndexView.dpToPx(getContext(), 30);
        rlp.rightMargin = IndexView.dpToPx(getContext(), 20);
        rlp.topMargin = IndexView.dpToPx(getContext(), 0);
        rlp.bottomMargin = IndexView.dpToPx(getContext(), 0);
        btnAccounts.setLayoutParams(rlp);
        btnAccounts.setText("账号表");
        btnAccounts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccount();
            }
        });
        addView(btnAccounts);

        // drawEditView supplies the title and both edit fields; the button row is then appended to
        // the layout returned by getFrameworkLinearLayout.
        super.drawEditView("登录", phoneBitmap, passwordBitmap);
        LinearLayout frameworkLinearLayout = super.getFrameworkLinearLayout();

        LinearLayout loginQuicklyLinear = new LinearLayout(getContext());
        LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linlp.topMargin = IndexView.dpToPx(getContext(), 10);
        loginQuicklyLinear.setLayoutParams(linlp);
        loginQuicklyLinear.setOrientation(LinearLayout.HORIZONTAL);

        Button btnFail =new Button(getContext());
        // Both buttons use width 0 with weight 1, so they split the row's free width equally; the
        // 20/15 and 15/20 margins mirror each other, keeping the row symmetric.
        LinearLayout.LayoutParams rlp0 = new LinearLayout.LayoutParams(
                // 宽度
                0,
                IndexView.dpToPx(getContext(), 35),1);
        rlp0.leftMargin = IndexView.dpToPx(getContext(), 20);
        rlp0.rightMargin = IndexView.dpToPx(getContext(), 15);
        rlp0.topMargin = IndexView.dpToPx(getContext(), 8);
        rlp0.bottomMargin = IndexView.dpToPx(getContext(), 10);
        btnFail.setLayoutParams(rlp0);
        btnFail.setText("失败");
        btnFail.setTextColor(Color.parseColor("#eeeeee") );
        btnFail.setTextSize(14);
        btnFail.setBackground(null);
        btnFail.setPadding(0,0,0,IndexView.dpToPx(getContext(), 2));
        //设置 bg
        float radius = IndexView.dpToPx(getContext(), 12);
        // Eight values give an x and a y radius for each of the four corners, so every corner
        // rounds by 12 dp; null inset and inner radii make a solid rounded rectangle.
        float[] outR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outR, null, null);
        ShapeDrawable bg = new ShapeDrawable(roundRectShape);
        // The colour string is ARGB: alpha aa (170 of 255, about two-thirds opaque) over grey.
        bg.getPaint().setColor(Color.parseColor("#aaaaaaaa"));
        bg.getPaint().setStyle(Paint.Style.FILL);
        btnFail.setBackground(bg);
        btnFail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fail reports event 0 with no credentials if a callback was given, and closes the
                // dialog either way.
                if (callback != null) {
                    callback.callEvent(0, null, null);
                }
                mAttachDialog.dismiss();
            }
        });
        loginQuicklyLinear.addView(btnFail);

        Button btnLogin =new Button(getContext());
        LinearLayout.LayoutParams rlpDown = new LinearLayout.LayoutParams(
                // 宽度
                0,
                IndexView.dpToPx(getContext(), 35),1);
        rlpDown.leftMargin = IndexView.dpToPx(getContext(), 15);
        rlpDown.rightMargin = IndexView.dpToPx(getContext(), 20);
        rlpDown.topMargin = IndexView.dpToPx(getContext(), 8);
        rlpDown.bottomMargin = IndexView.dpToPx(getContext(), 10);
        btnLogin.setLayoutParams(rlpDown);
        // Reuses the same RoundRectShape, filled semi-transparent red at the same alpha as the
        // fail button.
        ShapeDrawable bg4 = new ShapeDrawable(roundRectShape);
        bg4.getPaint().setColor(Color.parseColor("#aaff0000"));
        bg4.getPaint().setStyle(Paint.Style.FILL);
        btnLogin.setBackground(null);
        btnLogin.setBackground(bg4);
        btnLogin.setText("登录");
        btnLogin.setTextColor(Color.parseColor("#ffffff") );
        btnLogin.setTextSize(14);

        // 读取缓存的账号密码
        String username = UserDataCacheUtil.getLastLoginUser(x.app());

        // Prefill uses the last username cached by UserDataCacheUtil and the password stored under
        // it; when that username is empty the fields stay as drawn.
        String password = UserDataCacheUtil.getPasswordByUsername(x.app(), username);
        if(!username.equals("")) {
            super.loginEditUserView.getUserEdit().setText(username);
            super.loginEditPswView.getPasswordEdit().setText(password);
        }

        btnLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = loginEditUserView.getUserEdit().getText().toString();
                String psdWord = loginEditPswView.getPasswordEdit().getText().toString();
                // Both fields must be non-empty; otherwise only a toast is shown and the dialog
                // stays open.
                if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psdWord)) {
                    // Login runs only when a callback exists. Event 1 carries the typed account
                    // and password, then simpleLoginAct logs in with false. LoginManager.isLogin
                    // is set and the dialog closed at once, without waiting for a login result.
                    if(callback != null){
                        callback.callEvent(1, account,psdWord);
                        simpleLoginAct.getInstance().login(getContext(), account,
                                psdWord,
                                false);
                        LoginManager.isLogin = true;
                        mAttachDialog.dismiss();
                    }
                }else{
                    DcToast.showMessage(getContext(),"请输入完整的帐号密码");
                }
            }
        });
        loginQuicklyLinear.addView(btnLogin);
        frameworkLinearLayout.addView(loginQuicklyLinear);

    }


    /*
    弹出账号表
     */
    public void openAccount(){
        // Stored accounts are reloaded on each call. Each passport becomes one list item in
        // mAllUsers order, so a tapped position indexes both the array and the list. With no
        // stored accounts, the picker shows only the title and the close button.
        mAllUsers = AppUtil.getAllUserData(x.app());
        final String[] array = new String[mAllUsers.size()];
        int i = 0;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sActivity);
        // 设置Title的图标
        alertDialogBuilder.setIcon(Config.getDrawableByName(getContext(), "prilelor_game_float_icon_v2"));
        // 设置Title的内容
        alertDialogBuilder.setTitle("请选择账号！");
        for (UserData ud : mAllUsers) {
            array[i] = ud.getPassport();
            i++;
        }
        alertDialogBuilder.setItems(array, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                String username = array[position];
                // The password comes from the same-position entry when its passport matches the
                // shown name, otherwise it is empty. A non-empty name then fills both edit fields,
                // replacing anything typed.
                String password = mAllUsers.get(position).getPassport().equals(username)
                        ?mAllUsers.get(position).getPassword():"";
                if(!username.equals("")){
                    loginEditUserView.getUserEdit().setText(username);
                    loginEditPswView.getPasswordEdit().setText(password);
                }
            }
        });
        // The close handler does nothing itself; the builder's button dismisses the picker by
        // default.
        alertDialogBuilder.setNegativeButton("关闭", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //nothing
            }
        });
        alertDialogBuilder.show();
    }
}
