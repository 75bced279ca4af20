/*
 * Opens the SQLite database through ORMLite as one shared helper and caches the DAOs it hands out
 * by class name. Its schema holds only the GATAEventBean table: onCreate builds it, and onUpgrade
 * drops and rebuilds it, so stored events are lost whenever the version rises.
 */
package com.quadatix.android.gatasdkbase.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "gaea.db";
    /**
     * Raising this number triggers onUpgrade on existing installs, which wipes the event table.
     */
    private static final int DB_VERSION = 39;
    private static DatabaseHelper instance;
    private Map<String, Dao> daoMap = new HashMap();


    public static synchronized DatabaseHelper getInstance(Context context) {
        // The application context is kept so the singleton holds no Activity; a null context
        // throws here.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }

        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * After the connection closes the DAO cache is emptied, so a later getDao call builds new
     * DAOs.
     */
    public void close() {
        super.close();
        Iterator iterator = this.daoMap.keySet().iterator();

        while(iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }

    }

    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // Entries are keyed by simple name, so two classes with the same simple name share one
        // cached DAO.
        String className = clazz.getSimpleName();
        if (this.daoMap.containsKey(className)) {
            dao = this.daoMap.get(className);
        }

        if (dao == null) {
            dao = super.getDao(clazz);
            this.daoMap.put(className, dao);
        }

        return dao;
    }

    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, GATAEventBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, GATAEventBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
