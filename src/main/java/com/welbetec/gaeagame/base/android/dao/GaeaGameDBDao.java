/*
 * Wraps the ORMLite DAOs from GaeaGameDBHelper for two account entities that have the same fields.
 * One shared instance keeps the application context and asks the helper for the DAO on every call.
 * Reads return null both for an empty result and when SQL fails. Writes log any SQLException and
 * swallow it. onDestroy closes the shared helper and drops the instance, so the next getInstance
 * builds a new wrapper.
 */
package com.welbetec.gaeagame.base.android.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccount;
import com.welbetec.gaeagame.base.android.bean.GaeaGameGaeaAccountTwice;
import com.welbetec.gaeagame.base.sqlite.GaeaGameDBHelper;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地帐号表：TABLE_NAME_GAEA_ACCOUNT 保存所有登录过的帐号，TABLE_NAME_GAEA_ACCOUNTTWICE 只保存最后一次登录的帐号
 */
public class GaeaGameDBDao {
    private static final String TAG = "GaeaGameDBDao";
    /**
     * Column name matched by the per-user queries and deletes. It must equal the column name that
     * the entity classes map userId to.
     */
    private static final String USER_ID = "user_id";
    private static GaeaGameDBDao instance;
    private final Context context;

    private GaeaGameDBDao(Context context) {
        this.context = context;
    }

    public static synchronized GaeaGameDBDao getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so the singleton does not
            // hold on to an Activity. Later calls ignore their context argument.
            instance = new GaeaGameDBDao(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private <T> Dao<T, Integer> dao(Class<T> clazz) throws SQLException {
        // Each call asks GaeaGameDBHelper.getInstance for the DAO, so no DAO is held between
        // calls.
        return GaeaGameDBHelper.getInstance(context).getDao(clazz);
    }

    /**
     * 表中的全部记录，表为空时返回 null
     */
    private <T> List<T> selectAll(Class<T> clazz) {
        try {
            List<T> list = dao(clazz).queryForAll();
            // An empty table is turned into null, so isNoGaeaAccount and isNoGaeaAccountTwice only
            // need a null check.
            return list.isEmpty() ? null : list;
        } catch (SQLException e) {
            GaeaLog.exception(TAG, e);
            return null;
        }
    }

    private <T> void deleteWhere(Class<T> clazz, String userId) {
        try {
            // A null userId deletes every row through a delete builder that has no where clause.
            if (userId == null) {
                dao(clazz).deleteBuilder().delete();
            } else {
                // Otherwise the rows whose user_id equals userId are queried first, and that list
                // is then deleted as a collection.
                dao(clazz).delete(dao(clazz).queryForEq(USER_ID, userId));
            }
        } catch (SQLException e) {
            GaeaLog.exception(TAG, e);
        }
    }

    public List<GaeaGameGaeaAccount> selectGaeaAccounts() {
        return selectAll(GaeaGameGaeaAccount.class);
    }

    public List<GaeaGameGaeaAccountTwice> selectGaeaAccountTwices() {
        return selectAll(GaeaGameGaeaAccountTwice.class);
    }

    public GaeaGameGaeaAccount selectGaeaAccount(String userId) {
        try {
            List<GaeaGameGaeaAccount> list = dao(GaeaGameGaeaAccount.class).queryForEq(USER_ID, userId);
            // When several rows share the userId, only the first is returned. No match, or a
            // failed query, gives null.
            return list.isEmpty() ? null : list.get(0);
        } catch (SQLException e) {
            GaeaLog.exception(TAG, e);
            return null;
        }
    }

    public boolean isNoGaeaAccount() {
        // True both when the table is empty and when the query failed.
        return selectGaeaAccounts() == null;
    }

    public boolean isNoGaeaAccountTwice() {
        return selectGaeaAccountTwices() == null;
    }

    public boolean isNoGaeaAccountColumn(String userId) {
        // True when no row has this userId, and also when the lookup failed.
        return selectGaeaAccount(userId) == null;
    }

    public void insertGaeaAccount(String type, String account, String pwd, String nick, String userId,
                                  String accountType, String lastInterface) {
        updateGaeaAccount(0, type, account, pwd, nick, userId, accountType, lastInterface);
    }

    /**
     * id 为 0 时插入新记录
     */
    public void updateGaeaAccount(int id, String type, String account, String pwd, String nick, String userId,
                                  String accountType, String lastInterface) {
        GaeaGameGaeaAccount row = new GaeaGameGaeaAccount();
        row.setId(id);
        row.setType(type);
        row.setAccount(account);
        row.setPwd(pwd);
        row.setNick(nick);
        row.setUserId(userId);
        row.setAccountType(accountType);
        row.setAccountLastInterface(lastInterface);
        try {
            // createOrUpdate adds a row when the id is not found and otherwise overwrites every
            // column of the matching row. Every field must therefore be passed: calling with id 5
            // and a null nick clears the nick stored in row 5.
            dao(GaeaGameGaeaAccount.class).createOrUpdate(row);
        } catch (SQLException e) {
            GaeaLog.exception(TAG, e);
        }
    }

    public void insertGaeaAccountTwice(String type, String account, String pwd, String nick, String userId,
                                       String accountType, String lastInterface) {
        updateGaeaAccountTwice(0, type, account, pwd, nick, userId, accountType, lastInterface);
    }

    /**
     * id 为 0 时插入新记录
     */
    public void updateGaeaAccountTwice(int id, String type, String account, String pwd, String nick, String userId,
                                       String accountType, String lastInterface) {
        GaeaGameGaeaAccountTwice row = new GaeaGameGaeaAccountTwice();
        row.setId(id);
        row.setType(type);
        row.setAccount(account);
        row.setPwd(pwd);
        row.setNick(nick);
        row.setUserId(userId);
        row.setAccountType(accountType);
        row.setAccountLastInterface(lastInterface);
        try {
            // Inserting with id 0 adds a row beside any that already exist. A caller that wants
            // this table to hold a single row must clear it first, for example with
            // deleteGaeaAccountTwices.
            dao(GaeaGameGaeaAccountTwice.class).createOrUpdate(row);
        } catch (SQLException e) {
            GaeaLog.exception(TAG, e);
        }
    }

    /**
     * Removes the rows with this userId. Passing null would empty the whole table instead, just as
     * deleteGaeaAccounts does.
     */
    public void deleteGaeaAccount(String userId) {
        deleteWhere(GaeaGameGaeaAccount.class, userId);
    }

    /**
     * Same rule as deleteGaeaAccount: a null userId removes every row of this table.
     */
    public void deleteGaeaAccountTwice(String userId) {
        deleteWhere(GaeaGameGaeaAccountTwice.class, userId);
    }

    public void deleteGaeaAccounts() {
        deleteWhere(GaeaGameGaeaAccount.class, null);
    }

    public void deleteGaeaAccountTwices() {
        deleteWhere(GaeaGameGaeaAccountTwice.class, null);
    }

    public void onDestroy() {
        // Closes the helper and clears its static field, which is shared by the whole process, so
        // any other code holding that helper loses its connection. Clearing instance makes the
        // next getInstance create a fresh wrapper.
        if (GaeaGameDBHelper.dbHelper != null) {
            GaeaGameDBHelper.dbHelper.close();
            GaeaGameDBHelper.dbHelper = null;
        }
        instance = null;
    }
}
