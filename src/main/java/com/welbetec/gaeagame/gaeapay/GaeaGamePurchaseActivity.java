/*
 * Shows a payment-method picker as a full-screen activity. onCreate reads a GaeaGamePayInfo extra,
 * builds a one-page ViewPager holding one button for each enabled pay channel, and fills in the
 * product name, currency symbol and price. Tapping a channel button records the choice in the
 * class-wide payType. The confirm button turns that choice into a channel class name, loads that
 * class by reflection, builds it with this activity and the channel string, and calls its purchase
 * method. Any failure, or having no choice, closes the screen.
 */
package com.welbetec.gaeagame.gaeapay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.gaeapay.model.GaeaGamePayInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付挑选方式 activity
 */

public class GaeaGamePurchaseActivity extends Activity {
    private static final String TAG           = GaeaGamePurchaseActivity.class.getSimpleName();
    static final         int    GOOGLEPAY_TYPE= 2001;
    static final         int    MYCARDPAY_TYPE= 2002;
    static final         int TWDGD_TYPE= 2003;
    /**
     * Static, so the chosen channel is shared by every instance of this activity and is kept after
     * one closes; 0 means nothing is chosen.
     */
    static               int    payType       = 0;
    TextView    tv_pay_goodname,tv_pay_amount,tv_currency_symbo;
    ImageView   pay_close,btn_pay_google,btn_pay_mycard,btn_pay_dgd;
    Button      pay_confirm;
    GaeaGamePayInfo gaeaPayInfo;
    FrameLayout pay_viewpager_container;
    ViewPager   viewPager;
    List<View> pageviewList = new ArrayList<View>();

    /**
     * Formats a numeric string without a needless ".0", for example "5.0" becomes "5" and "4.99"
     * stays "4.99". Null or empty input gives "0", and text that isn't a number throws
     * NumberFormatException. A value outside int range, such as "3e10", clamps on the cast, fails
     * the equality test, and comes back as "3.0E10".
     */
    String getIntOrDouble(String amount){
        double strDou=TextUtils.isEmpty(amount)?0:Double.valueOf(amount);
        int INT = (int) strDou;
        String newAmount = strDou == INT ? "" + INT : "" +strDou;
        return  newAmount ;
    }
    /**
     * Clears the selected state of every channel button that exists and resets payType to 0. Each
     * click handler calls this first, so only one button is ever selected.
     */
    void initBtn(){
        if(null != btn_pay_google) btn_pay_google.setSelected(false);
        if(null != btn_pay_mycard) btn_pay_mycard.setSelected(false);
        if(null != btn_pay_dgd) btn_pay_dgd.setSelected(false);
        payType = 0;
    }
    /**
     * Needs gaeaPayInfo to be set first, which is why onCreate reads the intent extra before
     * calling this.
     */
    void initView(){
        tv_pay_goodname = (TextView) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"tv_pay_goodname"));
        tv_currency_symbo= (TextView) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"tv_currency_symbo"));
        tv_pay_amount    = (TextView) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"tv_pay_amount"));
        pay_confirm      = (Button) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"pay_confirm"));
        pay_close        = (ImageView) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"pay_close"));

        pay_viewpager_container = (FrameLayout) findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "pay_viewpager_container"));
        // The pager is created in code and given an id from resources so it can live inside the
        // layout's FrameLayout.
        viewPager = new ViewPager(this);
        viewPager.setId(GaeaGameRhelperUtil.getIdResIDByName(this,"myViewPager_storebuy"));

        pay_viewpager_container.addView(viewPager);
        View lay = getLayoutInflater().inflate(GaeaGameRhelperUtil.getLayoutResIDByName(this, "com_gaeagame_paydialog_vpitem"), null);

        // PAY_CHANNEL is a bit mask: 1 = google, 2 = mycard, 4 = dgd
        if((GaeaGamePayConstant.PAY_CHANNEL & GaeaGamePayConstant.CHANNEL_GOOGLEPAY_ID) >0){
            // Channel buttons are looked up in the inflated page, not in the activity's content
            // view. A disabled channel's button field stays null, which is why later code checks
            // each one for null.
            btn_pay_google = (ImageView) lay.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this,"btn_pay_google"));
            btn_pay_google.setVisibility(View.VISIBLE);
        }
        if((GaeaGamePayConstant.PAY_CHANNEL & GaeaGamePayConstant.CHANNEL_MYCARDPAY_ID) >0) {
            btn_pay_mycard = (ImageView) lay.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "btn_pay_mycard"));
            btn_pay_mycard.setVisibility(View.VISIBLE);
        }
        if((GaeaGamePayConstant.PAY_CHANNEL & GaeaGamePayConstant.CHANNEL_DGDPAY_ID) >0) {
            btn_pay_dgd= (ImageView) lay.findViewById(GaeaGameRhelperUtil.getIdResIDByName(this, "btn_pay_dgd"));
            btn_pay_dgd.setVisibility(View.VISIBLE);
        }
        pageviewList.add(lay);
        viewPager.setAdapter(new GaeaPayPagerAdapter());
        viewPager.setCurrentItem(0);

        // Google Pay is chosen by default when it is enabled. Otherwise payType keeps its value
        // from before, because it is static.
        if(null != btn_pay_google){
            btn_pay_google.setSelected(true);
            payType = GOOGLEPAY_TYPE;
        }
        tv_pay_goodname.setText(gaeaPayInfo.getProductName());
        String mCurrencySymbo="$";
        // A switch on a String throws NullPointerException if the currency is null, so the pay
        // info must carry one. Codes not listed, such as "USD", keep the "$" default.
        switch (gaeaPayInfo.getProductCurrency()){
            case "HKD":
                mCurrencySymbo="HK$";
                break;
            case "TWD":
                mCurrencySymbo="NT$";
                break;
            case "CNY":
                mCurrencySymbo="¥";
                break;
        }
        tv_currency_symbo.setText(mCurrencySymbo);
        // The price string is shown exactly as given; no formatting is applied here.
        tv_pay_amount.setText(gaeaPayInfo.getProductPrice());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result received here to GaeaGamePay's static handler,
        // unfiltered.
        GaeaGamePay.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GaeaGameUtil.setAutoFullScreen(getWindow());
        setContentView(GaeaGameRhelperUtil.getLayoutResIDByName(this,"com_gaeagame_paydialog"));
        gaeaPayInfo = (GaeaGamePayInfo) getIntent().getSerializableExtra("gaeaPayInfo");
        initView();
        setClickListener();
        // Stops a touch outside the window from closing this dialog-styled activity, so only the
        // back key or the close button dismiss it.
        setFinishOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Fullscreen is applied again whenever focus comes back, as well as once in onCreate.
            GaeaGameUtil.setAutoFullScreen(getWindow());
        }
        super.onWindowFocusChanged(hasFocus);
    }

    void setClickListener(){
        if(null != btn_pay_google ) {
            btn_pay_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initBtn();
                    // This check always passes, because initBtn has just cleared the selection.
                    // For example, tapping MyCard leaves payType at 2002 with only that button
                    // selected.
                    if (!btn_pay_google.isSelected()) {
                        payType = GOOGLEPAY_TYPE;
                        btn_pay_google.setSelected(true);
                    }
                }
            });
        }

        if(null != btn_pay_mycard ) {
            btn_pay_mycard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initBtn();
                    if (!btn_pay_mycard.isSelected()) {
                        payType = MYCARDPAY_TYPE;
                        btn_pay_mycard.setSelected(true);
                    }
                }
            });
        }

        if(null != btn_pay_dgd) {
            btn_pay_dgd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initBtn();
                    if (!btn_pay_dgd.isSelected()) {
                        payType = TWDGD_TYPE;
                        btn_pay_dgd.setSelected(true);
                    }
                }
            });
        }

        pay_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType picks a fully qualified class name. For example, 2003 selects the dgd
                // class, and 0 leaves the name empty, which just closes the screen.
                String payClass = "";
                if(payType == GOOGLEPAY_TYPE){
                    payClass="com.welbetec.gaeagame.googlepay.GaeaGoogleInAppPurchaseV3";
                }else if(payType == MYCARDPAY_TYPE){
                    payClass="com.welbetec.gaeagame.mycard.GaeaMyCardPay";
                }else if(payType == TWDGD_TYPE){
                    payClass="com.welbetec.gaeagame.dgdpay.GaeaDgdPay";
                }
                try {
                    if(TextUtils.isEmpty(payClass)){
                        finish();
                    }else{
                        // the pay channel modules are optional, so they are loaded by name
                        Class<?> clazz = Class.forName(payClass);
                        // The channel class must have a public (Activity, String) constructor and
                        // a public method named "startPurCharse" taking GaeaGamePayInfo. A missing
                        // class or member, or an exception from that call, lands in the catch
                        // below.
                        Constructor<?> payConstructor = clazz.getConstructor(Activity.class, String.class);
                        Object payObject = payConstructor.newInstance(GaeaGamePurchaseActivity.this,gaeaPayInfo.getPayChannel());
                        Method startPurchase = clazz.getMethod("startPurCharse", GaeaGamePayInfo.class);
                        startPurchase.invoke(payObject,gaeaPayInfo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    finish() ;
                }
            }
        });

        pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });
    }

    /**
     * Holds the single prepared page from pageviewList. Each item object is the page view itself,
     * so isViewFromObject can compare by identity.
     */
    class GaeaPayPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageviewList.get(position));
        }

        @Override
        public int getCount() {
            return pageviewList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageviewList.get(position));
            return pageviewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
