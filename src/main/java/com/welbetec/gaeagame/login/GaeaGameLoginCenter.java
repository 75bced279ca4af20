/*
 * Builds the first-time login screen as a view overlaid on the activity's content, or skips it by
 * logging in with a stored account. gaeaLoginCenter picks between these two paths from the local
 * account database. initGaeaLoginCenter then fills data_list with one entry per enabled login
 * type, inflates the layout, styles the policy text and wires the grid clicks, in that order,
 * because each step reads static fields set by the one before. Views, the data list and the dialog
 * are static fields shared with the other login classes, which dismiss and clear them on shutdown.
 * A grid tap only proceeds once the agreement box is checked.
 */
package com.welbetec.gaeagame.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccountTwice;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameToastUtil;
import com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity;
import com.welbetec.gaeagame.base.android.view.MainDialog;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public class GaeaGameLoginCenter {

    private static final String TAG = "GaeaGameGaeaLoginCenter";
    static CheckBox cb_agree;
    static TextView tv_agree;
    static View view;
    public static GridView gv_logincenter;

    /**
     * Backs both the grid adapter and the click handler, so a tapped position indexes the same
     * entry that was drawn.
     */
    static List<Map<String, Object>> data_list;
    static ViewGroup contentView;

    public static boolean SHOWBACK = true;


    public static MainDialog dialogLoginCenter;
    /**
     * Type codes stored under the "type" key of each data_list entry and matched by
     * GaeaGameLoginCenterFirst to pick the login method.
     */
    public static final int GOOGLELOGO = 1;
    public static final int FACEBOOKLOGO = 2;
    public static final int TWITTERLOGO = 3;
    public static final int GUESTLOGO = 4;
    public static final int GAEALOGO = 5;

    /**
     * Used as the grid's vertical bias within its parent: 0 places it at the top, 0.5 centers it
     * and 1 puts it at the bottom.
     */
    public static float mMarginTop;

    public static void gaeaLoginCenter(Context context, IGaeaLoginCenterListener mListener, boolean isSwitchaccount) {
        // When switching accounts, neither the login screen nor the automatic login is started.
        if (isSwitchaccount) {
            return;
        }

        GaeaGameDBDao dao = GaeaGameDBDao.getInstance(context);


        // With no stored account the selection screen is shown; otherwise the stored account logs
        // in without user input.
        if (dao.isNoGaeaAccount()) {
            initGaeaLoginCenter(context, mListener);
        } else {
            autoLogin(context, mListener);
        }
    }

    static void autoLogin(Context context, IGaeaLoginCenterListener mListener) {
        GaeaGameDBDao dao = GaeaGameDBDao.getInstance(context);
        List<GaeaGameGaeaAccountTwice> accounts = dao.selectGaeaAccountTwices();
        String person_type = null;
        String person_nick = null;
        String person_name = null;
        String person_pwd = null;
        String account_type = null;
        String account_last_interface = null;
        String editText_userid = null;

        GaeaLog.i(TAG, "TABLE_NAME_GAEA_ACCOUNTTWICE 表中数据");
        if (accounts != null && accounts.size() > 0) {
            // the last stored account is the one used for the automatic login
            for (int i = 0; i < accounts.size(); i++) {
                GaeaGameGaeaAccountTwice accountTwice = accounts.get(i);

                person_type = accountTwice.getType();
                person_nick = accountTwice.getNick();
                person_name = accountTwice.getAccount();
                person_pwd = accountTwice.getPwd();
                account_type = accountTwice.getAccountType();
                account_last_interface = accountTwice.getAccountLastInterface();
                editText_userid = accountTwice.getUserId();

                GaeaLog.d(TAG, "initData() person_type:" + person_type);
                GaeaLog.d(TAG, "initData() person_nick:" + person_nick);
                GaeaLog.d(TAG, "initData() person_name:" + person_name);
                GaeaLog.d(TAG, "initData() account_type:" + account_type);
                GaeaLog.d(TAG, "initData() account_last_interface:" + account_last_interface);
                GaeaLog.d(TAG, "initData() editText_userid:" + editText_userid);
            }


            GaeaUserEntityRq userEntity = new GaeaUserEntityRq();
            userEntity.setName(person_name);
            userEntity.setPwd(person_pwd);
            userEntity.setNick_name(person_nick);
            userEntity.setType(person_type);
            userEntity.setUser_id(editText_userid);
            // A stored "gaea" account logs in with its saved name and password; any other type,
            // such as a guest, goes through fast registration with the flag set to true. getType
            // must not be null here, or equals throws.
            if (userEntity.getType().equals("gaea")) {
                GaeaGameAccountLoginManager.gaeaLoginRequest(context, userEntity, null);
            }
            else {
                GaeaGameAccountLoginManager.gaeaFastRegist(context, userEntity, null, true);
            }
        } else {
            initGaeaLoginCenter(context, mListener);
        }
    }

    /**
     * Each login type is added only when its bit is set in the configured options mask, in the
     * fixed order Google, Facebook, guest, Gaea. For example, with only the Google and guest bits
     * set, the list holds two entries: type 1 at position 0 and type 4 at position 1. The static
     * data_list is replaced on every call.
     */
    private static List<Map<String, Object>> initData(Context context) {

        data_list = new ArrayList<Map<String, Object>>();
        if ((GaeaConfig.getLoginTypeOptions() & GaeaConfig.GAEA_LOGIN_TYPE_GOOGLE) > 0) {
            Map<String, Object> googlemap = new HashMap<String, Object>();
            googlemap.put("type", GOOGLELOGO);
            googlemap.put("image", GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_login_google"));
            googlemap.put("text", GaeaGameStringUtil.resIdtoString(context, "login_google"));
            data_list.add(googlemap);
        }

        if ((GaeaConfig.getLoginTypeOptions() & GaeaConfig.GAEA_LOGIN_TYPE_FACEBOOK) > 0) {
            // Facebook also needs its app id, secret and callback URL configured; if any of them
            // is empty, the button is left out even when its bit is set.
            if (isValidFbInit()) {
                Map<String, Object> facebookmap = new HashMap<String, Object>();
                facebookmap.put("type", FACEBOOKLOGO);
                facebookmap.put("image", GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_login_facebook"));
                facebookmap.put("text", GaeaGameStringUtil.resIdtoString(context, "login_facebook"));
                data_list.add(facebookmap);
            }
        }



        if ((GaeaConfig.getLoginTypeOptions() & GaeaConfig.GAEA_LOGIN_TYPE_GUEST) > 0) {
            Map<String, Object> guestmap = new HashMap<String, Object>();
            guestmap.put("type", GUESTLOGO);
            guestmap.put("image", GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_login_guest"));
            guestmap.put("text", GaeaGameStringUtil.resIdtoString(context, "login_guest"));
            data_list.add(guestmap);
        }


        if ((GaeaConfig.getLoginTypeOptions() & GaeaConfig.GAEA_LOGIN_TYPE_GAEA) > 0) {
            Map<String, Object> gaeamap = new HashMap<String, Object>();
            gaeamap.put("type", GAEALOGO);
            gaeamap.put("image", GaeaGameRhelperUtil.getDrawableResIDByName(context, "com_gaeagame_login_gaea"));
            gaeamap.put("text", GaeaGameStringUtil.resIdtoString(context, "login_gaea"));
            data_list.add(gaeamap);

        }
        return data_list;
    }


    /**
     * The call order matters: initData must fill data_list before initView builds the adapter, and
     * initView must assign tv_agree and gv_logincenter before the text and click setup use them.
     */
    public static void initGaeaLoginCenter(final Context context, final IGaeaLoginCenterListener mListener) {
        GaeaGame.verifyLanguage();
        initData(context);
        initView(context);
        setTextHighLightWithClick(context);

        setClickListener(context, mListener);

    }

    private static void initGridView(Context context) {
        gv_logincenter = (GridView) view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "gv_logincenter"));
        // MATCH_CONSTRAINT with all four sides pinned to the parent lets the percentages below
        // size the grid: 85% of the parent's width and 10% of its height.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);

        GaeaLog.d(TAG, "contentView.getHeight(): " + contentView.getHeight());
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.matchConstraintPercentHeight = 0.1f;
        layoutParams.matchConstraintPercentWidth = 0.85f;
        layoutParams.verticalBias = mMarginTop;

        gv_logincenter.setLayoutParams(layoutParams);

        // Maps each entry's "image" value to the iv_icon view and its "text" value to tv_name in
        // every cell.
        String[] lables = {"image", "text"};
        int[] layouts = {GaeaGameRhelperUtil.getIdResIDByName(context, "iv_icon"), GaeaGameRhelperUtil.getIdResIDByName(context, "tv_name")};
        SimpleAdapter adapter = new SimpleAdapter(context, data_list, GaeaGameRhelperUtil.getLayoutResIDByName(context, "com_gaeagame_logincenter_gvitem"), lables, layouts);
        gv_logincenter.setAdapter(adapter);

        // One column per entry keeps all login buttons on a single row; with three enabled types
        // the grid has three columns.
        gv_logincenter.setNumColumns(data_list.size());
    }


    /**
     * The context must be an Activity, because the inflated root is added directly to its
     * android.R.id.content frame rather than shown in a dialog.
     */
    private static void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(GaeaGameRhelperUtil.getLayoutResIDByName(context, "com_gaeagame_skinlayout_root"), null);
        contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        contentView.addView(view);

        cb_agree = (CheckBox) view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "cb_agree"));
        tv_agree = (TextView) view.findViewById(GaeaGameRhelperUtil.getIdResIDByName(context, "tv_agree"));
        initGridView(context);
    }


    /**
     * Only checks that the three Facebook settings are non-empty; it does not validate their
     * values.
     */
    private static boolean isValidFbInit() {
        return !TextUtils.isEmpty(GaeaConfig.AppId_fb)
                && !TextUtils.isEmpty(GaeaConfig.APPSecret_fb)
                && !TextUtils.isEmpty(GaeaConfig.callbackurl_fb);
    }


    /**
     * The removal is posted to the UI thread of the activity held in GaeaGame.CONTEXT, so this can
     * be called from another thread; the null check runs on the caller's thread before posting.
     */
    public static void removeLoginCenter() {
        if (contentView != null && view != null) {
            ((Activity) GaeaGame.CONTEXT).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contentView.removeView(view);
                }
            });
        }

    }


    private static void setClickListener(final Context context, final IGaeaLoginCenterListener mListener) {
        gv_logincenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Without the agreement box checked, a tap only shows the policy reminder
                    // toast; with it checked, the entry's type code selects the login path.
                    if (cb_agree.isChecked()) {
                        Integer type = (Integer) data_list.get(position).get("type");
                        GaeaLog.d(TAG, "type: " + type);

                        GaeaGameLoginCenterFirst.gaeaLoginCenterFirst(context, type, mListener);

                    } else {
                        GaeaGameToastUtil.ShowShortInfo(GaeaGameStringUtil.resIdtoString(context, "login_policy_unchecked_tips"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private static void setTextHighLightWithClick(final Context context) {

        // LinkMovementMethod is what delivers taps to the clickable spans set below; the
        // transparent highlight hides the selection color a tap would otherwise leave.
        tv_agree.setClickable(true);
        tv_agree.setHighlightColor(Color.TRANSPARENT);
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spanStr = new SpannableString(GaeaGameStringUtil.resIdtoString(context, "login_policy"));
        String[] keyword = new String[]{GaeaGameStringUtil.resIdtoString(context, "login_policy_useragreement"), GaeaGameStringUtil.resIdtoString(context, "login_policy_privatepolicy")};
        // Listener order matches keyword order: index 0 opens the user agreement page and index 1
        // the privacy policy page, both in GaeaGameUserCenterActivity with the game ID as a query
        // parameter.
        View.OnClickListener[] clickEvent = new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("gameId", GaeaConfig.getGameID());
                        String url = GaeaGameNetUtils.getGetUrl(GameURL.getWebAgreementLeftURL(), params);
                        GaeaLog.i(TAG, "userAgreement url : " + url);
                        Intent intent = new Intent(context, GaeaGameUserCenterActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("type", "policy");
                        context.startActivity(intent);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("gameId", GaeaConfig.getGameID());
                        String url = GaeaGameNetUtils.getGetUrl(GameURL.getWebAgreementRightURL(), params);
                        GaeaLog.i(TAG, "userAgreement url : " + url);
                        Intent intent = new Intent(context, GaeaGameUserCenterActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("type", "policy");
                        context.startActivity(intent);
                    }
                }
        };

        // Each keyword string is compiled as a regular expression, so regex metacharacters in the
        // localized text take their regex meaning; every match of keyword i gets a colored span
        // that runs listener i.
        for (int i = 0; i < keyword.length; i++) {
            Pattern pattern = Pattern.compile(keyword[i]);
            Matcher matcher = pattern.matcher(spanStr);
            while (matcher.find()) {

                int colorLoginCenter = context.getResources().getColor(GaeaGameRhelperUtil.getColorResIDByName(context, "login_policy_keyword"));
                MyClickSpan myClickSpan = new MyClickSpan(colorLoginCenter, clickEvent[i]);

                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of a match out of the
                // span.
                spanStr.setSpan(myClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tv_agree.setText(spanStr);
    }

}
