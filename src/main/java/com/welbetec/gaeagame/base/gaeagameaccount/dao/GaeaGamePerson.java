/*
 * Plain data holder for one stored account, made of seven String fields with matching getters and
 * setters and no logic.
 */
package com.welbetec.gaeagame.base.gaeagameaccount.dao;

/**
 * 
 * 实体类. 这里存储数据库表中的一条记录
 * person实体类
 */
public class GaeaGamePerson {
    private String name;
    private String pwd;
    private String user_id;
    private String nick_name;
    private String type;
    private String account_type;
    private String account_last_interface;

    public GaeaGamePerson() {
		super();
	}

    
    /**
     * The argument order differs from the field order: type comes first, and user_id comes after
     * nick_name. Because every argument is a String, a caller who swaps two of them still compiles
     * and silently stores wrong values.
     */
    public GaeaGamePerson(String type, String name, String pwd, String nick_name, String user_id, String account_type, String account_last_interface) {
        super();
        this.type=type;
        this.account_last_interface=account_last_interface;
        this.name=name;
        this.nick_name = nick_name;
        this.pwd = pwd;
        this.user_id = user_id;
        this.account_type=account_type;
    }

    public String getAccount_last_interface() {
		return account_last_interface;
	}


	public String getAccount_type() {
		return account_type;
	}

	public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPwd() {
        return pwd;
    }
    public String getType(){
    	return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccount_last_interface(String account_last_interface) {
		this.account_last_interface = account_last_interface;
	}


	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}


	public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public void setType(String type){
    	this.type=type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
