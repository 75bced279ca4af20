/*
 * Shows a dialog that cannot be cancelled and asks the player to accept a user agreement and a
 * privacy policy before login goes on. showAgreementDialog stores the context and listener, then
 * on the UI thread showDialog builds the views, wires the clicks, applies the preset acceptance
 * and shows the dialog. Two background threads fetch each document's text through searchRequest
 * and post it to the main-thread handler, which fills the matching scrolling text view by message
 * code. Two toggle flags gate the agree button, and agreeing clears the policy-show preference and
 * starts the login center.
 */
package com.welbetec.gaeagame.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.view.MainDialog;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GaeaGameUserAgreementPolicyDialog {
    private final String TAG = "GaeaGameUserAgreementPolicyDialog";
    /**
     * One shared instance, so the dialog reference and both toggle flags carry over from one show
     * to the next.
     */
    private static GaeaGameUserAgreementPolicyDialog instance = null;
    private Context mContext;
    private View.OnClickListener mClickListener;

    public MainDialog userAgreementDialog;
    private ImageView im_closebtn;
    private Button agreeBtn;
    private RelativeLayout rl_myagreet1, rl_myagreet2;
    private ImageView im_detail_useragreement1, im_detail_userunagreement1, im_detail_useragreement2, im_detail_userunagreement2;
    private TextView tv_detail_useragreement, tv_detail_useragreement2;
    private TextView txt_agree1, txt_agree2;
    TextView tv_registpolicy, tv_registagreement;

    private GaeaGameUserAgreementPolicyDialog() {
    }

    /**
     * Synchronized so that two threads racing on the first call still create only one instance.
     */
    public static synchronized GaeaGameUserAgreementPolicyDialog getInstance() {
        if (instance == null) {
            instance = new GaeaGameUserAgreementPolicyDialog();
        }
        return instance;
    }

    /**
     * An existing dialog is reused, but the content view is set again on every call, so every view
     * field is rebound to the freshly inflated layout.
     */
    private void initGaeaLoginCenter(final Context context) {
        if (userAgreementDialog == null) {
            userAgreementDialog = new MainDialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
        }
        // The back key cannot close the dialog, and the close button is hidden below, so the agree
        // button is the only visible way out.
        userAgreementDialog.setCancelable(false);
        userAgreementDialog.setContentView(GaeaGameRhelperUtil.getLayoutResIDByName(context, "com_gaeagame_regist_policy"));

        RelativeLayout ll_registpolicy_root = (RelativeLayout) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "ll_registpolicy_root"));

        im_closebtn = (ImageView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "im_closebtn"));
        im_closebtn.setVisibility(View.INVISIBLE);
        agreeBtn = (Button) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "btn_xieyi_commit"));

        rl_myagreet1 = (RelativeLayout) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "rl_myagreet1"));
        rl_myagreet2 = (RelativeLayout) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "rl_myagreet2"));

        im_detail_useragreement1 = (ImageView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "im_agree_kuang1"));
        im_detail_userunagreement1 = (ImageView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "im_unagree_kuang1"));

        im_detail_useragreement2 = (ImageView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "im_agree_kuang2"));
        im_detail_userunagreement2 = (ImageView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "im_unagree_kuang2"));

        tv_detail_useragreement = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "tv_detail_useragreement"));
        tv_detail_useragreement.setText(GaeaGameRhelperUtil.getStringResIDByName(context, "login_regist_policy_useragreement"));
        tv_detail_useragreement2 = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "tv_detail_useragreement2"));
        tv_detail_useragreement2.setText(GaeaGameRhelperUtil.getStringResIDByName(context, "login_regist_policy_privatepolicy"));

        txt_agree1 = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "txt_agree1"));
        txt_agree1.setText(GaeaGameRhelperUtil.getStringResIDByName(context, "login_regist_policy_agree_text"));
        txt_agree2 = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "txt_agree2"));
        txt_agree2.setText(GaeaGameRhelperUtil.getStringResIDByName(context, "login_regist_policy_agree_text"));

        tv_registagreement = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "tv_registagreement"));
        tv_registagreement.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs off the UI thread because Android forbids network calls on the main thread. With
        // gameId 100 and language en the request ends in ?gameId=100&language=en, and what = 1
        // makes the handler put the reply into tv_registagreement.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response_message = searchRequest(GaeaConfig.getUserAgreementURL() + "?gameId=" + GaeaConfig.getGameID() + "&language=" + GaeaConfig.getLanguage());
                GaeaLog.i(TAG, "PrivacyPolicy response ===> " + response_message);
                Message msg = Message.obtain();
                msg.obj = response_message;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();

        tv_registpolicy = (TextView) userAgreementDialog.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "tv_registpolicy"));
        tv_registpolicy.setMovementMethod(ScrollingMovementMethod.getInstance());
        // what = 2 sends this reply to tv_registpolicy. The two threads may finish in either
        // order, and the message code alone picks the target view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response_message = searchRequest(GaeaConfig.getPrivacyPolicyURL() + "?gameId=" + GaeaConfig.getGameID() + "&language=" + GaeaConfig.getLanguage());
                GaeaLog.i(TAG, "PrivacyPolicy response ===> " + response_message);
                Message msg = Message.obtain();
                msg.obj = response_message;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }).start();

        userAgreementDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * The listener argument only decides whether the agree button gets a click handler at all.
     */
    private void setListener(final Context context, final View.OnClickListener listener) {

        im_closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts code 2 with the dialog as its payload to the game's shared handler before
                // dismissing.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = userAgreementDialog;
                GaeaGame.GaeaGameHandler.sendMessage(msg);

                userAgreementDialog.dismiss();
            }
        });

        if (listener != null) {
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userAgreementDialog.dismiss();
                    // Clearing the reference makes the next initGaeaLoginCenter call build a new
                    // MainDialog instead of reusing this one.
                    userAgreementDialog = null;
                    GaeaGameSharedPreferencesUtil.setPolicyShow(context, false);
                    GaeaGameLoginCenter.gaeaLoginCenter(GaeaGame.CONTEXT, GaeaGameLogin.getInstance().iGaeaLoginCenterListener, false);
                }
            });
        }

        rl_myagreet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row toggles its own flag and then refreshes the button and check images
                // together.
                isUserAgreement = !isUserAgreement;
                setVisibility();
            }
        });
        rl_myagreet2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUserPolicy = !isUserPolicy;
                setVisibility();
            }
        });
    }

    /**
     * The agree button is enabled only when both flags are true. For example, agreement true and
     * policy false leaves it disabled at alpha 0.5. Each row shows exactly one of its checked and
     * unchecked images.
     */
    final void setVisibility() {
        if (!isUserPolicy || !isUserAgreement) {
            agreeBtn.setEnabled(false);
            agreeBtn.setAlpha(0.5f);
        } else {
            agreeBtn.setEnabled(true);
            agreeBtn.setAlpha(1.0f);
        }


        if (isUserAgreement) {
            im_detail_userunagreement1.setVisibility(View.INVISIBLE);
            im_detail_useragreement1.setVisibility(View.VISIBLE);
        } else {
            im_detail_userunagreement1.setVisibility(View.VISIBLE);
            im_detail_useragreement1.setVisibility(View.INVISIBLE);
        }

        if (isUserPolicy) {
            im_detail_userunagreement2.setVisibility(View.INVISIBLE);
            im_detail_useragreement2.setVisibility(View.VISIBLE);
        } else {
            im_detail_userunagreement2.setVisibility(View.VISIBLE);
            im_detail_useragreement2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both flags start false and live in the singleton. showDialog only ever sets them to true, so
     * a later show keeps the toggles from the previous one.
     */
    boolean isUserAgreement = false, isUserPolicy = false;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * singleton, so getInstance must first run on the main thread for these setText calls to be
     * legal.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                tv_registagreement.setText("" + msg.obj);
            } else if (msg.what == 2) {
                tv_registpolicy.setText("" + msg.obj);
            }
        }
    };

    /**
     * Blocking GET with a 15 s connect timeout and a 10 s read timeout. Any exception yields "",
     * and the connection is always disconnected in finally. The text is passed through ToDBC and
     * then StringFilter before it is returned.
     */
    public String searchRequest(String geturl) {
        String HttpGetResponse = "";
        StringBuilder sb = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            GaeaLog.i("gsearch", "gsearch url:" + geturl);
            URL url = new URL(geturl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            // http请求结果，如果连接成功，获取输入流数据
            int code = connection.getResponseCode();
            if (code == 200) {
                InputStream in = connection.getInputStream();
                // readLine drops line terminators and the append puts a "\n" back after each line,
                // so a body "a\r\nb" becomes "a\nb\n".
                try (BufferedReader br = new BufferedReader(new InputStreamReader(in), 8192)) {
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        GaeaLog.i(TAG, "strLine : " + line);
                        line.replaceAll("\n", "");
                        sb.append(line + "\n");
                    }
                }
            } else {
                // A status other than 200 gives the code and reason instead of a body, for example
                // "404,Not Found".
                sb.append(connection.getResponseCode() + "," + connection.getResponseMessage());
            }
            HttpGetResponse = sb.toString();
            String resultTemp = GaeaGameUtil.ToDBC(HttpGetResponse);

            return GaeaGameUtil.StringFilter(resultTemp);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The context must be an Activity, because both the UI-thread hop and the finishing check cast
     * it. The views are built inside the posted runnable, so this method may be called from any
     * thread.
     */
    public void showAgreementDialog(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mClickListener = listener;

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
    }

    public void showDialog() {
        initGaeaLoginCenter(mContext);
        setListener(mContext, mClickListener);

        // When the config value is 1, both boxes start checked and the agree button is enabled at
        // once.
        if (GaeaConfig.getAccept_privacy() == 1){
            isUserPolicy = true;
            isUserAgreement = true;
        }
        setVisibility();

        // Showing a dialog on a finishing activity can fail with a window token error, so the show
        // is skipped in that case.
        if (!((Activity) mContext).isFinishing()) {
            userAgreementDialog.show();
        }
    }

}
