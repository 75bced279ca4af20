/*
 * Holds the process-wide SDK settings in a lazily created singleton that starts with built-in
 * defaults. initData overwrites those defaults from a JSON object, one key at a time. Getters
 * convert the stored seconds, minutes and hours into milliseconds for callers. initData writes
 * into the static singleton, not into the object it is called on, and does nothing if getInstance
 * has not yet created that singleton.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBean {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile ConfigBean configBean;
    private int uploadAllInterval; //多久自动上传一次数据，单位秒
    private int uploadInterval; //上传数据间隔，单位分钟
    private boolean autoUpdate;//是否自动更新
    private int msgExpire;//数据过期时间，单位小时
    private int postLimit; //缓存数据量达到多少时，上传
    private boolean canLocation;

    private int netPingInterval;//网络监测间隔，单位分钟，-1时表示不监测网络
    private int netPingTimeout; //ping的超时时间，单位秒
    /**
     * Stays null until initData reads block_data_type, so getBlockDataType returns null before
     * then.
     */
    private ArrayList<Integer> blockDataType;//屏蔽类型

    /**
     * Defaults: upload everything every 30 s, upload every 2 min, network checks off (-1), 2 s
     * ping timeout, 720 h (30 days) message expiry, and a batch size of 20.
     */
    public ConfigBean() {
        uploadAllInterval = 30;
        uploadInterval = 2;
        netPingInterval = -1;
        netPingTimeout = 2;
        msgExpire = 30 * 24;
        postLimit = 20;
        autoUpdate = false;
        canLocation = false;
    }

    public static ConfigBean getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (configBean == null) {
            synchronized (ConfigBean.class) {
                if (configBean == null)
                    configBean = new ConfigBean();
            }
        }
        return configBean;
    }

    public ArrayList<Integer> getBlockDataType() {
        return this.blockDataType;
    }

    public long getMsgExpire() {
        // Hours become milliseconds in long arithmetic because of 60L. The default 720 gives
        // 2,592,000,000 ms, which is larger than the int maximum.
        return msgExpire * 60L * 60 * 1000;
    }

    public int getNetPingInterval() {
        // -1 means monitoring is off and is returned unchanged. 0 is replaced by 3 and stored back
        // into the field, so it returns 180,000. Any other value, e.g. 5, returns 300,000.
        if (netPingInterval == -1) {
            return -1;
        } else if (netPingInterval == 0) {
            netPingInterval = 3; //设置的监测间隔默认值，3分钟检测一次网络
        }
        return netPingInterval * 60 * 1000;
    }

    public int getNetPingTimeout() {
        // Seconds to milliseconds: the default 2 gives 2,000.
        return netPingTimeout * 1000;
    }

    public int getPostLimit() {
        return postLimit;
    }

    public int getUploadAllInterval() {
        // Seconds to milliseconds: the default 30 gives 30,000.
        return uploadAllInterval * 1000;
    }

    public int getUploadInterval() {
        // Minutes to milliseconds: the default 2 gives 120,000.
        return uploadInterval * 60 * 1000;
    }

    /**
     * Parses the JSON once, then reads each key in its own try block. A missing or wrongly typed
     * key only logs and leaves that setting unchanged. Text that is not valid JSON logs and
     * changes nothing.
     */
    public void initData(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // This check runs after parsing. Values go only to the static singleton, so the whole
            // call does nothing until getInstance has created it.
            if (configBean == null) {
                return;
            }
            try {
                // If the array is missing, or any element cannot be read as an int, the whole new
                // list is dropped and the previous blockDataType stays. A parsed list replaces the
                // old one rather than merging with it.
                JSONArray jarr = obj.getJSONArray("block_data_type");
                ArrayList<Integer> customList = new ArrayList<>();
                for (int i = 0; i < jarr.length(); i++) {
                    int value = jarr.getInt(i);
                    customList.add(value);
                }
                configBean.setBlockDataType(customList);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                boolean isAutoUpdate = obj.getBoolean("auto_update");
                configBean.setAutoUpdate(isAutoUpdate);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                int msgExpire = obj.getInt("msg_expire");
                configBean.setMsgExpire(msgExpire);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                // Stored as given; getNetPingInterval later gives -1 and 0 their special meanings.
                int netPingInterval = obj.getInt("net_ping_interval");
                configBean.setNetPingInterval(netPingInterval);
            } catch (Exception e) {
                Logger.error(e);
            }


            try {
                int netPingTimeout = obj.getInt("net_ping_timeout");
                configBean.setNetPingTimeout(netPingTimeout);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                int postLimit = obj.getInt("post_limit");
                configBean.setPostLimit(postLimit);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                int uploadInterval = obj.getInt("upload_interval");
                configBean.setUploadInterval(uploadInterval);
            } catch (Exception e) {
                Logger.error(e);
            }


            try {
                int uploadAllInterval = obj.getInt("upload_all_interval");
                configBean.setUploadAllInterval(uploadAllInterval);
            } catch (Exception e) {
                Logger.error(e);
            }

            try {
                boolean canLocation = obj.getBoolean("can_location");
                configBean.setCanLocation(canLocation);
            } catch (Exception e) {
                Logger.error(e);
            }

        } catch (JSONException e) {
            Logger.error(e);
        }
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isCanLocation() {
        return canLocation;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setBlockDataType(ArrayList<Integer> blockDataType) {
        this.blockDataType = blockDataType;
    }

    public void setCanLocation(boolean canLocation) {
        this.canLocation = canLocation;
    }

    public void setMsgExpire(int msgExpire) {
        this.msgExpire = msgExpire;
    }

    public void setNetPingInterval(int netPingInterval) {
        this.netPingInterval = netPingInterval;
    }

    public void setNetPingTimeout(int netPingTimeout) {
        this.netPingTimeout = netPingTimeout;
    }

    public void setPostLimit(int postLimit) {
        this.postLimit = postLimit;
    }

    public void setUploadAllInterval(int uploadAllInterval) {
        this.uploadAllInterval = uploadAllInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }
}
