/*
 * Collects stored analytics events, turns each into a typed JSON record, signs it and posts the
 * batch as one form field to the upload URL. Upload work runs on TaskExecutor as UploadTask jobs,
 * either for every pending event or for one data type. The static volatile uploading flag
 * serializes these jobs: a job polls it for about eleven seconds, then claims it. The flag is
 * cleared here only when there is nothing to send or the type is blocked. ConfigBean supplies both
 * the blocked data types and the per-batch size limit.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.AppListBean;
import com.quadatix.android.gatasdkbase.bean.CheckNetworkStatusBean;
import com.quadatix.android.gatasdkbase.bean.CoinBean;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.CycleBean;
import com.quadatix.android.gatasdkbase.bean.DeviceTokenBean;
import com.quadatix.android.gatasdkbase.bean.ErrBean;
import com.quadatix.android.gatasdkbase.bean.FileUploadBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATALoginBean;
import com.quadatix.android.gatasdkbase.bean.GATASensorBean;
import com.quadatix.android.gatasdkbase.bean.GameStartBean;
import com.quadatix.android.gatasdkbase.bean.ItemBean;
import com.quadatix.android.gatasdkbase.bean.LoginBean;
import com.quadatix.android.gatasdkbase.bean.MyEventBean;
import com.quadatix.android.gatasdkbase.bean.PingServerBean;
import com.quadatix.android.gatasdkbase.bean.PushMessageOpenBean;
import com.quadatix.android.gatasdkbase.bean.RechargeBean;
import com.quadatix.android.gatasdkbase.bean.TaskBean;
import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.quadatix.android.gatasdkbase.utils.HttpClient;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.welbetec.cufsdk.utils.SignUtil;
import com.quadatix.android.gatasdkbase.utils.TaskExecutor;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.http.HttpResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    /**
     * Lazily created by the synchronized getInstance, so every caller shares one uploader and its
     * fields.
     */
    private static EventUploader instance;
    /**
     * Set by start, or fetched lazily in uploadStoredEvents when start has not run.
     */
    EventStore eventStore;
    Context context;
    boolean enabled = true;
    /**
     * Static and set once by start; stop and resume never reset it, so at most one
     * UploadLoopRunnable is launched per process.
     */
    static boolean running = false;
    /**
     * Gate shared by every UploadTask. It is volatile so the polling loop in run sees writes from
     * other executor threads.
     */
    static volatile boolean uploading = false;

    /**
     * Default batch size; uploadEvents overwrites it from ConfigBean before each batch.
     */
    static int postLimit = 20;

    /**
     * One unit of executor work. The no-argument form uploads all pending events; the other form
     * uploads only one data type and action flag.
     */
    private class UploadTask implements Runnable {
        private boolean uploadAll = true;
        private int dataType = -1;
        private int actionFlag = -1;
        private Context context;

        public UploadTask() {
            uploadAll = true;
        }

        /**
         * Captures its own context, because uploadTypedEvents builds its store from this context
         * rather than from the uploader's field.
         */
        public UploadTask(Context context, int dataType, int actionFlag) {
            uploadAll = false;
            this.context = context;
            this.dataType = dataType;
            this.actionFlag = actionFlag;
        }

        @Override
        public void run() {
            int attempts = 0;
            // The condition is checked with attempts from 0 to 10, so the job sleeps at most 11
            // times (about 11 s). After that it proceeds even if another upload still holds the
            // flag.
            while (uploading && attempts <= 10) {
                attempts++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger.logError(e);
                }
            }
            // Claims the gate. Each path that follows either posts or clears the flag when it has
            // nothing to send.
            uploading = true;
            if (uploadAll)
                uploadStoredEvents();
            else
                uploadTypedEvents(context, dataType, actionFlag);
        }
    }

    /**
     * Synchronized so two threads calling it at the same moment cannot create two instances.
     */
    public static synchronized EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }


    /**
     * With no blocked types it sends everything pending. Otherwise it asks the store to leave the
     * blocked types out.
     */
    private void uploadStoredEvents() {
        List<GATAEventBean> allPendings = new ArrayList<>();
        ArrayList<Integer> types = ConfigBean.getInstance().getBlockDataType();
        // Covers uploadAll being called before start. The store is then built from the context
        // field as it stands.
        if (eventStore == null)
            eventStore = EventStore.getInstance(context);
        List<GATAEventBean> pendings;
        if (types == null || types.size() == 0)
            pendings = eventStore.queryPending();
        else
            pendings = eventStore.queryExcludingTypes(types);
        // A null query result becomes an empty list, so uploadEvents releases the gate instead of
        // posting.
        if (pendings != null)
            allPendings.addAll(pendings);
        uploadEvents(allPendings);
    }

    /**
     * Uses the singleton's uploadEvents, so the batch is posted through the same listener path as
     * a full upload.
     */
    private void uploadTypedEvents(Context context, int dataType, int actionFlag) {
        EventStore eventStore = EventStore.getInstance(context);
        boolean block = false;
        ArrayList<Integer> types = ConfigBean.getInstance().getBlockDataType();
        // Linear scan of the block list. The Integer elements are unboxed when compared with
        // dataType.
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i) == dataType) {
                    block = true;
                    break;
                }
            }
        }
        // A blocked type must release the gate here; otherwise queued jobs would keep waiting on
        // it until their poll limit.
        if (block) {
            uploading = false;
            return;
        }
        // An actionFlag of -1 is what queueUploadOfType passes when no action filter is given.
        List<GATAEventBean> events = eventStore.queryByTypeAndAction(dataType, actionFlag);
        getInstance().uploadEvents(events);
    }

    /**
     * 启动上传服务线程
     */
    public void start(Context context) {
        Logger.log("start upload server");
        // Context and store are replaced on every call, even when the loop is already running.
        this.context = context;
        eventStore = EventStore.getInstance(this.context);
        UploadLoopRunnable loop = new UploadLoopRunnable(this);
        // Only the first call starts the loop; later calls just log.
        if (!running) {
            running = true;
            TaskExecutor.getInstance().execute(loop);
        } else {
            Logger.log("upload server is running");
        }
    }


    /**
     * Same as queueUploadOfTypeLimit with actionFlag -1.
     */
    public void queueUploadOfType(Context context, int dataType) {
        queueUploadOfTypeLimit(context, dataType, -1);
    }

    /**
     * 立即加入队列并马上执行上传指定事件
     */
    public void queueUploadOfTypeLimit(Context context, int dataType, int actionFlag) {
        // Despite its name, the job still waits behind any upload already holding the uploading
        // flag.
        TaskExecutor.getInstance().execute(new UploadTask(context, dataType, actionFlag));
    }

    /**
     * 禁用上传线程
     */
    public void stop() {
        Logger.log("stop upload server");
        // Only clears enabled; running stays true, so a later start call will not launch a second
        // loop.
        enabled = false;
    }

    public void resume() {
        enabled = true;
    }

    public void uploadAll() {
        Logger.log("uploadAll");
        // Queues a full upload of all non-blocked pending events behind the uploading gate.
        TaskExecutor.getInstance().execute(new UploadTask());
    }

    /**
     * 上传某一批事件
     */
    void uploadEvents(final List<GATAEventBean> events) {
        // An empty or null batch ends the upload here and frees the gate for the next job.
        if (events == null || events.size() == 0) {
            uploading = false;
            return;
        }
        Logger.log("selectDataSize : " + events.size());
        JSONArray eventJsonArray = new JSONArray();
        // Refreshed on every batch, so a config change applies to the next upload.
        postLimit = ConfigBean.getInstance().getPostLimit();
        // Only the first postLimit events are serialized. For example, 35 events with a limit of
        // 20 give a 20-element array, and a limit of 0 or less posts an empty array.
        for (int i = 0; i < events.size() && i < postLimit; i++)  {
            GATAEventBean data = events.get(i);
            BaseBean bean = null;
            int eventType = -1;
            try {
                Logger.log("getDataType : " + data.getDataType());
                // Some codes share a bean class, such as 4 and 5 (TaskBean), 13 to 15 (CoinBean),
                // 16 to 18 (ItemBean) and 10, 22 and 301 (MyEventBean). The eventType written
                // below keeps them apart. Codes with no case leave bean null, and that event is
                // left out of the array.
                switch (data.getDataType()) {
                    case 0: {// 游戏开始
                        GameStartBean gameStartBean = new GameStartBean();
                        gameStartBean.initBean(data);
                        eventType = 0;
                        bean = gameStartBean;
                        break;
                    }
                    case 1: {
                        LoginBean loginBean = new LoginBean();
                        loginBean.initBean(data);
                        eventType = 1;
                        bean = loginBean;
                        break;
                    }
                    case 3: {
                        RechargeBean rechargeBean = new RechargeBean();
                        rechargeBean.initBean(data);
                        eventType = 3;
                        bean = rechargeBean;
                        break;
                    }
                    case 4: {
                        TaskBean taskBean = new TaskBean();
                        taskBean.initBean(data);
                        eventType = 4;
                        bean = taskBean;
                        break;
                    }
                    case 5: {
                        TaskBean taskBean = new TaskBean();
                        taskBean.initBean(data);
                        eventType = 5;
                        bean = taskBean;
                        break;
                    }
                    case 6: {
                        LoginBean loginBean = new LoginBean();
                        loginBean.initBean(data);
                        eventType = 6;
                        bean = loginBean;
                        break;
                    }
                    case 10: {
                        MyEventBean eventBean = new MyEventBean();
                        eventBean.initBean(data);
                        eventType = 10;
                        bean = eventBean;
                        break;
                    }
                    case 13: {
                        CoinBean coinBean = new CoinBean();
                        coinBean.initBean(data);
                        eventType = 13;
                        bean = coinBean;
                        break;

                    }
                    case 14: {
                        CoinBean coinBean = new CoinBean();
                        coinBean.initBean(data);
                        eventType = 14;
                        bean = coinBean;
                        break;
                    }
                    case 15: {
                        CoinBean coinBean = new CoinBean();
                        coinBean.initBean(data);
                        eventType = 15;
                        bean = coinBean;
                        break;
                    }
                    case 16: {
                        ItemBean itemBean = new ItemBean();
                        itemBean.initBean(data);
                        eventType = 16;
                        bean = itemBean;
                        break;
                    }
                    case 17: {
                        ItemBean itemBean = new ItemBean();
                        itemBean.initBean(data);
                        eventType = 17;

                        bean = itemBean;
                        break;
                    }
                    case 18: {
                        ItemBean itemBean = new ItemBean();
                        itemBean.initBean(data);
                        eventType = 18;
                        bean = itemBean;
                        break;
                    }
                    case 19: {
                        CycleBean cycleBean = new CycleBean();
                        cycleBean.initBean(data);
                        eventType = 19;
                        bean = cycleBean;
                        break;
                    }
                    case 20: {//通信日志
                        PingServerBean pingServerBean = new PingServerBean();
                        pingServerBean.initBean(data);
                        eventType = 20;
                        bean = pingServerBean;
                        break;
                    }
                    case 21: {//登录注册日志
                        GATALoginBean gataLoginBean = new GATALoginBean();
                        gataLoginBean.initBean(data);
                        eventType = 21;
                        bean = gataLoginBean;
                        break;
                    }
                    case 22: {
                        MyEventBean myEventBean = new MyEventBean();
                        myEventBean.initBean(data);
                        eventType = 22;
                        bean = myEventBean;
                        break;
                    }
                    case 30: {//游戏列表
                        AppListBean appListBean = new AppListBean();
                        appListBean.initBean(data);
                        eventType = 30;
                        bean = appListBean;
                        break;
                    }
                    case 31: {
                        GATASensorBean sensorBean = new GATASensorBean();
                        sensorBean.initBean(data);
                        eventType = 31;
                        bean = sensorBean;
                        break;
                    }
                    case 32: {
                        //网络状态变化
                        CheckNetworkStatusBean checkNetworkStatusBean = new CheckNetworkStatusBean();
                        checkNetworkStatusBean.initBean(data);
                        eventType = 32;
                        bean = checkNetworkStatusBean;
                        break;
                    }
                    case 100: {// 推送token日志
                        DeviceTokenBean tokenBean = new DeviceTokenBean();
                        tokenBean.initBean(data);
                        eventType = 100;
                        bean = tokenBean;
                        break;
                    }
                    case 101: {
                        PushMessageOpenBean openBean = new PushMessageOpenBean();
                        openBean.initBean(data);
                        eventType = 101;
                        bean = openBean;
                        break;
                    }
                    case 102: {
                        PushMessageOpenBean openBean = new PushMessageOpenBean();
                        openBean.initBean(data);
                        eventType = 102;
                        bean = openBean;
                        break;
                    }
                    case 301: {
                        MyEventBean eventBean = new MyEventBean();
                        eventBean.initBean(data);
                        eventType = 301;
                        bean = eventBean;
                        break;
                    }
                    case 401: {
                        FileUploadBean fileBean = new FileUploadBean();
                        fileBean.initBean(data);
                        eventType = 401;
                        bean = fileBean;
                        break;
                    }
                    case 400: {
                        ErrBean errBean = new ErrBean();
                        errBean.initBean(data);
                        eventType = 400;
                        bean = errBean;
                        break;
                    }
                }
                if (bean != null) {
                    JSONObject object = new JSONObject(bean.getjson());
                    // The second test can only pass when opt is already non-null, so the key is
                    // removed whenever it is present.
                    if(object.opt("imei")!=null||!TextUtils.isEmpty(object.optString("imei"))){
                        object.remove("imei");
                    }
                    // Written after the bean's own fields, so it replaces any dataType they carry.
                    // It is also written before signing, so the signature covers it.
                    object.put("dataType", eventType);
                    // Must be the last change to the object, because the signature covers every
                    // other key.
                    addSignature(object);
                    eventJsonArray.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //组包异常，上发异常日志
                Map<String, String> paramsMap = new HashMap<>();
                // Reports the failure as a dataType 400 record whose content is the bean's raw
                // JSON, quoted as a string. It is sent in its own post, separate from the batch.
                paramsMap.put("content", "{\"dataType\":400,\"content\":"
                        + JSONObject.quote(bean.getjson()) + "}");
                HttpClient.post(GATAConstant.getUploadUrl(), paramsMap, new HttpResultListener());
            }

        }
        // The listener gets the same events list that was passed in, together with the exact JSON
        // text sent.
        postContent(events, eventJsonArray.toString());
    }

    /**
     * The batch goes out as a single form field named content, holding the JSON array text.
     */
    private void postContent(List<GATAEventBean> events, String contentString) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("content", contentString);
        HttpClient.post(GATAConstant.getUploadUrl(), paramsMap, new UploadResultListener(this, events, contentString));
    }

    /**
     * The object's own sign field serves as the key. The signed text is that key, followed by each
     * remaining key and its value in sorted key order.
     */
    private void addSignature(JSONObject object) throws JSONException {
        String gameKey = object.optString("sign");
        object.remove("sign");

        // Keys are copied into a list before sorting and before put is called, so the object is
        // not changed while its key iterator is in use.
        Iterator<String> keys = object.keys();
        List<String> keyList = new ArrayList<>();
        for (; keys.hasNext(); ) {
            String key = keys.next();
            keyList.add(key);
        }
        // Natural String order, so uppercase letters sort before lowercase ones. For example, key
        // k with fields b=2, a=1 and dataType=3 gives the text ka1b2dataType3.
        Collections.sort(keyList);

        StringBuffer signature = new StringBuffer(gameKey);
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // optString turns nested objects and numbers into their text form, so that text is
            // what gets signed.
            String value = object.optString(key);
            signature.append(key).append(value);
        }
        String sign = SignUtil.sign(gameKey, signature.toString());
        // Stored in uppercase under sign, replacing the key value that was read at the start.
        object.put("sign", sign.toUpperCase());
    }
}
