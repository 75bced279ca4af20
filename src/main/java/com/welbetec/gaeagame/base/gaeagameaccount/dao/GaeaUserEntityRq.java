/*
 * Plain data holder for one user record, made of six String fields with matching getters and
 * setters and no logic; user_id and openId are kept as separate values.
 */
package com.welbetec.gaeagame.base.gaeagameaccount.dao;

/**
 * 
 * 实体类. 这里存储数据库表中的一条记录
 * person实体类
 */
public class GaeaUserEntityRq {
    private String name;
    private String pwd;
    private String user_id;
    private String nick_name;
    private String type;
    private String openId;

    public GaeaUserEntityRq() {
		super();
	}

    
    /**
     * The argument order is type, name, pwd, nick_name, user_id, openId. Every argument is a
     * String, so swapped arguments compile and are stored without any error.
     */
    public GaeaUserEntityRq(String type, String name, String pwd, String nick_name, String user_id, String openId) {
        super();
        this.type=type;
        this.name=name;
        this.nick_name = nick_name;
        this.pwd = pwd;
        this.user_id = user_id;
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpenId() {
		return openId;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpenId(String openId) {
		this.openId = openId;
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
