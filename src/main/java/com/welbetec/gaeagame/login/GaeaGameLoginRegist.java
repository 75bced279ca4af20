/*
 * Runs one reusable login dialog that switches between three panels, each inflated on first use:
 * email login or registration, password recovery, and a second-login panel handed to
 * GaeaGameLoginCenterTwice. gaeaLoginOrRegist is the entry point: it stores the context and
 * listener, builds the dialog once, picks the login or second-login panel and shows the dialog.
 * The panel methods share the flags isRegist and isFogetPsw plus the second-login panel's
 * isTwiceForget, and the back button reads these to decide which panel to return to. Account
 * requests go to GaeaGameAccountLoginManager, and logo taps can store a debug flag in shared
 * preferences.
 */
package com.welbetec.gaeagame.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaDialogListener;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.base.android.view.MainDialog;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

/**
 * One instance holds the dialog and its cached views between calls, so later calls only switch
 * which panel is visible.
 */
public class GaeaGameLoginRegist
{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static GaeaGameLoginRegist gaeaGameLoginRegist;
    private static final String TAG = "GaeaGameLoginOrRegist";
    TextView btn_agreement;
    ImageView btn_back;
    Button btn_registOrlogin;
    ImageView btn_hidePwd;
    ImageView btn_showPwd;
    public MainDialog dialogLoginCenter;
    EditText userName;
    EditText userName_foget;
    EditText userPwd;
    /**
     * True while the shared login form submits a registration instead of a login;
     * initGaeaRegistView sets it and initGaeaLoginView clears it.
     */
    public Boolean isRegist;
    TextView tv_zc_forgotpsw;
    TextView tv_zc_justregist;
    View forgetContent;
    View loginRegistContent;
    View loginTwiceContent;
    ViewStub vs_fgpsw;
    ViewStub vs_loginregist;
    ViewStub vs_logintwice;
    IGaeaLoginCenterListener igaeaLoginCenterListener;
    /**
     * Set when the recovery panel opens and cleared by the back button, which reads it to return
     * to the login panel.
     */
    Boolean isFogetPsw;
    /**
     * Replaced on every gaeaLoginOrRegist call, but the dialog and its views keep the context from
     * the first call, because they are built only once.
     */
    Context mContext;

    private GaeaGameLoginRegist()
    {
        isRegist = false;
        isFogetPsw = false;
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static GaeaGameLoginRegist getInstance()
    {
        if (gaeaGameLoginRegist == null)
        {
            synchronized (GaeaGameLoginRegist.class)
            {
                if (gaeaGameLoginRegist == null)
                    gaeaGameLoginRegist = new GaeaGameLoginRegist();
            }
        }

        return gaeaGameLoginRegist;
    }

    /**
     * Builds the dialog only on the first call; later calls just re-check the language and reuse
     * the existing dialog with its panels and listeners.
     */
    private void initGaeaLoginCenter()
    {
        GaeaGame.verifyLanguage();
        if (dialogLoginCenter == null)
        {
            // The theme and every view ID are looked up by resource name at runtime against the
            // host app's package, not through compiled R constants.
            dialogLoginCenter = new MainDialog(mContext, mContext.getResources().getIdentifier("Translucent_NoTitle", "style", mContext.getPackageName()));
            dialogLoginCenter.setCancelable(false);
            dialogLoginCenter.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any back-key event other than key-up opens a confirm dialog, and its
                    // positive button ends the whole process. Because the dialog is not
                    // cancelable, back never simply closes it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP)
                        GaeaGameUtil.getInstance().showTipsDialog(mContext, GaeaGameStringUtil.resIdtoString(
                                mContext, "dialog_message_1"), new IGaeaDialogListener() {

                                    public void clickNegativeCallback()
                                    {
                                    }

                                    public void clickPositiveCallback()
                                    {
                                        System.exit(0);
                                    }
                                });
                    // The event is not consumed, so other key handling still runs.
                    return false;
                }
            });
            dialogLoginCenter.setContentView(GaeaGameRhelperUtil.getLayoutResIDByName(mContext, "com_gaeagame_gaea_login_root"));
            btn_back = (ImageView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "im_zc_fh"));
            im_zc_logo = (ImageView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "im_zc_logo"));
            setTestModle();
            initGloableClickListener();
        }
    }

    /**
     * Callers pass true for the first-time login form and false for the second-login panel. The
     * context must be an Activity, because it is cast to one before the dialog is shown.
     */
    public void gaeaLoginOrRegist(Context context, IGaeaLoginCenterListener loginCenterListener, Boolean showLoginView)
    {
        igaeaLoginCenterListener = loginCenterListener;
        mContext = context;
        // The listener and context must be stored first, since building the dialog and its panels
        // reads both fields.
        initGaeaLoginCenter();
        if (showLoginView)
            initGaeaLoginView();
        else
            initGaeaLoginTwiceView();
        // Showing a dialog on an Activity that is finishing would fail, so the dialog is only
        // shown while the Activity is alive.
        if (!((Activity)context).isFinishing())
            dialogLoginCenter.show();
    }

    /**
     * Opens the password-recovery panel; its views and submit handler are set up only when the
     * panel is first inflated.
     */
    void initGaeaForgetPswView()
    {
        GaeaLog.i(TAG, "initGaeaForgetPswView");
        if (forgetContent == null)
        {
            vs_fgpsw = (ViewStub)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "vs_fgpsw"));
            forgetContent = vs_fgpsw.inflate();
            Button button = (Button)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "btn_fgpsw_commit"));
            ((TextView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "tv_fgpsw_lxkf"))).setText(
                    Html.fromHtml(GaeaGameStringUtil.resIdtoString(mContext, "eamil_verify_tip") + "<font color='#a5d1f9'>（" + GaeaConfig.getCs_email() + "）</font>"));
            userName_foget = (EditText)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "et_username_foget"));
            button.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    // An empty trimmed address only shows a toast; otherwise the address is sent
                    // as a reset request.
                    String email = userName_foget.getText().toString().trim();
                    if (TextUtils.isEmpty(email))
                        GaeaGameToastUtil.ShowLongInfo(GaeaGameStringUtil.resIdtoString("input_email"));
                    else
                        GaeaGameAccountLoginManager.gaeaMissPwd(mContext, email);
                }
            });
        }
        if (loginRegistContent != null)
            loginRegistContent.setVisibility(View.GONE);
        if (forgetContent != null)
            forgetContent.setVisibility(View.VISIBLE);
        if (loginTwiceContent != null)
            loginTwiceContent.setVisibility(View.GONE);
        // Pre-fills the recovery field from the login form's user name. When recovery was opened
        // from the second-login panel (isTwiceForget), that panel's name field is used instead.
        String name = null;
        if (userName != null)
            name = userName.getText().toString().trim();
        if (GaeaGameLoginCenterTwice.getInstance().userName != null && GaeaGameLoginCenterTwice.getInstance().isTwiceForget)
            name = GaeaGameLoginCenterTwice.getInstance().userName.getText().toString().trim();
        if (!GaeaGameStringUtil.isEmpty(name))
            userName_foget.setText(name);
        // Makes the back button return to the login panel instead of closing the dialog.
        isFogetPsw = true;
        btn_back.setVisibility(View.VISIBLE);
    }

    /**
     * On first use, inflates the second-login stub and passes the shared dialog and listener to
     * GaeaGameLoginCenterTwice, which wires that panel's own controls.
     */
    public void initGaeaLoginTwiceView()
    {
        GaeaLog.i(TAG, "initGaeaLoginTwiceView");
        GaeaLog.i(TAG, "loginTwiceContent = " + (loginTwiceContent == null));
        if (loginTwiceContent == null)
        {
            vs_logintwice = (ViewStub)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "vs_logintwice"));
            loginTwiceContent = vs_logintwice.inflate();
            GaeaGameLoginCenterTwice.getInstance().gaeaLoginCenterTwice(mContext, dialogLoginCenter, igaeaLoginCenterListener);
        }
        if (loginRegistContent != null)
            vs_loginregist.setVisibility(View.GONE);
        if (forgetContent != null)
            vs_fgpsw.setVisibility(View.GONE);
        if (loginTwiceContent != null)
            vs_logintwice.setVisibility(View.VISIBLE);
        // The back button is hidden on this panel, so the user leaves it only through its own
        // controls.
        btn_back.setVisibility(View.GONE);
    }

    /**
     * Also puts the shared form back into login mode, which is how the back button leaves
     * registration mode.
     */
    void initGaeaLoginView()
    {
        GaeaLog.i(TAG, "initGaeaLoginView");
        // The panel is inflated and its views cached only once; later calls reuse the cached
        // views.
        if (loginRegistContent == null)
        {
            vs_loginregist = (ViewStub)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "vs_loginregist"));
            loginRegistContent = vs_loginregist.inflate();
            btn_registOrlogin = (Button)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "btn_zc_registorlogin"));
            btn_hidePwd = (ImageView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "im_zc_mm_by"));
            btn_showPwd = (ImageView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "im_zc_mm_zy"));
            btn_agreement = (TextView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "tv_zc_detail"));
            userName = (EditText)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "et_username"));
            userPwd = (EditText)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "et_userpsw"));
            tv_zc_forgotpsw = (TextView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "tv_zc_forgotpsw"));
            tv_zc_justregist = (TextView)dialogLoginCenter.findViewById(GaeaGameRhelperUtil.getIdResIDByName(mContext, "tv_zc_justregist"));
        }
        // Hint and button text are reset on every call, since registration mode rewrites both on
        // the same views.
        userName.setHint(GaeaGameRhelperUtil.getStringResIDByName(mContext, "login_regist_username_hint"));
        btn_registOrlogin.setText(GaeaGameRhelperUtil.getStringResIDByName(mContext, "login_game"));
        if (loginRegistContent != null)
            loginRegistContent.setVisibility(View.VISIBLE);
        if (forgetContent != null)
            forgetContent.setVisibility(View.GONE);
        if (loginTwiceContent != null)
            loginTwiceContent.setVisibility(View.GONE);
        tv_zc_forgotpsw.setVisibility(View.VISIBLE);
        tv_zc_justregist.setVisibility(View.VISIBLE);
        btn_back.setVisibility(View.VISIBLE);
        // Listeners are attached again on each call; each setter replaces the previous listener,
        // so handlers do not pile up.
        initLoginRegistClickListener();
        isRegist = false;
    }

    /**
     * Reuses the login form in registration mode. It changes only the hint, the button label and
     * the two link visibilities, then sets isRegist so the submit button registers.
     */
    void initGaeaRegistView()
    {
        GaeaLog.i(TAG, "initGaeaRegistView");
        if (loginRegistContent != null)
        {
            userName.setHint(GaeaGameRhelperUtil.getStringResIDByName(mContext, "input_email"));
            btn_registOrlogin.setText(GaeaGameRhelperUtil.getStringResIDByName(mContext, "login_regist_just_regist"));
            tv_zc_forgotpsw.setVisibility(View.GONE);
            tv_zc_justregist.setVisibility(View.GONE);
            isRegist = true;
        } else
        {
            // If the form is not yet inflated, the login panel is built first; the recursive call
            // then finds the content non-null and switches it to registration mode, so it recurses
            // only once.
            initGaeaLoginView();
            initGaeaRegistView();
        }
    }

    void initGloableClickListener()
    {
        // The back button goes to the first matching target in this order: second-login recovery
        // returns to the second-login panel, login recovery or registration returns to the login
        // panel, and otherwise the dialog closes and hands back to GaeaGameLoginCenter.
        btn_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                if (GaeaGameLoginCenterTwice.getInstance().isTwiceForget)
                {
                    GaeaLog.i(TAG, "GaeaGameLoginCenterTwice.getInstance().isTwiceForget:" + GaeaGameLoginCenterTwice.getInstance().isTwiceForget);
                    GaeaGameLoginCenterTwice.getInstance().isTwiceForget = false;
                    initGaeaLoginTwiceView();
                } else
                if (isFogetPsw)
                {
                    initGaeaLoginView();
                    isFogetPsw = false;
                } else
                if (isRegist)
                {
                    initGaeaLoginView();
                } else
                {
                    dialogLoginCenter.dismiss();
                    // The existing login-center dialog is reused if there is one; otherwise a new
                    // one is built with its back option (SHOWBACK).
                    if (GaeaGameLoginCenter.dialogLoginCenter != null)
                        GaeaGameLoginCenter.dialogLoginCenter.show();
                    else
                        GaeaGameLoginCenter.gaeaLoginCenter(mContext, igaeaLoginCenterListener, GaeaGameLoginCenter.SHOWBACK);
                }
            }
        });
    }

    void initLoginRegistClickListener()
    {
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View view, boolean hasFocus)
            {
                // When the name field loses focus, a non-empty value that fails the email check
                // shows a toast. Nothing is blocked, because submit does not repeat this check.
                if (!hasFocus)
                    if (!TextUtils.isEmpty(userName.getText().toString().trim()) && !GaeaGameStringUtil.isEmail(userName.getText().toString().trim()))
                        GaeaGameToastUtil.ShowShortInfo(mContext, mContext.getString(GaeaGameRhelperUtil.getStringResIDByName(mContext, "email_format_no")));
            }
        });
        userPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View view, boolean hasFocus)
            {
                // Same rule for the password: a non-empty value that fails isPsw only shows the
                // password-rule hint as a toast.
                if (!hasFocus)
                    if (!TextUtils.isEmpty(userPwd.getText()) && !GaeaGameStringUtil.isPsw(userPwd.getText().toString()))
                        GaeaGameToastUtil.ShowShortInfo(mContext, mContext.getString(GaeaGameRhelperUtil.getStringResIDByName(mContext, "login_regist_userpsw_hint")));
            }
        });
        btn_registOrlogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                String name = userName.getText().toString().trim();
                String pwd = userPwd.getText().toString().trim();
                GaeaUserEntityRq userEntity = new GaeaUserEntityRq();
                userEntity.setName(name);
                userEntity.setPwd(pwd);
                // Both trimmed fields must be non-empty. isRegist then decides whether the same
                // entity goes to registration or to login, and the dialog is passed along with it.
                if (GaeaGameStringUtil.isEmpty(name) || GaeaGameStringUtil.isEmpty(pwd))
                    GaeaGameToastUtil.ShowShortInfo(mContext, mContext.getString(GaeaGameRhelperUtil.getStringResIDByName(mContext, "name_is_null")));
                else
                if (isRegist)
                    GaeaGameAccountLoginManager.gaeaRegistRequest(mContext, userEntity, dialogLoginCenter);
                else
                    GaeaGameAccountLoginManager.gaeaLoginRequest(mContext, userEntity, dialogLoginCenter);
            }
        });
        tv_zc_justregist.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                initGaeaRegistView();
            }

        });
        tv_zc_forgotpsw.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                initGaeaForgetPswView();
            }
        });
        // Tapping this icon masks the password and swaps the icons; the other icon reverses this.
        // Only one of the two is visible at a time.
        btn_showPwd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                userPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                btn_showPwd.setVisibility(View.GONE);
                btn_hidePwd.setVisibility(View.VISIBLE);
                // Moves the cursor back to the end of the text after the display transformation
                // changes.
                userPwd.setSelection(userPwd.getText().toString().length());
            }
        });
        btn_hidePwd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                userPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                btn_showPwd.setVisibility(View.VISIBLE);
                btn_hidePwd.setVisibility(View.GONE);
                userPwd.setSelection(userPwd.getText().toString().length());
            }
        });
    }

    // Repeated taps on the logo within two seconds switch on debug mode.
    void setTestModle()
    {
        im_zc_logo.setOnClickListener(new View.OnClickListener()
        {

            // Counts taps in clickNum. Each tap that does not trigger the mode records its time,
            // so elapsed is the gap since the previous tap, not since the first.
            public void onClick(View view)
            {
                // Once five fast taps have counted, clickNum stays at 5 for this instance, so
                // later taps only repeat the toast and never count again.
                if (clickNum == 5)
                {
                    Toast.makeText(mContext, "Debug 模式已开启，请重新打开游戏。", Toast.LENGTH_LONG).show();
                    return;
                }
                clickNum = 1 + clickNum;
                long elapsed = System.currentTimeMillis() - clickImgTime;
                GaeaLog.i(TAG, String.valueOf(clickNum));
                // Example: taps 1 to 4 at any pace, then tap 5 within 2000 ms of tap 4. clickNum
                // reaches 5, the debug flag is stored and the toast shows.
                if (clickNum >= 5 && elapsed <= 2000L)
                {
                    GaeaGameSharedPreferencesUtil.setDebug(mContext, true);
                    Toast.makeText(mContext, "Debug 模式已开启，请重新打开游戏。", Toast.LENGTH_LONG).show();
                    return;
                } else
                {
                    // If the fifth tap comes more than 2000 ms after the fourth, the count resets
                    // to 0 and the sequence starts over.
                    if (clickNum >= 5)
                        clickNum = 0;
                    clickImgTime = System.currentTimeMillis();
                    return;
                }
            }
        });
    }

    /**
     * Logo image whose tap listener is set in setTestModle.
     */
    ImageView im_zc_logo;
    /**
     * Time of the last logo tap that did not trigger the mode; it starts at 0, so the first tap's
     * elapsed time is very large.
     */
    long clickImgTime = 0L;
    /**
     * Number of counted logo taps, from 0 to 5.
     */
    int clickNum = 0;
}
