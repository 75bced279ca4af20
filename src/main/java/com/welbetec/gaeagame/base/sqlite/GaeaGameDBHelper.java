/*
 * Keeps one OrmLite SQLite helper per process for the database "account_db" at version 3, holding
 * four account and config entity tables. onCreate builds the tables. onUpgrade drops them and runs
 * onCreate again, so any version change discards the stored rows. getDao caches DAOs by simple
 * class name, so each entity resolves its DAO through OrmLite only once. The first
 * getReadableDatabase call in a process also points SQLite's temp files at a directory under the
 * app's databases folder.
 */
package com.welbetec.gaeagame.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.bean.GaeaGameAccount;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccount;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccountTwice;
import com.welbetec.gaeagame.base.android.bean.GaeaGameUnionConfig;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class GaeaGameDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Raising this value makes OrmLite call onUpgrade, which drops and recreates all four tables
     * and so wipes their data.
     */
    private static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "account_db";
    private static boolean mainTmpDirSet = false;

    /**
     * Lazy singleton, synchronized so two threads cannot build two helpers; only the context from
     * the first call is used, and later ones are ignored.
     */
    public static synchronized GaeaGameDBHelper getInstance(Context context) {
        if(dbHelper == null){
            dbHelper = new GaeaGameDBHelper(context);
        }
        return dbHelper;
    }
    public static GaeaGameDBHelper dbHelper;

    private GaeaGameDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void close() {
        super.close();
    }

    private static final String TAG = "GaeaGameDBHelper";


    /**
     * Keyed by Class.getSimpleName() rather than the full class name.
     */
    private Map<String, Dao> daos = new HashMap();

    /**
     * Returns the cached DAO if one exists, otherwise asks OrmLite and stores the result;
     * synchronized so the check and the put happen together for this helper.
     */
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = (Dao) daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (!mainTmpDirSet) {
            GaeaLog.i("ahang", new File("/data/data/" + GaeaGame.CONTEXT.getPackageName() + "/databases/main").mkdir() + "");
            String create_temp_store_directory_sql = "PRAGMA temp_store_directory = '/data/data/" + GaeaGame.CONTEXT.getPackageName() + "/databases/main'";
            SQLiteDatabase db = super.getReadableDatabase();
            db.execSQL(create_temp_store_directory_sql);
            GaeaLog.i("ahang", "create_temp_store_directory_sql=" + create_temp_store_directory_sql);
            mainTmpDirSet = true;
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in this order; an SQLException stops at the failing table, is only
        // printed, and the tables after it are left uncreated.
        try {
            TableUtils.createTable(connectionSource, GaeaGameAccount.class);
            TableUtils.createTable(connectionSource, GaeaGameGaeaAccount.class);
            TableUtils.createTable(connectionSource, GaeaGameGaeaAccountTwice.class);
            TableUtils.createTable(connectionSource, GaeaGameUnionConfig.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted; each table is dropped with ignoreErrors
        // true so a missing table does not abort the rest, then onCreate rebuilds all four.
        try {
            TableUtils.dropTable(connectionSource, GaeaGameAccount.class, true);
            TableUtils.dropTable(connectionSource, GaeaGameGaeaAccount.class, true);
            TableUtils.dropTable(connectionSource, GaeaGameGaeaAccountTwice.class, true);
            TableUtils.dropTable(connectionSource, GaeaGameUnionConfig.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
