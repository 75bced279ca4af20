/*
 * Connects a Unity game running in this activity to the GaeaGame SDK for login, payment and
 * sharing, the GATAAgent analytics SDK, the GaeaCUFSDK file uploader and the IabHelper store
 * helper. The public capitalised methods are thin entry points that log and then delegate to
 * lower-case helpers. Results go back to Unity as JSON text through UnityPlayer.UnitySendMessage
 * to the "[AssetCatalog]" object. onCreate requests storage permissions, initialises GATAAgent and
 * sends its game info. SetupSDK then reads gaeaconfig.json, sets the game id and initialises
 * GaeaGame, whose success callback creates mHelper and opens the login center; handler only logs
 * status codes, while mHelper and jsonArray are shared by setup and product queries.
 */
package com.cyvodex.unityplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.util.Log;

import com.welbetec.cufsdk.GaeaCUFSDK;
import com.welbetec.cufsdk.OnGaeaCUFSDKUploadListener;
import com.welbetec.gaeagame.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.IGaeaInitCallbackListener;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.IGaeaPayCallbackListener;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.permission.PermissionListener;
import com.welbetec.gaeagame.base.permission.PermissionsUtil;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabResult;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Inventory;
import com.welbetec.gaeagame.googlepay.googleinapp.util.SkuDetails;
import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity, so the Unity player runs in this activity and the methods below add
 * SDK calls around it.
 */
public class MainActivity extends UnityPlayerActivity {

    String TAG = "UnityPlayerActivity";
    String language = "zh-CN";
    JSONObject js = new JSONObject();
    JSONArray jsonArray = new JSONArray();
    /**
     * Stays null until the success callback in initSDK runs initIabHelper. While it is null,
     * queryProductInfo sends nothing to Unity.
     */
    IabHelper mHelper;

    /**
     * initData overwrites this with the game_id value from gaeaconfig.json before setGameId reads
     * it. If the asset can't be read, the exception is swallowed and this default stays; if the
     * key is absent, optString supplies its default instead.
     */
    public static String GAME_ID = "YOUR_GAME_ID";

    /**
     * Values for Message.what posted to handler. Each failure code is the negative of its success
     * code, for example 122 and -122 for init, or 128 and -128 for pay.
     */
    public final static int INIT_SUCCESS = 122;  // 初始化成功
    public final static int INIT_FAILED = -122;  // 初始化失败
    public final static int LOGIN_SUCCESS = 123; // 登录成功
    public final static int LOGIN_FAILED = -123; // 登录失败
    public final static int LOGOUT_SUCCESS = 124; // 注销成功
    public final static int PROGRASS_DIALOG_DISMISS = 125; // 隐藏菊花
    public final static int PROGRASS_DIALOG_SHOW = 126; // 显示菊花
    public final static int SET_GOOD_ID = 127; // 获取商品ID
    public final static int PAY_SUCCESS = 128; // 支付成功
    public final static int PAY_FAILED = -128; //  支付失败
    public static final int SHOW_TOAST = 1234;

    /**
     * These three values are passed unchanged to GaeaCUFSDK.UploadFile with every log upload in
     * UploadGameLogFile.
     */
    public static final String CUFSDK_GAME_ID = "YOUR_CUFSDK_GAME_ID";
    public static final String CUFSDK_KEY = "YOUR_CUFSDK_KEY";
    public static final String CUFSDK_ORIGIN = "YOUR_CUFSDK_ORIGIN";

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity,
     * so SDK callbacks that call sendMessage have their status logged on that thread. It only logs
     * and changes no state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // messageStr holds the text of msg.obj, or stays empty when obj is null, so the LOGOUT
            // and PAY cases can log it without a null check.
            String messageStr1 = "";

            if(msg.obj != null) {
                messageStr1 = msg.obj.toString();
                Log.i(TAG, "messageStr1===>" + messageStr1);
            }

            final String messageStr = messageStr1;
            Log.i(TAG, "messageStr2===>" + messageStr);
            switch (msg.what) {
                case INIT_SUCCESS:		// 初始化成功
                    Log.i(TAG, "初始化成功");
                    break;
                case INIT_FAILED:		// 初始化失败
                    Log.i(TAG, "初始化失败");
                    break;
                case LOGIN_SUCCESS:		// 登录成功
                    Log.i(TAG, "正式账号状态：登录成功");
                    break;
                case LOGIN_FAILED:		// 登录失败
                    Log.i(TAG, "正式账号状态：登录失败");
                    break;
                case LOGOUT_SUCCESS:		// 注销成功
                    Log.i(TAG, messageStr);
                    break;
                case PROGRASS_DIALOG_SHOW:		// 显示菊花
                    Log.i(TAG, msg.obj.toString());
                    break;
               case PAY_SUCCESS:	// 支付成功
                    Log.i(TAG, messageStr);
                    break;
                case PAY_FAILED:	//支付失败
                    Log.i(TAG, messageStr);
                    break;
                case SHOW_TOAST:
                    Log.i(TAG, msg.obj.toString());
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request and the GATAAgent setup run on every creation of the activity,
        // including recreation.
        super.onCreate(savedInstanceState);
        //获取权限
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                Log.i(TAG, "授权成功");
            }

            @Override
            public void permissionDenied(String[] permission) {
                Log.i(TAG, "授权失败");
                finish();
                System.exit(0);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // 是否允许GATA SDK采集设备信息，true：允许，false不允许
        GATAAgent.setCollectDeviceInfo(false);
        // 是否允许GATA SDK采集AndroidId信息，true：允许，false不允许
        GATAAgent.setCollectAndroidID(true);
        // 是否允许GATA SDK采集地理位置信息，true：允许，false不允许
        GATAAgent.setCanLocation(false);

        // The three GATAAgent collection switches above are set before initGATA is called.
        GATAAgent.initGATA(this);

        // Reads the version, channel, app id and initialized flag from GATAAgent only after
        // initGATA, then sends them to Unity.
        GATAGetGameInfo();
    }

    /**
     * From API 24 (N) the first entry of the user's locale list is used, and below that the single
     * default locale. Language and country are joined with a hyphen and normalised by
     * getGameLanguage. Example: zh_TW gives "zh-TW", which returns "zh-TW"; a locale with no
     * country gives "zh-", which falls to "zh-HK".
     */
    String getSystemLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage() + "-" + locale.getCountry();
        Log.i(TAG, "getSystemLanguage language = " + language);
        return getGameLanguage(language);
    }

    /**
     * Maps a hyphenated tag to one of the game's fixed codes by its prefix. Chinese is split by
     * the region text it contains, each other listed language maps to one fixed region, and
     * anything unlisted becomes "en-US". Example: "pt-PT" returns "pt-BR", and "fr-FR" has no
     * branch, so it returns "en-US".
     */
    String getGameLanguage(String language) {
        if (language.startsWith("zh")) {           // 中文
            String result;
            // TW is tested before CN, so a string that contains both resolves to "zh-TW". Chinese
            // with none of the three regions, such as "zh-SG", falls to "zh-HK".
            if (language.contains("TW")) {
                result = "zh-TW";               // 台湾
            } else if (language.contains("CN")) {
                result = "zh-CN";               // 简体
            } else if (language.contains("HK")) {
                result = "zh-HK";               // 繁体
            } else {
                result = "zh-HK";               // 其他，按照繁体处理
            }
            return result;
        } else if (language.startsWith("en")) {    // 英语
            return "en-US";
        } else if (language.startsWith("de")) {    // 德语
            return "de-DE";
        } else if (language.startsWith("es")) {    // 西班牙语
            return "es-ES";
        } else if (language.startsWith("id")) {    // 印尼语
            return "id-ID";
        } else if (language.startsWith("it")) {    // 意大利语
            return "it-IT";
        } else if (language.startsWith("ja")) {    // 日语
            return "ja-JP";
        } else if (language.startsWith("ko")) {    // 韩语
            return "ko-KR";
        } else if (language.startsWith("pt")) {    // 葡萄牙语
            return "pt-BR";
        } else if (language.startsWith("ru")) {    // 俄语
            return "ru-RU";
        } else if (language.startsWith("th")) {    // 泰语
            return "th-TH";
        } else if (language.startsWith("tr")) {    // 土耳其语
            return "tr-TR";
        } else if (language.startsWith("vi")) {    // 越南语
            return "vi-VN";
        } else {
            // 其他 英语
            return "en-US";
        }
    }

    /**
     * Converts an underscore-separated tag into the form given to GaeaGame.setLanguage. It matches
     * exact strings only, so any other string, including a hyphenated one such as "en-US", keeps
     * the default "en". Both zh_HK and zh_TW map to "zh-Hant-TW". A null argument throws
     * NullPointerException from the string switch.
     */
    String getGaeaLanguage(String language) {
        String result = "en";
        switch (language) {
            case "zh_CN":
                result = "zh-CN";
                break;
            case "zh_HK":
            case "zh_TW":
                result = "zh-Hant-TW";
                break;
            case "en_US":
                result = "en";
                break;
            case "de_DE":
                result = "de-DE";
                break;
            case "es_ES":
                result = "es-ES";
                break;
            case "fr_FR":
                result = "fr-FR";
                break;
            case "it_IT":
                result = "it-IT";
                break;
            case "ja_JP":
                result = "ja-JP";
                break;
            case "ko_KR":
                result = "ko-KR";
                break;
            case "pt_BR":
                result = "pt-BR";
                break;
            case "ru_RU":
                result = "ru-RU";
                break;
            case "th_TH":
                result = "th-TH";
                break;
            case "tr_TR":
                result = "tr-TR";
                break;
            case "vi_VN":
                result = "vi-VN";
                break;
        }
        return result;
    }

    /**
     * Order matters here. Debug logging, AndroidId collection and language are set first. initData
     * must run before setGameId so that GAME_ID holds the configured value, and initSDK is called
     * only after all these settings are applied.
     */
    void setupSDK(String language) {
        Log.i(TAG, "setupSDK language = " + language);
        // 设置是否开启Debug模式
        GaeaGame.enableDebugLogging(true);
        // 是否允许采集AndroidId信息，true：允许，false不允许
        GaeaGame.setCollectAndroidID(true);
        // 设置语言
        GaeaGame.setLanguage(this, getGaeaLanguage(language));
        // 设置游戏Id
        initData();
        GaeaGame.setGameId(GAME_ID);

        initSDK();
    }

    /**
     * Reads the whole asset with a single read into a buffer sized by available(), decodes it with
     * the platform default charset and parses it as JSON. Any failure, such as a missing asset or
     * bad JSON, is printed and swallowed, and GAME_ID is left unchanged.
     */
    void initData() {
        try {
            Log.i(TAG, "开始解析本地配置项");
            InputStream is = getAssets().open("gaeaconfig.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // 转成json字符串
            String res  = new String(buffer);
            // This local js shadows the field of the same name, so the field is never touched
            // here.
            JSONObject js=new JSONObject(res);
            GAME_ID = js.optString("game_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initSDK() {
        // On success the callback posts INIT_SUCCESS, creates and starts mHelper, then opens the
        // login center. On failure it only posts INIT_FAILED, so mHelper stays null and later
        // product queries send nothing to Unity.
        Log.i(TAG, "initSDK");
        // 初始化Gaea SDK
        GaeaGame.init(this, new IGaeaInitCallbackListener() {
            // 初始化成功后的动作
            @Override
            public void onSuccess(String result) {
                // 初始化成功后，显示快速登录弹窗
                Message message = Message.obtain();
                message.what = INIT_SUCCESS;
                handler.sendMessage(message);
                // 初始化 谷歌支付
                initIabHelper();

                Log.i(TAG, "showLoginCenter");
                showLoginCenter();
            }

            // 初始化失败后的动作
            @Override
            public void onFail(int code,String error) {
                // 初始化失败处理
                Message message = Message.obtain();
                message.what = INIT_FAILED;
                handler.sendMessage(message);
            }

        });
    }

    //设置AF数据点
    private void setAFPoint(String eventName, String serverID, String roleID, String level) {
        // Forwards the event and role fields unchanged to GaeaGame.gaeaAdPlayGame. Here level is a
        // String, unlike the int level used by the GATA helpers.
        Log.i(TAG, "Set AF Point");
        GaeaGame.gaeaAdPlayGame(this, eventName, serverID, roleID, level);
    }

    //展示快速登录界面
    private void showLoginCenter() {
        // Only the success callback is implemented, so Unity hears from the login center only
        // after a successful login. That message is {type, success:true, message, data}, where
        // data is the SDK's data string parsed as a JSON object.
        Log.i(TAG, "showLoginCenter begin");
        GaeaGame.showGaeaLoginCenter(this, 0.762f, new IGaeaLoginCenterListener() {
            @Override
            public void onSuccess(String type, String message, String data) {
                JSONObject js = new JSONObject();
                try {
                    js.put("type", type);
                    js.put("success", true);
                    js.put("message", message);
                    // If data isn't valid JSON, the exception jumps past this put, so "data" is
                    // left out. The rest of the object is still logged and sent to Unity.
                    JSONObject jsonData = new JSONObject(data);
                    js.put("data", jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Message succ = Message.obtain();
                succ.obj = js.toString();
                Log.i(TAG, "js.toString()===>" + js.toString());
                succ.what = LOGIN_SUCCESS;
                handler.sendMessage(succ);

                SendLogInfoToUnity(js);
            }
        });
        Log.i(TAG, "showLoginCenter end");
    }

    //分享链接
    public void shareFBLink(String fbShareLink) {
        // Success, cancel and error are only logged; none of them is reported to Unity or
        // returned.
        GaeaGame.shareFBLink(
                this,
                fbShareLink,
                new IGaeaShareCallbackListener() {
                    // 分享成功回调
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "shareLink onSuccess");
                    }

                    // 分享取消回调
                    @Override
                    public void onCancel(String result) {
                        Log.i(TAG, "shareLink onCancel");
                    }

                    // 分享失败回调
                    @Override
                    public void onError(int errorCode,String error) {
                        Log.i(TAG, "shareLink onError:" + error);
                    }
                });
    }

    //分享图片
    public void shareFBPhoto() {
        // Only logs an error; it starts no share.
        Log.e(TAG, "shareFBPhoto not avaiable");
    }

    //选择要分享的文件
    public void commonShare(String type, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //设置分享类型，到时候会调用对应类型的系统程序
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Checks GaeaGame.isLogin() first; when the user isn't logged in, it only logs, and neither
     * handler nor Unity hears anything. Each of the three callbacks builds {success, status,
     * message} with status "success", "cancel" or "error", posts PAY_SUCCESS or PAY_FAILED to
     * handler, and sends the same JSON to Unity.
     */
    public void pay(String serverID, String roleID, String roleLevel, String gaeaOrder, String productID, String gaeaExt) {

        Log.i(TAG, "Pay GaeaGame isLogin = " + GaeaGame.isLogin());
        if(GaeaGame.isLogin()) {
            Log.i(TAG, "Pay GaeaGame serverID = " + serverID);
            Log.i(TAG, "Pay GaeaGame roleID = " + roleID);
            Log.i(TAG, "Pay GaeaGame roleLevel = " + roleLevel);
            Log.i(TAG, "Pay GaeaGame gameOrder = " + gaeaOrder);
            Log.i(TAG, "Pay GaeaGame googleItemId = " + productID);
            Log.i(TAG, "Pay GaeaGame payExt = " + gaeaExt);
            GaeaGame.gaeaPay(this, serverID, roleID, roleLevel, gaeaOrder, productID, gaeaExt, new IGaeaPayCallbackListener() {
                @Override
                public void onSuccess(String message) {
                    JSONObject js = new JSONObject();
                    try {
                        js.put("success", true);
                        js.put("status", "success");
                        js.put("message", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Message succ = Message.obtain();
                    succ.obj = js.toString();
                    // The post and the send to Unity are wrapped, so an exception from either is
                    // printed instead of leaving the SDK callback.
                    try {
                        succ.what = PAY_SUCCESS;
                        handler.sendMessage(succ);

                        SendPurchaseInfoToUnity(js);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(String message) {
                    JSONObject js = new JSONObject();
                    try {
                        js.put("success", false);
                        js.put("status", "cancel");
                        js.put("message", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Message succ = Message.obtain();
                    succ.obj = js.toString();
                    try {
                        succ.what = PAY_FAILED;
                        handler.sendMessage(succ);

                        SendPurchaseInfoToUnity(js);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    // errorCode isn't copied into the JSON, so Unity sees only the message text
                    // for an error.
                    JSONObject js = new JSONObject();
                    try {
                        js.put("success", false);
                        js.put("status", "error");
                        js.put("message", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Message succ = Message.obtain();
                    succ.obj = js.toString();
                    try{
                        succ.what = PAY_FAILED;
                        handler.sendMessage(succ);

                        SendPurchaseInfoToUnity(js);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.e(TAG, "FATA Error: 用户未登陆，无法进行支付");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode 是请求码 ，用来区分返回结果来自于那个Activity
        // resultCode  是结果码 ，用来区分返回结果
        // intent      是数据
        if(intent != null) {
            // The intent may be null, so it is logged separately to avoid calling toString on
            // null.
            Log.i(TAG, "requestCode = " + requestCode + "resultCode = " + resultCode + "intent = " + intent.toString());
        } else {
            Log.i(TAG, "requestCode = " + requestCode + "resultCode = " + resultCode + "intent = " + "null~!!");
        }

        // Handed to GaeaGame before the cancel check, so the SDK also receives cancelled results.
        // Only results that aren't cancelled reach the share switch below.
        GaeaGame.gaeaOnActivityResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_CANCELED) {
            Log.i(TAG, "用户取消");
            return;
        }
        try {
            // A result without an intent or a data URI raises an exception inside this try. It is
            // printed and ends the method without any share.
            final Uri uri = intent.getData();
            Log.e(TAG, "onActivityResult  uri : " + uri.toString());

            // Codes 111 to 666 select one of six GaeaGame share calls on the picked URI. Any other
            // request code does nothing after the URI is logged.
            switch (requestCode) {
                case 111:
                    GaeaGame.shareInsPhoto(this, uri);
                    break;
                case 222:
                    GaeaGame.shareInsVideo(this, uri);
                    break;
                case 333:
                    GaeaGame.sharePhoto(this, uri);
                    break;
                case 444:
                    GaeaGame.shareVideo(this, uri);
                    break;
                case 555:
                    GaeaGame.shareFBPhoto(this, uri);
                    break;
                case 666:
                    GaeaGame.shareFBVideo(this, uri);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建IabHelper对象并进行初始化
     */
    @SuppressLint("LongLogTag")
    private void initIabHelper() {
        // Creates the store helper with GaeaConfig.google_play_key and starts its setup
        // asynchronously. The setup result is only logged, so mHelper is assigned even when setup
        // fails.
        mHelper = new IabHelper(this, GaeaConfig.google_play_key);
        Log.i(TAG, "IabHelper init start :" + GaeaConfig.google_play_key);
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.i(TAG, "IabSetup Finished" + result.isSuccess());
            }
        });
    }

    /**
     * 查询商品信息
     * @param productIdList
     */
    @SuppressLint("LongLogTag")
    private void queryProductInfo(final List<String> productIdList) {
        // jsonArray is replaced before the asynchronous query starts. The true argument asks the
        // helper to fetch details for the listed ids.
        Log.i(TAG, "queryProductInfo start");
        jsonArray = new JSONArray();
        if (mHelper != null) {
            mHelper.queryInventoryAsync(true, productIdList, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                @SuppressLint("LongLogTag")
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    Log.i(TAG, "Query inventory finished. result：" + result.isSuccess());

                    // 返回成功
                    if (result.isSuccess()) {
                        for (String productId : productIdList) {
                            Log.i(TAG, "Query inventory finish, productId：" + productId);
                            if (inventory.hasDetails(productId)) {
                                Log.i(TAG, "Query inventory was successful--. SkuDetails：" + inventory.getSkuDetails(productId));
                                    //获取商品详情
                                    SkuDetails skuDetails = inventory.getSkuDetails(productId);
                                    JSONObject js = new JSONObject();
                                    try{
                                        js.put("productId", skuDetails.getSku());
                                        js.put("type", skuDetails.getType());
                                        js.put("price", skuDetails.getPrice());
                                        // Holds the price amount returned by getPriceAmount; the
                                        // formatted price string is in "price".
                                        js.put("price_amount_micros", skuDetails.getPriceAmount());
                                        js.put("price_currency_code", skuDetails.getCurrency());
                                        js.put("title", skuDetails.getTitle());
                                        js.put("description", skuDetails.getDescription());
                                        jsonArray.put(js);
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                            }
                        }
                    }

                    SendProductionInfoToUnity(jsonArray);
                }
            });
        }
    }


    private void logout() {
        // Calls GaeaGame.logout only. No LOGOUT_SUCCESS message is posted and Unity isn't told
        // from here.
        Log.i(TAG, "logout start");
        GaeaGame.logout(this);
        Log.i(TAG, "logout end");
    }

    private void GATAGaeaLogin(String userId) {
        Log.i(TAG, "GATAGaeaLogin userId = " + userId);
        GATAAgent.gaeaLogin(userId);
    }

    private void GATARoleCreate(String roleId, String serverId) {
        // Forwards both ids unchanged to GATAAgent.roleCreate after logging them.
        Log.i(TAG, "GATARoleCreate roleId = " + roleId);
        Log.i(TAG, "GATARoleCreate serverId = " + serverId);
        GATAAgent.roleCreate(roleId, serverId);
    }

    private void GATARoleLogin(String roleId, String serverId, int level) {
        // level is forwarded as given; SetGATARoleLogin always passes 0.
        Log.i(TAG, "GATARoleLogin roleId = " + roleId);
        Log.i(TAG, "GATARoleLogin serverId = " + serverId);
        Log.i(TAG, "GATARoleLogin level = " + level);
        GATAAgent.roleLogin(roleId, serverId, level);
    }

    private void GATARoleLogout() {
        Log.i(TAG, "GATARoleLogout");
        GATAAgent.roleLogout();
    }

    private void GATASetLevel(int level) {
        Log.i(TAG, "GATASetLevel level = " + level);
        GATAAgent.setLevel(level);
    }

    private void GATARegistDeviceToken(String deviceToken) {
        Log.i(TAG, "GATARegistDeviceToken deviceToken = " + deviceToken);
        GATAAgent.registDeviceToken(deviceToken);
    }

    private void GATASetEventWithName(String eventName) {
        Log.i(TAG, "GATASetEventWithName eventName = " + eventName);
        GATAAgent.setEvent(eventName);
    }

    private void GATASetEventWithNameAndValue(String eventName, String value) {
        Log.i(TAG, "GATASetEventWithNameAndValue eventName = " + eventName);
        Log.i(TAG, "GATASetEventWithNameAndValue value = " + value);
        GATAAgent.setEvent(eventName, value);
    }


    private void GATASetEventWithHashMap(String eventName, HashMap<String, String> map) {
        // Logs each key/value pair, then passes the same map object to GATAAgent.setEvent. The
        // cast to String holds because the map is typed HashMap<String, String>.
        Log.i(TAG, "GATASetEventWithHashMap eventName = " + eventName);

        for(Object obj : map.keySet()) {
            String key = (String) obj;
            Log.i(TAG, "GATASetEventWithHashMap key = " + key);

            Log.i(TAG, "GATASetEventWithHashMap value = " + map.get(key));
        }
        GATAAgent.setEvent(eventName, map);
    }


    private void GATAGetGameInfo() {
        // Collects version, channel, app id, the initialized flag and three device id fields, then
        // sends them to Unity as one JSON object.
        String version = GATAAgent.getVersionName();
        String channel = GATAAgent.getChannel();
        String appId = GATAAgent.getAppId();
        Boolean isInit = GATAAgent.isInitialized();
        String deviceId = GATADevice.getDeviceId(this);
        // deviceId and deviceId1 come from the same call with the same argument.
        String deviceId1 = GATADevice.getDeviceId(this);
        String deviceId2;

        // adId is replaced by an empty string when null, because JSONObject.put removes a key
        // whose value is null. That way "deviceId2" always appears, while any other null value
        // here drops its key.
        if (GATADevice.adId == null) {
            deviceId2 = "";
        } else {
            deviceId2 = GATADevice.adId;
        }

        Log.i(TAG, "GATAGetGameInfo version = " + version);
        Log.i(TAG, "GATAGetGameInfo channel = " + channel);
        Log.i(TAG, "GATAGetGameInfo appId = " + appId);
        Log.i(TAG, "GATAGetGameInfo deviceId = " + deviceId);
        Log.i(TAG, "GATAGetGameInfo deviceId1 = " + deviceId1);
        Log.i(TAG, "GATAGetGameInfo deviceId2 = " + deviceId2);

        JSONObject js = new JSONObject();
        try{
            js.put("version", version);
            js.put("channel", channel);
            js.put("appId", appId);
            js.put("initialized", isInit);
            js.put("deviceId", deviceId);
            js.put("deviceId1", deviceId1);
            js.put("deviceId2", deviceId2);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // An exception from the send to Unity is printed, so it can't escape into onCreate.
        try {
            SendGATAGameInfo(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //android获取本地语言string 如：“zh-CN”、”en-US”等
    public String GetSystemLanguage() {
        // Returns one of getGameLanguage's fixed codes, never the raw locale text.
        Log.i(TAG, "GetSystemLanguage begin");
        return getSystemLanguage();
    }

    //初始化
    public void SetupSDK(String language) {
        // Starts the whole GaeaGame chain: config, init, store helper and login center. The
        // language goes through getGaeaLanguage, so it must be underscore-separated, like "zh_CN",
        // to match; otherwise "en" is used.
        Log.i(TAG, "SetupSDK begin");
        Log.i(TAG, "language = " + language);
        setupSDK(language);
        Log.i(TAG, "SetupSDK end");
    }

    //打开用户中心
    private void OpenUserCenter(String serverId, String serverName, String roleId, String roleName) {
        // Passes the four server and role fields unchanged to GaeaGame.createUserCenter.
        Log.i(TAG, "openUserCenter begin");
        Log.i(TAG, "serverId = " + serverId);
        Log.i(TAG, "serverName = " + serverName);
        Log.i(TAG, "roleId = " + roleId);
        Log.i(TAG, "roleName = " + roleName);
        GaeaGame.createUserCenter(this, serverId, serverName, roleId, roleName);
        Log.i(TAG, "openUserCenter end");
    }

    //分享连接
    public void ShareFBLink(String fbShareLink) {
        // Only delegates to shareFBLink; the outcome is logged by its callbacks and not returned.
        Log.i(TAG, "ShareFBLink begin");
        Log.i(TAG, "fbShareLink = " + fbShareLink);
        shareFBLink(fbShareLink);
        Log.i(TAG, "ShareFBLink begin");
    }

    //分享ins图片
    public void ShareInsPhoto() {
        // In onActivityResult, code 111 sends the picked image to GaeaGame.shareInsPhoto.
        commonShare("image/*", 111);
    }

    //分享ins视频
    public void ShareInsVideo() {
        // In onActivityResult, code 222 sends the picked video to GaeaGame.shareInsVideo.
        commonShare("video/*", 222);
    }

    //分享图片
    public void SharePhoto() {
        // In onActivityResult, code 333 sends the picked image to GaeaGame.sharePhoto.
        commonShare("image/*", 333);
    }

    //分享视频
    public void ShareVideo() {
        // In onActivityResult, code 444 sends the picked video to GaeaGame.shareVideo.
        commonShare("video/*", 444);
    }

    // 查询商品id
    public void QueryProductionId(HashMap<String, String> productionIds) {
        // Only the map's values become product ids; the keys are logged and dropped. The list
        // follows HashMap iteration order, not insertion order. If two keys share a value, that id
        // appears twice, and Unity gets two identical entries when it has details.
        Log.i(TAG, "QueryProductionId begin");

        List<String> productIdList = new ArrayList<String>();
        for(Object obj : productionIds.keySet()) {
            String key = (String) obj;
            Log.i(TAG, "QueryProductionId key = " + key);
            Log.i(TAG, "QueryProductionId value = " + productionIds.get(key));

            productIdList.add(productionIds.get(key));
        }

        queryProductInfo(productIdList);
        Log.i(TAG, "QueryProductionId end");
    }


    // 支付
    public void Pay(String serverID, String roleID, String roleLevel, String gaeaOrder, String productID, String gaeaExt) {
        // The outcome reaches Unity later through ReceiveGaeaAndroidOverSeasPurchaseInfo, not
        // through a return value. Nothing is sent when the user isn't logged in.
        Log.i(TAG, "Pay begin");
        pay(serverID, roleID, roleLevel, gaeaOrder, productID, gaeaExt);
        Log.i(TAG, "Pay end");
    }

    //设置AF数据点
    public void SetAFPoint(String eventName, String serverID, String roleID, String level) {
        // Logs the four fields and forwards them unchanged to setAFPoint.
        Log.i(TAG, "SetAFPoint begin");
        Log.i(TAG, "eventName = " + eventName);
        Log.i(TAG, "serverID = " + serverID);
        Log.i(TAG, "roleID = " + roleID);
        Log.i(TAG, "level = " + level);
        setAFPoint(eventName, serverID, roleID, level);
        Log.i(TAG, "SetAFPoint end");
    }

    // GATA 账号登录调用
    public void SetGATAGaeaLogin(String userId) {
        // Logs the id and forwards it to GATAAgent.gaeaLogin through GATAGaeaLogin.
        Log.i(TAG, "SetGATAGaeaLogin begin");
        Log.i(TAG, "userId = " + userId);
        GATAGaeaLogin(userId);
        Log.i(TAG, "SetGATAGaeaLogin end");
    }

    // GATA角色创建调用
    public void SetGATARoleCreate(String roleId, String serverId) {
        Log.i(TAG, "SetGATARoleCreate begin");
        Log.i(TAG, "roleId = " + roleId);
        Log.i(TAG, "serverId = " + serverId);
        GATARoleCreate(roleId, serverId);
        Log.i(TAG, "SetGATARoleCreate end");
    }

    // GATA角色登录调用
    // roleId， 游戏角色id
    // serverId，游戏角色服务器id
    public void SetGATARoleLogin(String roleId, String serverId) {
        // Passes level 0 to GATARoleLogin whatever the role's level is; the level is set
        // separately through SetGATASetLevel.
        Log.i(TAG, "SetGATARoleLogin begin");
        Log.i(TAG, "roleId = " + roleId);
        Log.i(TAG, "serverId = " + serverId);
        GATARoleLogin(roleId, serverId, 0);
        Log.i(TAG, "SetGATARoleLogin end");
    }

    // GATA角色注销调用
    public void SetGATARoleLogout() {
        // Forwards to GATAAgent.roleLogout through GATARoleLogout.
        Log.i(TAG, "SetGATARoleLogout begin");
        GATARoleLogout();
        Log.i(TAG, "SetGATARoleLogout end");
    }

    // GATA 设置角色等级
    // int level， 角色等级
    public void SetGATASetLevel(int level) {
        // Forwards the level unchanged to GATAAgent.setLevel.
        Log.i(TAG, "SetGATASetLevel begin");
        Log.i(TAG, "level = " + level);
        GATASetLevel(level);
        Log.i(TAG, "SetGATASetLevel end");
    }

    // GATA 设置devicetoken
    // String deviceToken,
    public void SetGATARegistDeviceToken(String deviceToken) {
        Log.i(TAG, "SetGATARegistDeviceToken begin");
        Log.i(TAG, "deviceToken = " + deviceToken);
        // Forwards the token unchanged to GATAAgent.registDeviceToken.
        GATARegistDeviceToken(deviceToken);
        Log.i(TAG, "SetGATARegistDeviceToken end");
    }

    // GATA打点调用 只有eventname
    public void SetGATASetEventWithName(String eventName) {
        Log.i(TAG, "SetGATASetEventWithName begin");
        Log.i(TAG, "eventName = " + eventName);
        // Calls the one-argument GATAAgent.setEvent overload.
        GATASetEventWithName(eventName);
        Log.i(TAG, "SetGATASetEventWithName end");
    }

    // GATA打点调用 有eventname，和value值
    public void SetGATASetEventWithNameAndValue(String eventName, String value) {
        Log.i(TAG, "SetGATASetEventWithNameAndValue begin");
        Log.i(TAG, "eventName = " + eventName);
        Log.i(TAG, "value = " + value);
        // Calls the two-String GATAAgent.setEvent overload.
        GATASetEventWithNameAndValue(eventName, value);
        Log.i(TAG, "SetGATASetEventWithNameAndValue end");
    }

    // GATA打点调用 有eventname，和参数表
    public void SetGATASetEventWithHashMap(String eventName, HashMap<String, String> map) {
        // The pairs are logged here and again inside GATASetEventWithHashMap before the map
        // reaches GATAAgent.
        Log.i(TAG, "SetGATASetEventWithHashMap begin");
        Log.i(TAG, "SetGATASetEventWithHashMap eventName = " + eventName);

        for(Object obj : map.keySet()) {
            String key = (String) obj;
            Log.i(TAG, "SetGATASetEventWithHashMap key = " + key);

            Log.i(TAG, "SetGATASetEventWithHashMap value = " + map.get(key));
        }

        GATASetEventWithHashMap(eventName, map);
        Log.i(TAG, "SetGATASetEventWithHashMap end");
    }

    // 上传游戏日志文件
    public void UploadGameLogFile(String filePath) {
        // A null filePath throws NullPointerException from the File constructor.
        Log.i(TAG, "UploadGameLogFile()");
        Log.i(TAG, "File Path = " + filePath);

        File logFile = new File(filePath);
        // Returns when the path doesn't exist, so Unity gets no result message in that case.
        if(!logFile.exists()) {
            Log.i(TAG, "Log File Does Not Exist");
            return;
        }

        GaeaCUFSDK.UploadFile(logFile, CUFSDK_GAME_ID, CUFSDK_KEY, CUFSDK_ORIGIN, new OnGaeaCUFSDKUploadListener() {
            @Override
            public void onGaeaCUFSDKUpload(String filePathOnServer) {
                Log.i(TAG, "onGaeaCUFSDKUpload()");

                boolean result;
                String fileUrl;
                // A non-empty server path counts as success and becomes fileUrl with result true.
                // A null or empty path gives fileUrl "" with result false, so both keys are always
                // present.
                if (filePathOnServer != null && !filePathOnServer.isEmpty()) {
                    Log.i(TAG, "Upload Game Log File Successed");
                    Log.i(TAG, "fileUrl = " + filePathOnServer);
                    fileUrl = filePathOnServer;
                    result = true;
                } else {
                    Log.i(TAG, "Upload Game Log File Failed");
                    fileUrl = "";
                    result = false;
                }


                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("fileUrl", fileUrl);
                    jsonObject.put("result", result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendUploadGameLogResultToUnity(jsonObject);
            }
        });
    }

    //注销
    public void Logout() {
        // Only delegates to logout; nothing is reported to Unity.
        Log.i(TAG, "Logout begin");
        logout();
        Log.i(TAG, "Logout begin");
    }

    //登陆调用
    public void SendLogInfoToUnity(JSONObject jsonObject){
        // All five senders target the Unity object "[AssetCatalog]". The second argument names the
        // method called on that object, and the JSON text is its single string argument.
        Log.i(TAG, "SendLogInfoToUnity begin");
        UnityPlayer.UnitySendMessage("[AssetCatalog]", "ReceiveGaeaAndroidOverSeasLoginInfo", jsonObject.toString());
        Log.i(TAG, "SendLogInfoToUnity end");
    }

    //商品信息调用
    public void SendProductionInfoToUnity(JSONArray jsonArray){
        // Sends the array as JSON text, for example "[]" when no product had details or the query
        // failed.
        Log.i(TAG, "SendProductionInfoToUnity begin");
        UnityPlayer.UnitySendMessage("[AssetCatalog]", "ReceiveGaeaAndroidOverSeasProductionInfo", jsonArray.toString());
        Log.i(TAG, "SendProductionInfoToUnity end");
    }

    //支付调用
    public void SendPurchaseInfoToUnity(JSONObject jsonObject){
        // Called from all three pay callbacks. Unity tells the outcomes apart by the "status" and
        // "success" fields.
        Log.i(TAG, "SendPurchaseInfoToUnity begin");
        UnityPlayer.UnitySendMessage("[AssetCatalog]", "ReceiveGaeaAndroidOverSeasPurchaseInfo", jsonObject.toString());
        Log.i(TAG, "SendPurchaseInfoToUnity end");
    }

    //GATA 游戏信息调用
    public void SendGATAGameInfo(JSONObject jsonObject){
        // Within this class it is called from GATAGetGameInfo during onCreate, before SetupSDK can
        // have run.
        Log.i(TAG, "SendGATAGameInfo begin");
        UnityPlayer.UnitySendMessage("[AssetCatalog]", "ReceiveGaeaAndroidOverSeasGATAGameInfo", jsonObject.toString());
        Log.i(TAG, "SendGATAGameInfo end");
    }

    public void SendUploadGameLogResultToUnity(JSONObject jsonObject) {
        // Receives the {fileUrl, result} object built in the upload callback of UploadGameLogFile.
        Log.i(TAG, "SendUploadResultToUnity() Begin");
        UnityPlayer.UnitySendMessage("[AssetCatalog]", "ReceiveUploadGameLogResult", jsonObject.toString());
        Log.i(TAG, "SendUploadResultToUnity() End");
    }
}
