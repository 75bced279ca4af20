/*
 * ORMLite entity with the same fields and column names as GaeaGameGaeaAccount, mapped to the
 * separate table TABLE_NAME_GAEA_ACCOUNTTWICE. Rows written through one class therefore never
 * appear when the other is queried. account, pwd, type, nick and userId are NOT NULL, while
 * accountType and accountLastInterface may be null. The accessors are plain and unchecked.
 */
package com.welbetec.gaeagame.base.android.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TABLE_NAME_GAEA_ACCOUNTTWICE")
public class GaeaGameGaeaAccountTwice {

    /**
     * Generated on insert and written back by ORMLite; keys are counted separately from the other
     * account table.
     */
    @DatabaseField(generatedId = true)
    private int _id ;

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "account")
    private String account; // 账号,

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "pwd")
    private String pwd; // 密码

    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "type")
    private String type;

    /**
     * NOT NULL in this table too, so callers copying a row from the other table must carry the
     * nickname across.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "nick")
    private String nick;

    /**
     * Stored as text, so a numeric id must be converted to a string before setUserId.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "user_id")
    private String userId;

    /**
     * Optional column whose schema default is "0"; a freshly built object still holds null until
     * it is set or loaded.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = "account_type",defaultValue="0")
    private String accountType;

    /**
     * Nullable with the same "0" column default as accountType.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = "account_last_interface",defaultValue="0")
    private String accountLastInterface;


    public String getAccount() {
        return account;
    }

    public  String getAccountLastInterface(){
        return accountLastInterface;
    }

    public  String getAccountType(){
        return accountType;
    }

    public int getId() {
        return _id;
    }

    public String getNick(){
        return nick;
    }

    public String getPwd() {
        return pwd;
    }

    public String getType() {
        return type;
    }

    public String getUserId(){
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountLastInterface(String accountLastInterface){
        this.accountLastInterface = accountLastInterface;
    }

    public void setAccountType(String accountType){
        this.accountType = accountType;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public void setNick(String aNick){
        this.nick = aNick;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }
}
