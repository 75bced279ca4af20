/*
 * Persists analytics events in the SQLite event table through an ORMLite DAO and keeps one cached
 * event in SharedPreferences. The instance methods share the DAO and are synchronized on the
 * store, so calls through it run one at a time, and each query returns at most 100 rows. Every
 * database error is caught and printed, so queries fall back to an empty list and writes quietly
 * do nothing. Expired rows are purged once, when the store is built.
 */
package com.quadatix.android.gatasdkbase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventStore {
    private static EventStore instance;
    private static final String LOCK_KEY = "lock";
    DatabaseHelper dbHelper;
    Dao<GATAEventBean, Integer> dao;

    /**
     * If getDao fails, dao stays null and every later call lands in its catch block, so queries
     * return empty lists.
     */
    public EventStore(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        try {
            this.dao = dbHelper.getDao(GATAEventBean.class);
            deleteExpired();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static EventStore getInstance(Context context) {
        // Locks on the interned string literal, so a second caller waits until the first has
        // finished building the store.
        synchronized (LOCK_KEY) {
            if (instance == null)
                instance = new EventStore(context);

            return instance;
        }
    }

    private synchronized void deleteExpired() {
        // The cutoff is now minus the configured expiry: with now at 1,000,000 and an expiry of
        // 600,000, every row whose begin_time is below 400,000 is deleted.
        long expireTime = System.currentTimeMillis() - ConfigBean.getInstance().getMsgExpire();
        String sql = "delete from event where begin_time < ?";
        try {
            int deletedCount = dao.executeRaw(sql, String.valueOf(expireTime));
            Logger.log("delDataBean : " + deletedCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<GATAEventBean> queryPending() {
        try {
            // No ordering is set, so the database decides which 100 rows come back.
            return this.dao.queryBuilder().limit(100L).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public synchronized List<GATAEventBean> queryByTypeAndAction(int dataType, int eventCode) {
        try {
            // An eventCode of -1 means any action, so only data_type is matched.
            if (eventCode == -1){
                return this.dao.queryBuilder().limit(100L).where().eq("data_type", dataType).query();
            }
            return this.dao.queryBuilder().limit(100L).where().eq("data_type", dataType).and().eq("action", eventCode).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public synchronized List<GATAEventBean> queryExcludingTypes(ArrayList<Integer> dataTypes) {
        try {
            Logger.log("过滤数据：" + dataTypes.toString());
               // Returns up to 100 rows whose data_type matches none of the given types.
               return this.dao.queryBuilder().limit(100L).where().notIn("data_type",dataTypes).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public synchronized void insert(GATAEventBean bean) {
        try {
            dao.create(bean);
            Logger.log("create:" +  bean.beanToJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized void deleteByTransactionId(String transactionId) {
        String sql = "delete from event where transaction_id=?";
        try {
            dao.executeRaw(sql, transactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteEvents(List<GATAEventBean> beans) {
        try {
            Iterator<GATAEventBean> iter = beans.iterator();
            // A failure stops the loop, so the beans after the failing one stay stored.
            while (iter.hasNext()) {
                GATAEventBean info = iter.next();
                this.dao.delete(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearEvents() {
        try {
            // Loads every row into memory, then deletes the rows one by one.
            List<GATAEventBean> list = this.dao.queryForAll();
            Iterator<GATAEventBean> iter = list.iterator();
            while (iter.hasNext()) {
                GATAEventBean info = iter.next();
                this.dao.delete(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteEvent(GATAEventBean bean) {
        try {
            this.dao.delete(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String CACHE_PREFS = "gata_event_cache";

    /**
     * 缓存游戏时长事件（一次只存一个），传null清除
     */
    public static void saveCachedEvent(Context context, String eventJson, String sessionId, String time) {
        // commit writes synchronously, so all three values are on disk when this returns; the
        // three keys are always written together.
        cache(context).edit()
                .putString("event", eventJson)
                .putString("session_id", sessionId)
                .putString("time", time)
                .commit();
    }

    public static String getCachedEvent(Context context) {
        // Each getter returns null when nothing has been cached.
        return cache(context).getString("event", null);
    }

    public static String getCachedSessionId(Context context) {
        return cache(context).getString("session_id", null);
    }

    public static String getCachedTime(Context context) {
        return cache(context).getString("time", null);
    }

    private static SharedPreferences cache(Context context) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }
}
