/*
 * ORMLite entity for one row of TABLE_NAME_ACCOUNT, with a generated integer key and three strings
 * (account, pwd and type) that the schema declares NOT NULL. The getters and setters store and
 * return values as given, and the constraints are checked only when a row is written.
 */
package com.welbetec.gaeagame.base.android.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TABLE_NAME_ACCOUNT")
public class GaeaGameAccount {

    /**
     * ORMLite assigns this on insert and writes it back into the object, so new rows need no setId
     * call.
     */
    @DatabaseField(generatedId = true)
    private int _id ;

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "account")
    private String account; // 账号,

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "pwd")
    private String pwd; // 密码

    /**
     * Like account and pwd, a null here makes the insert fail on the NOT NULL column.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "type")
    private String type;


    public String getAccount() {
        return account;
    }

    public int getId() {
        return _id;
    }

    public String getPwd() {
        return pwd;
    }

    public String getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }


}
